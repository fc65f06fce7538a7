/*
 * Shows the result of one finished exam paper. onCreate finds the views, clears the shared
 * analysis data, shows a progress dialog and starts GradeMainAsyncTask. The task posts the paper
 * result id and customer id from CustomerInfo to the exam-result address. onPostExecute fills the
 * score, accuracy, submit time and time spent, and adds one clickable GradeItem row per knowledge
 * point. The buttons and rows set a CustomerInfo flag, and sometimes the static antistop value,
 * before opening AnalysisActivity.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalor.data.AnalysisData;
import com.sydalor.data.GradeData;
import com.sydalor.data.GradeDataKnowledges;
import com.sydalor.data.GradeDataPaper;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.GradeItem;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.GradeJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/*
 * 成绩详情界面
 */
public class GradeActivity extends Activity {
	/**
	 * Set to "Right" by the analysis button, or to a knowledge point name when a row is tapped,
	 * just before AnalysisActivity is started; it is read through the static getter.
	 */
	public static String antistop;
	/**
	 * Set to true in onCreate and back to false in onDestroy, so it tells whether an instance of
	 * this screen exists.
	 */
	public static boolean isInstance = false;
	private LinearLayout layout_circle_SectionAndscroll,layout_data_SectionAndscroll,layout_circle_data_TopicAndPay,layoutKnowledge;
	private RelativeLayout layout_time;
	private Button bt_all_analysis,bt_analysis;
	private Intent intent;
	private TextView tv_topic_number,tv_topic_allnumber,tv_answer_time,all_galv,tv_scrollTotal,tv_scroll_errorNumber,tv_scroll_score,tv_paper_time,tv_paper_time1;
	private ImageView im_scroll_comment;
	private ImageButton ib_back,ib_user;
	public static GradeActivity instance=null;
	/**
	 * number and allnumber come from the paper in onPostExecute and are handed to ShareActivity;
	 * before the request returns they are still null.
	 */
	private String number,allnumber,allprobability;
	public static AnalysisData analysisData = null;//本场考试试卷分析数据
	private ProgressDialogLoader loader;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_layout);
		instance = this;
		setInstance(true);
		initViews();
		initDatas();
		initClick();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		setInstance(false);
		}
	private void initViews(){
		ib_back = (ImageButton)this.findViewById(R.id.imageButton_grade_back);
		//公共部分
		all_galv = (TextView) this.findViewById(R.id.all_galv);
		//上下布局部分
		tv_topic_number = (TextView)this.findViewById(R.id.textView_grade_topic_number); //自己成绩
		tv_topic_allnumber = (TextView)this.findViewById(R.id.textView_grade_topic_allnumber);    //总成绩
		tv_paper_time1 = (TextView)this.findViewById(R.id.textView_grade_paper_time1);
		tv_paper_time = (TextView)this.findViewById(R.id.textView_grade_paper_time);
		tv_answer_time = (TextView) this.findViewById(R.id.textView_grade_answer_time);
		//按钮部分
		ib_back = (ImageButton)this.findViewById(R.id.imageButton_grade_back);
		ib_user = (ImageButton)this.findViewById(R.id.imageButton_grade_user);
		bt_all_analysis = (Button) this.findViewById(R.id.button_grade_all_analysis);
		bt_analysis = (Button) this.findViewById(R.id.button_grade_analysis);
		
		//整个布局
		layout_circle_SectionAndscroll = (LinearLayout)this.findViewById(R.id.layout_grade_circle_SectionAndscroll);
		layout_data_SectionAndscroll = (LinearLayout)this.findViewById(R.id.layout_grade_data_SectionAndscroll);
		layoutKnowledge = (LinearLayout)this.findViewById(R.id.layout_grade_item);
		
	}
	/**
	 * Clears analysisData first, so a value kept from an earlier paper is not reused for this one.
	 */
	private void initDatas(){
		//初始化试卷分析数据
		setAnalysisData(null);
		// The dialog is dismissed at the end of onPostExecute, both when data came back and when
		// it did not.
		loader = new ProgressDialogLoader(this);
		loader.showProgressDialog();
		//获取主要的数据
		new GradeMainAsyncTask().execute(GlobalProperty.getExamResultData);
	}
	/**
	 * 点击事件监听
	 */
	private void initClick(){
		ClickListener clickListener = new ClickListener();
		ib_back.setOnClickListener(clickListener);
		ib_user.setOnClickListener(clickListener);
		bt_all_analysis.setOnClickListener(clickListener);
		bt_analysis.setOnClickListener(clickListener);
	}
	/**
	 * The string is read as epoch milliseconds, and SimpleDateFormat formats a Number as a
	 * millisecond time. The zone is fixed at GMT+08:00, so the result does not depend on the
	 * device's zone.
	 */
	private String DateFormat(String date) {
		long time = Long.valueOf(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
		return sdf.format(time);
	}
	/**
	 * 试卷分析数据
	 */
	public static  AnalysisData getAnalysisData(){
		return analysisData;
	}
	
	/**
	 * 试卷分析数据
	 */
	public static  void setAnalysisData(AnalysisData a){
		analysisData = a;
	}
	
	/**
	 * 知识点
	 */
	public static String getAntistop() {
		return antistop;
	}
	
	public static void setAntistop(String s) {
		antistop = s;
	}
	

	public static boolean isInstance() {
		return isInstance;
	}

	public static void setInstance(boolean isInstance) {
		GradeActivity.isInstance = isInstance;
	}
	@Override
	public void onBackPressed(){
		//关闭本页面的activity
		this.finish();
	    super.onBackPressed();
	}

//-----------------------------------------------------------------------------------------------------------------------------------------------

	/**
	 *点击事件监听内部类
	 */
	class ClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.imageButton_grade_back:
					GradeActivity.this.finish();
					// Leaving through the back button also drops the shared analysis data; the
					// system back key only finishes the activity.
					setAnalysisData(null);
					break;
				case R.id.imageButton_grade_user:
					new ShareActivity(GradeActivity.this,number,allnumber);
					break;
				case R.id.button_grade_all_analysis:
					// Each analysis button sets its own CustomerInfo flag before starting the same
					// AnalysisActivity.
					CustomerInfo.setAllErrorTopicAnalysisFlag(true);
					intent = new Intent(GradeActivity.this, AnalysisActivity.class);
					startActivity(intent);
					break;
				case R.id.button_grade_analysis:
					CustomerInfo.setErrorTopicAnalysisFlag(true);
					GradeActivity.setAntistop("Right");
					intent = new Intent(GradeActivity.this, AnalysisActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
		
	}
	class GradeMainAsyncTask extends AsyncTask<String, Void, GradeData>{
		/**
		 * These fields are initialised when the task is constructed, on the main thread in
		 * initDatas, not inside doInBackground.
		 */
		private String resultId =CustomerInfo.getPaperResultId();
		private String customerId = CustomerInfo.getCustomerId();
		@Override
		protected GradeData doInBackground(String... params) {
			GradeData gd = null;
			//参数列表
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("resultId", resultId);
			data.put("customerId", customerId);//客户ID
			/**
			 * sendData：向服务器发送请求，并返回相应的数据
			 * 参数：第一个为请求的地址 第二个为需要发送的数据（此时有数据需要发送）
			 */
			String result = RequestUrl.sendData(params[0], data);
			// A null response leaves gd null, and onPostExecute then skips every view update.
			if(result != null){//如果数据不为空
				ReturnData returnData = ParseJsonUtils.parseJson(result);
				String resultData = returnData.getData();
				gd = GradeJsonDataUtils.parseJson(resultData);
			}
			return gd;
		}
		protected void onPostExecute(GradeData result) {
			if(result!=null){
				GradeDataPaper paper = result.getPaper();
				layout_circle_SectionAndscroll.setVisibility(View.VISIBLE);
				layout_data_SectionAndscroll.setVisibility(View.VISIBLE);
				//公共部分
				number = paper.getRightNum();
				allnumber = paper.getTotalNum();
				// Integer division truncates: 7 right out of 9 gives 700 / 9 = 77.
				allprobability = String.valueOf(Integer.parseInt(number)*100/Integer.parseInt(allnumber));
				all_galv.setText(allprobability);
				//自己成绩
				tv_topic_number.setText(number);
				//成绩
				tv_topic_allnumber.setText("本卷共计" + allnumber+"题");
				//交卷时间
				tv_paper_time1.setText("交卷时间："+ DateFormat(paper.getEndDate()));
				
				// The value is divided by 60 for the minute label, with the remainder dropped. For
				// example, 150 becomes 2. Anything below 60 gives 0 and is shown as 1 minute.
				Integer time = Integer.valueOf(paper.getRealTime());
				time = time / 60;
				if ( time < 1) {
					tv_answer_time.setText("答题用时：1分钟");
				} else{
					tv_answer_time.setText("答题用时：" + time + "分钟");
				}
				final List<GradeDataKnowledges> knowledges = result.getKnowledges();
				// Each knowledge point gets its own row, appended to layoutKnowledge in the order
				// returned.
				for(int i=0;i<knowledges.size();i++){
					GradeItem gradeItem = new GradeItem(GradeActivity.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					gradeItem.setLayoutParams(params);
					gradeItem.setKnowledgePoint(knowledges.get(i).getKnowledge());
					gradeItem.setNumber(knowledges.get(i).getRightNum()+"/"+knowledges.get(i).getTotalNum());
					double rightNum = knowledges.get(i).getRightNum();
					double totalNum = knowledges.get(i).getTotalNum();
					// The rate is computed in double and then rounded: 7 of 9 gives 77.78, which
					// rounds to 78.
					long rightRate = Math.round(rightNum/totalNum*100);
					if(rightRate==0){
						gradeItem.setProbability("0%");
					}else if(rightRate==100){
						gradeItem.setProbability("100%");
					}else{
						gradeItem.setProbability(rightRate+"%");
					}
					// The loop index is copied to a final local, so each row's listener looks up
					// its own knowledge point when tapped.
					final int index = i;
					
					//--------添加点击事件------
					gradeItem.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							CustomerInfo.setKnowledgeFlag(true);
							GradeActivity.setAntistop(knowledges.get(index).getKnowledge()); //知识点名称
							intent = new Intent(GradeActivity.this, AnalysisActivity.class);
							startActivity(intent);						
							
						}
					});
					layoutKnowledge.addView(gradeItem);
				}
				}
			loader.dismissProgressDialog();
		}
		
	}
	
}
