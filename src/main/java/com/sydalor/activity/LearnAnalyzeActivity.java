/*
 * Loads and shows study statistics for the current customer and subject. onCreate finds the text
 * views, shows a progress dialog and starts LearnAnalyzeMainTask. On a background thread the task
 * posts the customer id and subject id from CustomerInfo to the analysis address and parses the
 * reply. On the main thread it then writes the total and the per-category counts and accuracy
 * rates into the views.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydalor.data.LearnAnalyzeData;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.LearnAnalyzeJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.HashMap;
import java.util.Map;

/**
 * @类描述: *此类是学习分析的
 */
public class LearnAnalyzeActivity extends Activity{
	private ProgressDialogLoader loader;
	private ImageButton ib_back;
	private TextView tv_Total,tv_noRealNoPayNum,tv_RealNum,tv_PayNum,tv_noRealNoPayNumRightRate,tv_RealNumRight,tv_PayNumRightRate,
	tv_noRealNoPayNumRight,tv_PayNumRight,tv_RealNumRightRate;
	/**
	 * Written in doInBackground from CustomerInfo, so they hold values only after the task has
	 * started.
	 */
	private String customerId,subjectId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.learn_analyze_layout);
		initViews();
		initDatas();
		initClick();
	}
	
	/**
	 * @方法名:initViews 
	 * @描述:初始化控件
	 * @返回值:void
	 */
	private void initViews(){
		ib_back = (ImageButton)findViewById(R.id.imageButton_AnalyzeMain_back);
		tv_Total = (TextView)findViewById(R.id.textview_AnalyzeMain_score);
		tv_noRealNoPayNum = (TextView)findViewById(R.id.textview_AnalyzeMain_section);
		tv_RealNum = (TextView)findViewById(R.id.textview_AnalyzeMain_topic);
		tv_PayNum = (TextView)findViewById(R.id.textview_AnalyzeMain_pay);
		tv_noRealNoPayNumRightRate = (TextView)findViewById(R.id.textview_AnalyzeMain_section_probability);
		tv_RealNumRightRate = (TextView)findViewById(R.id.textview_AnalyzeMain_topic_probability);
		tv_PayNumRightRate = (TextView)findViewById(R.id.textview_AnalyzeMain_pay_probability);
	}
	
	/**
	 * @方法名:initDatas 
	 * @描述:初始化数据
	 * @返回值:void
	 */
	private void initDatas(){
		loader = new ProgressDialogLoader(this);
		loader.showProgressDialog();
		// No arguments are passed, because the task takes its address from GlobalProperty.analysis
		// and not from params.
		new LearnAnalyzeMainTask().execute();
	}
	
	/**
	 * @方法名:initClick 
	 * @描述:初始化点击事件
	 * @返回值:void
	 */
	private void initClick(){
		ClickListener clickListener = new ClickListener();
		ib_back.setOnClickListener(clickListener);
	}
	
	@Override
	public void onBackPressed(){
		//关闭本页面的activity
		this.finish();
	    super.onBackPressed();
	}
	
	
	/**
	 * 点击事件监听
	 */
	class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the back button is registered with this listener, so this is the single case it
			// handles.
			case R.id.imageButton_AnalyzeMain_back:
				LearnAnalyzeActivity.this.finish();
				break;
			}
		}
	}
	
//----------------------------------------------------------------------------------------------------------
	/**
	 * 测试分析--任务
	 *
	 */
	private class LearnAnalyzeMainTask extends AsyncTask<String, Void, LearnAnalyzeData>{
		@Override
		protected LearnAnalyzeData doInBackground(String... params) {
			LearnAnalyzeData ada = null;
			/**
			 * 默认参数
			 */
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			//参数列表
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", customerId);//客户ID
			data.put("subjectId", subjectId);//科目ID
			/**
			 * sendData：向服务器发送请求，并返回相应的数据
			 * 参数：第一个为请求的地址 第二个为需要发送的数据（此时有数据需要发送）
			 */
			String result = RequestUrl.sendData(GlobalProperty.analysis, data);
			// A null response skips parsing and returns null, and onPostExecute then leaves the
			// views as they are.
			if(result != null){//如果数据不为空
				/**
				 * 对返回的数据进行解析
				 */
				ReturnData returnData = ParseJsonUtils.parseJson(result);
				String resultData = returnData.getData();
				ada = LearnAnalyzeJsonDataUtils.parseJson(resultData);
			}
			return ada;
		}

		@Override
		protected void onPostExecute(LearnAnalyzeData result) {
			super.onPostExecute(result);
			// The rate values are shown exactly as the server sent them, with a percent sign
			// appended and no rounding here.
			if(result != null){
				tv_Total.setText(result.getTotal());//总分
				tv_noRealNoPayNum.setText("章节练习:"+result.getNoRealNoPayNum());//章节练习
				tv_RealNum.setText("历年真题:"+result.getRealNum());  //历年真题
				tv_PayNum.setText("付费题库:"+result.getPayNum());  //付费题库
				tv_noRealNoPayNumRightRate.setText("章节练习:"+result.getNoRealNoPayNumRightRate()+"%");//章节练习正确率
				tv_RealNumRightRate.setText("历年真题:"+result.getRealNumRightRate()+"%"); //历年真题正确率
				tv_PayNumRightRate.setText("付费题库:"+result.getPayNumRightRate()+"%");  //付费题库正确率
			}
			// The dialog is dismissed whether or not data arrived, so the screen is never left
			// blocked.
			loader.dismissProgressDialog();
		}
		
	}
}
