/*
 * Runs one question-paper session on a ViewPager with one page per question. getQuestionsData
 * chooses the request from CustomerInfo's question type. QuestionsAsyncTask (new paper) or
 * ContinueDoExamAsyncTask (saved paper) then fills infos, the static questionsAnswerMap and mark
 * maps, builds a QuestionsViewPagerFragment per question, fills the answer-card grid and starts
 * the Chronometer counting up or down. The title bar swaps among the question pages, the answer
 * card and the hand-in screen by toggling layouts, and isBlockBack and isSubmitFinish tell the
 * back handlers which screen is open. SubmitOrSavePaperAsyncTask sends the answers, time and
 * current page as either a temporary save or a final hand-in, then finishes or opens
 * GradeActivity.
 */
package com.sydalor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalor.data.ContinueDoExamData;
import com.sydalor.data.QuestionsData;
import com.sydalor.data.QuestionsDataInfo;
import com.sydalor.data.ReturnData;
import com.sydalor.fragment.QuestionsViewPagerFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.GradeEncourage;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.method.WebViewUtils;
import com.sydalor.utils.ContinueDoExamDataUtils;
import com.sydalor.utils.ParseJsonUtils;
import com.sydalor.utils.QuestionsJsonDataUtils;
import com.xuea.categoryId_43.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/*
 * 答题页面（所有“题库-开始做题”）
 */
public class QuestionsActivity extends FragmentActivity {

	private ImageButton ib_back, ib_correction, ib_time, ib_block, ib_lookat,
			ib_flag, ib_submit;
	private LinearLayout layoutSubmit, layoutBlock, layoutPavimentum;
	private FrameLayout layoutViewPager;
	private Chronometer ch_time;// 计时器
	/**
	 * Static so that the static NextPage can move it; initViews reassigns it every time an
	 * activity instance is created.
	 */
	private static ViewPager viewPager;
	private Dialog hintDialog, dialog;
	private Intent intent;
	private TextView tv_title, tv_reminder1, tv_reminder2, tv_reminder3,
			tv_flag;
	private Button bt_submit_OK, bt_submit_next, bt_submit_continue;
	private GridView gridview;
	private List<QuestionsDataInfo> infos;
	private RelativeLayout layoutTime, dialogLayout;
	private boolean isTime, isBlockBack, isSubmitFinish, isGoto;// 标签（是否计时结束，从答题卡点击，从提交界面点击，是否跳转成绩页）
	private LayoutInflater inflater;
	/**
	 * Filled in question order, so a page position, an index into infos and an index here all
	 * refer to the same question; the pager adapter serves pages straight from this list.
	 */
	private List<QuestionsViewPagerFragment> fragments = new ArrayList<QuestionsViewPagerFragment>(); // ViewPager的数据
    /**
     * The timer display is driven by these two fields, not by the Chronometer's own count; their
     * sum in seconds (totalTime*60+nowTime) is what gets sent as realTime.
     */
    private long totalTime=0,nowTime=0; // 分钟数，秒数
	// 请求试题需要的参数
	private String chapterId;
	private String paperId;
	private String terms;
	private String knowledge;
	private String subjectId;
	private String customerId;
	// 记录总题目的信息，key:题目id，value:答案
	public static Map<String, String> questionsAnswerMap = null;
	private Integer type;// 类型
	private String sectionId;// 节课堂id
	private ProgressDialogLoader loader;// 加载条
	private Fragment detailsAssertFragment;
	private String currentExamQuestionid="";  //当前题目ID
	/**
	 * Follows onPageSelected and indexes both fragments and infos when the analysis panel is
	 * toggled.
	 */
	private int lookAtPosition=0;             //当前点击的是那个位置
	/**
	 * True while the analysis panel of the current page is open; onPageSelected resets it so the
	 * next tap on the look-at button opens the panel on the new page.
	 */
	private boolean isLookAt;
	/**
	 * Reset to an empty array each time initViews runs.
	 */
	public static String[] ls_write;
	private SharedPreferences spTeaching;
	/**
	 * Installed into the ViewPager in initViews so that both swipes and setCurrentItem page
	 * changes use its fixed duration.
	 */
	static ViewPagerScroller scroller;// ViewPager缓慢滑动的工具类
	private int currentPageScrollStatus;  // ViewPager滑动监听当前状态
	/**
	 * Keyed by examQuestionid and holding each question's markId; only the value "-1" is shown as
	 * unmarked, so null or any other value shows as marked.
	 */
	private static Map<String, String> mark;
	private String currentMark;   // 当前收藏状态
	/**
	 * Saved before the title is replaced by the answer-card or hand-in caption; the default
	 * branches of the title switches restore it when the question type is not 1 to 4.
	 */
	private CharSequence paperTitle;   // 打开答题卡或交卷界面前的标题
	/**
	 * Maps a saved paper's paperResultType name to the Chinese title shown when the paper is
	 * resumed; the lookup is by constant name through valueOf.
	 */
	public enum ExamTitleType
    {
        // 章节练习
        ChapterPaper("章节练习"), 
        // 历年真题
        RealPaper("历年真题"), 
        // 自动组卷
        AutoPaper("智能组卷"),
        // 考前押题
        PayPaper("考前押题");
        private String chineseName;

        private  ExamTitleType(String chineseName) {
           this. chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }
	/**
	 * 考试类型
	 * 
	 */
	public enum PaperResultType {
		// 章节练习
		ChapterPaper("TYPE_SECTION"),
		// 历年真题
		RealPaper("TYPE_TOPIC"),
		// 考前押题
		PayPaper("TYPE_PAY"),
		// 自动组卷
		AutoPaper("TYPE_SCROLL");

		PaperResultType(String changeName) {
			this.changeName = changeName;
		}

		/**
		 * The code passed to CustomerInfo.setShowGradeType; for resumed papers (types 7 and 8) it
		 * decides whether the timer counts up (TYPE_SECTION, TYPE_SCROLL) or down (TYPE_TOPIC,
		 * TYPE_PAY).
		 */
		private String changeName;

		private String getChangeName() {
			return changeName;
		}
	}
	
	/**
	 * Views must be found before initClick attaches listeners to them, and getQuestionsData needs
	 * tv_title and the loader, so the three calls keep this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questions_layout);
		initViews();
		initClick();
		getQuestionsData();

	}

	// 重建时onCreate重新加载试卷并自建各页和提示层，系统不能重新生成这些Fragment，所以不保存它们
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Besides finding the views, this creates the progress loader and swaps the ViewPager's
	 * scroller; initClick and getQuestionsData both rely on what is set up here.
	 */
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vPager_QuestionsMain_content);
		gridview = (GridView) findViewById(R.id.QuestionsMain_block_gridview);
		tv_title = (TextView) findViewById(R.id.textView_QuestionsMain_title);
		ib_back = (ImageButton) findViewById(R.id.imageButton_QuestionsMain_back);
		ib_correction = (ImageButton) findViewById(R.id.imageButton_QuestionsMain_correction);
		ib_time = (ImageButton) findViewById(R.id.imagebutton_QuestionsMain_time);
		ch_time = (Chronometer) findViewById(R.id.chronometer_QuestionsMain_time);
		ib_block = (ImageButton) findViewById(R.id.imagebutton_QuestionsMain_block);
		ib_lookat = (ImageButton) findViewById(R.id.imagebutton_QuestionsMain_lookat);
		ib_flag = (ImageButton) findViewById(R.id.imagebutton_QuestionsMain_flag);
		tv_flag = (TextView) findViewById(R.id.textview_QuestionsMain_flag);
		ib_submit = (ImageButton) findViewById(R.id.imagebutton_QuestionsMain_submit);
		tv_reminder1 = (TextView) findViewById(R.id.textView_QuestionsMain_submit_reminder1);
		tv_reminder2 = (TextView) findViewById(R.id.textView_QuestionsMain_submit_reminder2);
		tv_reminder3 = (TextView) findViewById(R.id.textView_QuestionsMain_submit_reminder3);
		bt_submit_next = (Button) findViewById(R.id.button_QuestionsMain_submit_next);
		bt_submit_OK = (Button) findViewById(R.id.button_QuestionsMain_submit_OK);
		bt_submit_continue = (Button) findViewById(R.id.button_QuestionsMain_submit_continue);
		loader = new ProgressDialogLoader(QuestionsActivity.this);
		ls_write = new String[0];
		scroller = new ViewPagerScroller(this);
		// ViewPagerScroller ignores the duration ViewPager asks for, so every page change animates
		// for 700 ms.
		scroller.setScrollDuration(700);// 设置滑动动画时间
		scroller.initViewPagerScroll(viewPager);// 把动画效果加到ViewPager中

	}

	public void initClick() {
		ClickListener clickListener = new ClickListener();
		ib_back.setOnClickListener(clickListener);
		ib_correction.setOnClickListener(clickListener);
		ib_time.setOnClickListener(clickListener);
		ib_block.setOnClickListener(clickListener);
		ib_lookat.setOnClickListener(clickListener);
		ib_flag.setOnClickListener(clickListener);
		ib_submit.setOnClickListener(clickListener);
		// Keeps the current question id, the flag icon and the look-at state in step with the
		// visible page.
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Works because fragments and pager positions share indices.
				currentExamQuestionid=fragments.get(position).getInfo().getExamQuestionid();
				currentMark=mark.get(currentExamQuestionid);
				// Publishes the current question id through CustomerInfo on every page change.
				CustomerInfo.setExamQuestionId(currentExamQuestionid);
				if("-1".equals(currentMark)){
					ib_flag.setImageResource(R.drawable.questionsmain_flag_unchecked);
					tv_flag.setText("未标记");
				}else {
					ib_flag.setImageResource(R.drawable.questionsmain_flag_selected);
					tv_flag.setText("已标记");
				}
				lookAtPosition=position;
				isLookAt=false;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The position stays at the last index only while the user drags beyond the end.
				// Swiping past the final question therefore opens the hand-in screen.
				if (position == fragments.size()-1&&currentPageScrollStatus==ViewPager.SCROLL_STATE_DRAGGING) {
					SubmitMode();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Stored so onPageScrolled can tell a finger drag from a settling or idle scroll.
				currentPageScrollStatus = state;
			}
		});

	}

	/**
	 * One listener for the title-bar and bottom-bar buttons, dispatched by view id.
	 */
	class ClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_QuestionsMain_back:
				DialogHint();
				break;
			case R.id.imageButton_QuestionsMain_correction:
				intent = new Intent(QuestionsActivity.this,
						CorrectionActivity.class);
				startActivity(intent);
				break;
			// Pauses the clock and shows a non-cancelable rest dialog; until a countdown has run
			// out isTime is false, so DialogClick makes its button resume the clock.
			case R.id.imagebutton_QuestionsMain_time:
				ch_time.stop();
				inflater = LayoutInflater.from(QuestionsActivity.this);
				// Inflated anew on each press because the previous copy was handed to the last
				// dialog's window.
				layoutTime = (RelativeLayout) inflater.inflate(
						R.layout.questions_layout_time_dailog, null);
				((TextView) layoutTime
						.findViewById(R.id.textview_QuestionsMain_rest))
						.setText("休息一会儿");
				dialog = new AlertDialog.Builder(QuestionsActivity.this)
						.create();
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setContentView(layoutTime);
				DialogClick();

				break;
			case R.id.imagebutton_QuestionsMain_block:
				layoutBlock = (LinearLayout) findViewById(R.id.QuestionsMain_block_layout);
				layoutViewPager=(FrameLayout)findViewById(R.id.questionsMain_ViewPager_layout);
				layoutSubmit=(LinearLayout)findViewById(R.id.QuestionsMain_submit_layout);
				layoutPavimentum=(LinearLayout)findViewById(R.id.QuestionsMain_pavimentum_layout);
				// Set before the views change so that both the replacement back listener and
				// onBackPressed know the answer card is open.
				isBlockBack = true;

				// Rebuilt each time so that the cell colours reflect the current
				// questionsAnswerMap.
				initGridView(infos);
				layoutBlock.setVisibility(View.VISIBLE);
				layoutViewPager.setVisibility(View.GONE);
				layoutSubmit.setVisibility(View.GONE);
				layoutPavimentum.setVisibility(View.GONE);
				ib_correction.setVisibility(View.GONE);
				ib_back.setVisibility(View.VISIBLE);
				paperTitle = tv_title.getText();
				tv_title.setText("答题卡");

				// isBlockBack was just set, so this branch always runs and replaces ib_back's
				// listener; from then on ib_back closes the answer card when it is open and
				// otherwise falls back to the exit dialog, as the shared ClickListener did.
				if (isBlockBack) {
                      ib_back.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (isBlockBack) {
								layoutBlock.setVisibility(View.GONE);
								layoutViewPager.setVisibility(View.VISIBLE);
								ib_correction.setVisibility(View.VISIBLE);
								layoutPavimentum.setVisibility(View.VISIBLE);
								ib_back.setVisibility(View.VISIBLE);
								layoutSubmit.setVisibility(View.GONE);
								isBlockBack = false;
								// Types 1 to 4 have fixed titles; other types, such as resumed
								// papers whose title came from ExamTitleType, get the title saved
								// in paperTitle.
								switch (CustomerInfo.getQuestionsType()) {
								case 1:
									tv_title.setText("章节练习");
									break;
								case 2:
									tv_title.setText("历年真题");
									break;
								case 3:
									tv_title.setText("智能组卷");
									break;
								case 4:
									tv_title.setText("考前押题");
									break;
								default:
									tv_title.setText(paperTitle);
									break;
								}
								
							} else {
								DialogHint();
							}
						}
					});
					  
				}
				break;
			// A toggle: the first tap fills and shows the current page's answer and analysis, and
			// a second tap on the same page hides it.
			case R.id.imagebutton_QuestionsMain_lookat:
				//查看解析
				final QuestionsViewPagerFragment currentFragment=fragments.get(lookAtPosition);
				final QuestionsDataInfo currentInfo=infos.get(lookAtPosition);
				

                // The views are looked up inside the current fragment's own view and stored on the
                // fragment's fields.
                final LinearLayout answerLayout=(LinearLayout)currentFragment.view.findViewById(R.id.layout_QuestionsMain_LookAtanswers);
                currentFragment.answerLayout=answerLayout;
				
				if(isLookAt){
					isLookAt=false;
					answerLayout.setVisibility(View.GONE);
					
				}else{
					isLookAt=true;

					final TextView tv_answer=(TextView)currentFragment.view.findViewById(R.id.textview_QuestionsMain_answer);
					currentFragment.tv_answer=tv_answer;
					final WebView wv_analysis=(WebView)currentFragment.view.findViewById(R.id.WebView_QuestionsMain_analysis);
					currentFragment.wv_analysis=wv_analysis;
					final TextView tv_knowledge=(TextView)currentFragment.view.findViewById(R.id.textView_QuestionsMain_knowledge);
					currentFragment.tv_knowledge=tv_knowledge;
					final TextView tv_statistics=(TextView)currentFragment.view.findViewById(R.id.textView_QuestionsMain_statistics);
					currentFragment.tv_statistics=tv_statistics;
					//主观题用网页显示答案
					if(infos.get(lookAtPosition).getExamQuestionType().equals("AskQuestion")||infos.get(lookAtPosition).getExamQuestionType().equals("AskCalculation")){
						final LinearLayout layoutLine=(LinearLayout)currentFragment.view.findViewById(R.id.layout_QuestionsMain_answers_line);
						currentFragment.layoutLine=layoutLine;
						layoutLine.setVisibility(View.GONE);
						final LinearLayout layoutAnswer=(LinearLayout)currentFragment.view.findViewById(R.id.layout_QuestionsMain_answers_answers);
						currentFragment.layoutAnswer=layoutAnswer;
						layoutAnswer.setVisibility(View.GONE);
						final LinearLayout layoutAskQuestion=(LinearLayout)currentFragment.view.findViewById(R.id.layout_QuestionsMain_answers_AskQuestion);
						currentFragment.layoutAskQuestion=layoutAskQuestion;
						final WebView wv_AskQuestion=(WebView)currentFragment.view.findViewById(R.id.WebView_QuestionsMain_analysis_AskQuestion);
						currentFragment.wv_AskQuestion=wv_AskQuestion;
						// An empty image argument is passed for the answer, while the analysis
						// below also gets the question's analysis image.
						WebViewUtils.initDatas(wv_AskQuestion, currentInfo.getAnswer(), "");
						layoutAskQuestion.setVisibility(View.VISIBLE);
					}else {
						tv_answer.setText("正确答案："+currentInfo.getAnswer());
					}
					WebViewUtils.initDatas(wv_analysis, currentInfo.getAnalysis(), infos.get(lookAtPosition).getAnalysisImg());
					tv_knowledge.setText(currentInfo.getKnowledge());
					// The error rate is appended as given, so a value of 12 reads "平均错误率12%".
					tv_statistics.setText("平均错误率" + currentInfo.getErrorRate()+"%");
					answerLayout.setVisibility(View.VISIBLE);
					
				}

				break;
			case R.id.imagebutton_QuestionsMain_flag:
				// As on the icon, anything but "-1" counts as marked. The local state and the icon
				// change before the request is sent. FlagAsyncTask ignores the server reply, so a
				// failed request is not rolled back.
				if(!"-1".equals(currentMark)){
					currentMark="-1";
					mark.put(currentExamQuestionid, "-1");
					ib_flag.setImageResource(R.drawable.questionsmain_flag_unchecked);
					tv_flag.setText("未标记");
					// The new mark value goes to the server as the "mark" field, identical to what
					// was just stored in mark.
					new FlagAsyncTask(currentExamQuestionid,"-1").execute();
				}else{
					currentMark="1";
					mark.put(currentExamQuestionid, "1");
					ib_flag.setImageResource(R.drawable.questionsmain_flag_selected);
					tv_flag.setText("已标记");
					new FlagAsyncTask(currentExamQuestionid,"1").execute();
				}

				break;
			case R.id.imagebutton_QuestionsMain_submit:
				//提交页面
				SubmitMode();

				break;

			default:
				break;
			}

		}
	}
	/**
	 * Posts customerId, examQuestionId, mark and subjectId to GlobalProperty.markQuestions;
	 * doInBackground returns null and onPostExecute only calls super, so the response is not read.
	 */
	public class FlagAsyncTask extends AsyncTask<Object, Object, ReturnData> {

		private String customerId;
		private String subjectId;
		private String examQuestionId;
		private String mark;

		public FlagAsyncTask(String examQuestionId, String mark) {
			this.examQuestionId = examQuestionId;
			this.mark = mark;

		}

		@Override
		protected ReturnData doInBackground(Object... params) {
			// The ids are read from CustomerInfo on the worker thread when the task runs, not when
			// it is created.
			customerId = CustomerInfo.getCustomerId();
			subjectId = CustomerInfo.getSubjectId();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", customerId);
			data.put("examQuestionId", examQuestionId);
			data.put("mark", mark);
			data.put("subjectId", subjectId);
			RequestUrl.sendData(GlobalProperty.markQuestions, data);
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);

		}

	}
	/**
	 * Static so question pages can move on after an answer. new Handler() binds to the calling
	 * thread's Looper, so this must be called from the main thread. On the last page, ViewPager
	 * clamps the index, so the page does not change.
	 */
	public static void NextPage() {
		// 延时滑到下一页
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				QuestionsViewPagerFragment.setNextPage(true);// 标记已翻到下一页
			}
		}, 300);// 延迟300毫秒

	}
	/**
	 * Wires the button of the dialog currently held in layoutTime and dialog; isTime decides
	 * whether the button resumes the clock or submits the paper.
	 */
	public void DialogClick() {
		Button btnOK = (Button) layoutTime
				.findViewById(R.id.button_QuestionsMain_ok);// 确认按钮
	

		if (isTime) {
			btnOK.setText("提交");

		}
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isTime) {
					// Turning the shown text back into a base keeps the Chronometer ticking from
					// the displayed time; the tick listener still overwrites the text from
					// totalTime and nowTime.
					ch_time.setBase(convertStrTimeToLong(ch_time.getText()
							.toString()));
					ch_time.start();
					// Replaces layoutTime with a fresh, unattached copy once this dialog closes.
					layoutTime = (RelativeLayout) inflater.inflate(
							R.layout.questions_layout_time_dailog, null);
					dialog.dismiss();

				} else {
					// 提交试题
					loader.showProgressDialog();
					isGoto=true;
					new SubmitOrSavePaperAsyncTask().execute(GlobalProperty.submitPaper);
					dialog.dismiss();
				}
			}
		});

	}

	// 提交界面
	public void SubmitMode() {
		// Looked up here as well as in the answer-card branch, because either screen can be the
		// first to need these layouts and onBackPressed uses them too.
		layoutSubmit = (LinearLayout) findViewById(R.id.QuestionsMain_submit_layout);
		layoutViewPager=(FrameLayout)findViewById(R.id.questionsMain_ViewPager_layout);
		layoutBlock = (LinearLayout) findViewById(R.id.QuestionsMain_block_layout);
		layoutPavimentum=(LinearLayout)findViewById(R.id.QuestionsMain_pavimentum_layout);

		// For example, three questions still holding null produce the reminder "您还有", "3题", "未完成".
		if (getAnswersNoFinish() == 0) {
			tv_reminder1.setText("");
			tv_reminder2.setText("您已完成全部题");
			tv_reminder3.setText("");
		} else {
			tv_reminder1.setText("您还有");
			tv_reminder2.setText(getAnswersNoFinish() + "题");
			tv_reminder3.setText("未完成");
		}
		// The clock stays stopped while this screen is open; the continue button and onBackPressed
		// restart it from the displayed text.
		ch_time.stop();

		layoutSubmit.setVisibility(View.VISIBLE);
		layoutViewPager.setVisibility(View.GONE);
		layoutBlock.setVisibility(View.GONE);
		layoutPavimentum.setVisibility(View.GONE);
		ib_correction.setVisibility(View.GONE);
		// With ib_back hidden, only the continue button or the system back key (through
		// isSubmitFinish) returns to the questions.
		ib_back.setVisibility(View.GONE);
		isSubmitFinish = true;
		paperTitle = tv_title.getText();
		tv_title.setText("交 卷");
		// The three listeners are reattached on every call and capture nothing from the call, so
		// repeated calls leave the same behaviour.
		bt_submit_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 临时保存
				loader.showProgressDialog();
				// isGoto stays false on this path, so a successful save finishes the activity with
				// a "保存成功" toast.
				new SubmitOrSavePaperAsyncTask().execute(GlobalProperty.tempSavePaper);
				
			}
		});
		bt_submit_OK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loader.showProgressDialog();
				isGoto=true;
				new SubmitOrSavePaperAsyncTask().execute(GlobalProperty.submitPaper);
			}
		});
		bt_submit_continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutSubmit.setVisibility(View.GONE);
				layoutViewPager.setVisibility(View.VISIBLE);
				layoutPavimentum.setVisibility(View.VISIBLE);
				ib_correction.setVisibility(View.VISIBLE);
				ib_back.setVisibility(View.VISIBLE);
				layoutBlock.setVisibility(View.GONE);
				isSubmitFinish = false;
				switch (CustomerInfo.getQuestionsType()) {
				case 1:
					tv_title.setText("章节练习");
					break;
				case 2:
					tv_title.setText("历年真题");
					break;
				case 3:
					tv_title.setText("智能组卷");
					break;
				case 4:
					tv_title.setText("考前押题");
					break;
				default:
					tv_title.setText(paperTitle);
					break;
				}
				ch_time.setBase(convertStrTimeToLong(ch_time.getText()
						.toString()));
				ch_time.start();

			}
		});

	}

	// 字符串形式的时间转long型
	private long convertStrTimeToLong(String strTime) {
		// Accepts "m:ss" or "h:mm:ss" and returns elapsedRealtime minus that span, which is the
		// Chronometer base for a clock already showing the text. For example, "12:30" gives 750000
		// ms, so the base is 750 s in the past. Any other number of parts gives 0, so the base is
		// now. Each part must be a plain integer, or parseInt throws NumberFormatException.
		String[] timeArry = strTime.split(":");
		long longTime = 0;
		if (timeArry.length == 2) {
			longTime = Integer.parseInt(timeArry[0]) * 1000 * 60
					+ Integer.parseInt(timeArry[1]) * 1000;
		} else if (timeArry.length == 3) {
			longTime = (Integer.parseInt(timeArry[0]) * 1000 * 60 * 60)
					+ Integer.parseInt(timeArry[1]) * 1000 * 60
					+ Integer.parseInt(timeArry[2]) * 1000;
		}
		return SystemClock.elapsedRealtime() - longTime;

	}

	// 根据考试类型重新设置title内容，从不同的页面获取必要参数，同时调用获取所有题目网络请求
	public void getQuestionsData() {
		loader.showProgressDialog();
		switch (CustomerInfo.getQuestionsType()) {
			//章节练习
			case 1:
				
				type = CustomerInfo.getQuestionsType();
	
				chapterId = CustomerInfo.getChapterId();
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				sectionId=CustomerInfo.getLeafId();
				tv_title.setText("章节练习");
				// These codes match PaperResultType's values and tell later screens which kind of
				// paper is being graded.
				CustomerInfo.setShowGradeType("TYPE_SECTION");
				new QuestionsAsyncTask(type.toString(), chapterId,null,null,null,subjectId,customerId,sectionId,viewPager)
						.execute();
				break;
			//历年真题
			case 2:
				
			
				type = CustomerInfo.getQuestionsType();
				paperId = CustomerInfo.getPaperId();
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				tv_title.setText("历年真题");
				CustomerInfo.setShowGradeType("TYPE_TOPIC");
				new QuestionsAsyncTask(type.toString(), null, paperId, null,null,subjectId,customerId,null,viewPager).execute();
				break;
			//智能组卷
			case 3:
				
				type = CustomerInfo.getQuestionsType();
				terms = CustomerInfo.getScrollTerms();
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				tv_title.setText("智能组卷");
				CustomerInfo.setShowGradeType("TYPE_SCROLL");
				new QuestionsAsyncTask(type.toString(), null, null, terms,null,subjectId,customerId,null,viewPager).execute();
				break;
			//考前押题
			case 4:
				
				type = CustomerInfo.getQuestionsType();
				paperId = CustomerInfo.getPaperId();
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				tv_title.setText("考前押题");
				CustomerInfo.setShowGradeType("TYPE_PAY");
				new QuestionsAsyncTask(type.toString(), null, paperId, null,null,subjectId,customerId,null,viewPager).execute();
				break;
			// Requests like type 1 but leaves the title and the grade type unchanged, and the
			// timer switch in onPostExecute does not start the clock for it.
			case 5:
				
				type = CustomerInfo.getQuestionsType();
				chapterId = CustomerInfo.getChapterId();
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				sectionId=CustomerInfo.getLeafId();
				new QuestionsAsyncTask(type.toString(), chapterId,null,null,null,subjectId,customerId,sectionId,viewPager)
						.execute();
				break;
			// 继续考试
			case 7:
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				// This value, together with the comment below, marks the request for the most
				// recently saved paper rather than a given one.
				paperId = "-1";
				loader.showProgressDialog();
				// 请求上次保存的试卷
				new ContinueDoExamAsyncTask().execute();
				break;
			// 继续指定试卷的考试
			case 8:
				subjectId = CustomerInfo.getSubjectId();
				customerId = CustomerInfo.getCustomerId();
				paperId = CustomerInfo.getPaperId();
				loader.showProgressDialog();
				// 请求上次保存的试卷
				new ContinueDoExamAsyncTask().execute();
				break;
			default:
				break;
		}
	}

	// GridView
	public void initGridView(List<QuestionsDataInfo> info) {

		// A new adapter over the given list on each call. A cell click closes the answer card,
		// restores the title and jumps to the question unless it is already the current page.
		GridViewAdapter adapter = new GridViewAdapter(info);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				layoutBlock.setVisibility(View.GONE);
				layoutViewPager.setVisibility(View.VISIBLE);
				ib_correction.setVisibility(View.VISIBLE);
				layoutPavimentum.setVisibility(View.VISIBLE);
				ib_back.setVisibility(View.VISIBLE);
				layoutSubmit.setVisibility(View.GONE);
				isBlockBack = false;
				switch (CustomerInfo.getQuestionsType()) {
				case 1:
					tv_title.setText("章节练习");
					break;
				case 2:
					tv_title.setText("历年真题");
					break;
				case 3:
					tv_title.setText("智能组卷");
					break;
				case 4:
					tv_title.setText("考前押题");
					break;
				default:
					tv_title.setText(paperTitle);
					break;
				}
				if (viewPager.getCurrentItem() != position) {

        				viewPager.setCurrentItem(position);

				}
			}
		});

	}

	// GridView数据适配器
	class GridViewAdapter extends BaseAdapter {
		List<QuestionsDataInfo> infos;

		public GridViewAdapter(List<QuestionsDataInfo> infos) {
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater
					.from(QuestionsActivity.this)
					.inflate(
							R.layout.questions_correction_block_gridview_item,
							null);
			ViewHolder mHolder = new ViewHolder();
				mHolder.iv_block = (ImageView) view
						.findViewById(R.id.imageView_QuestionsMain_block_gridview_sheet_side);
				mHolder.tv_number = (TextView) view
						.findViewById(R.id.textView_QuestionsMain_block_gridview_sheet_side_number);
				// Uses getId(), not getExamQuestionid(), because questionsAnswerMap is keyed by
				// getId().
				mHolder.key = infos.get(position).getId();
				view.setTag(mHolder);
				String answer = questionsAnswerMap.get(mHolder.key);
				if (answer != null) {
					mHolder.iv_block
							.setImageResource(R.drawable.questionsmain_answer_sheet_floor);
					mHolder.tv_number.setTextColor(Color.WHITE);
					mHolder.tv_number.setText((position + 1) + "");
				} else {
					mHolder.iv_block
							.setImageResource(R.drawable.questionsmain_answer_sheet_side);
					mHolder.tv_number.setTextColor(Color.BLACK);
					mHolder.tv_number.setText((position + 1) + "");
				}
			return view;
		}

		class ViewHolder {
			public ImageView iv_block;
			public TextView tv_number;
			public String key;
		}
	}

	/**
	 * Counts the entries whose value is null, so only ids placed in the map by the load tasks are
	 * counted; it must not run before a paper has loaded, since the map starts out null.
	 */
	public int getAnswersNoFinish() {
		Set<String> keys = QuestionsActivity.questionsAnswerMap.keySet();
		int size = 0;
		for (String key : keys) {
			String answerString = QuestionsActivity.questionsAnswerMap.get(key);
			if (answerString == null) {
				size++;
			}
		}
		return size;
	}

	/**
	 * 主进度条递减的计时器
	 * @param second
	 */
	public void initTimerSubtract(long second) {
		// 传入总秒数
    	totalTime = second/60;
    	nowTime = second%60;    	
       ch_time.setOnChronometerTickListener(new OnChronometerTickListener() {
					

			@SuppressWarnings("static-access")
			@Override
			public void onChronometerTick(Chronometer chronometer) {

				if (totalTime <= 0 && nowTime <= 0) {
					ch_time.stop();
					ch_time.setText("00:00");
					// 考试倒计时结束，弹出交卷提示
					inflater = LayoutInflater.from(QuestionsActivity.this);
					layoutTime = (RelativeLayout) inflater.inflate(
							R.layout.questions_layout_time_dailog, null);
					((TextView) layoutTime
							.findViewById(R.id.textview_QuestionsMain_rest))
							.setText("时间到了，交卷查看成绩吧");
					dialog = new AlertDialog.Builder(QuestionsActivity.this)
							.create();
					dialog.setCancelable(false);// 点击屏幕和按返回键无效
					dialog.show();
					dialog.getWindow().setContentView(layoutTime);
					// Set before DialogClick so that the dialog's button is labelled "提交" and
					// submits instead of resuming.
					isTime = true;
					DialogClick();

				} else {
					if (nowTime >0) {
						nowTime--;
					}else if (nowTime <=0) {
						totalTime--;
						nowTime=59;
					}
					refreshTimeLeft();		
				}
				
		}});
	}
	/**
	 * 主进度条累加的计时器
	 * @param minute
	 * @param second
	 */
	public void initTimerAdded(long minute,long second) {
		totalTime=minute;
		nowTime=second;
		
		ch_time.setOnChronometerTickListener(new OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {
				if(nowTime==60){
					nowTime=1;
					totalTime++;
			}else{
				if (totalTime>999) {
					ch_time.setText("--:--");  
					return;
				}else{
					nowTime++;
				}
			}
				refreshTimeLeft();
			}
		});
		
	}

	// 考试剩余时间
	@SuppressWarnings("static-access")
	private void refreshTimeLeft() {
		// A nowTime of 60 is shown as the next minute with "00", and values below 10 get a leading zero, so 5 shows as
		// ":05". totalTime is printed without padding.
		if (nowTime ==60) {
			ch_time.setText((totalTime + 1) + ":" + "00");

		} else if (nowTime <10) {
			ch_time.setText(totalTime + ":" + "0" + nowTime);
		} else {
			ch_time.setText(totalTime + ":" + nowTime);
		}

	}

	/**
	 * doInBackground builds the request from the enclosing activity's fields, posts it to
	 * GlobalProperty.makePaper and parses the reply with QuestionsJsonDataUtils. A null response
	 * yields null, which onPostExecute treats as no result and only dismisses the loader.
	 */
	class QuestionsAsyncTask extends
			AsyncTask<String, Void, QuestionsData> {

		private QuestionsAsyncTask(String type, String chapterId,
				String paperId, String terms, String knowledge,
				String subjectId, String customerId, String sectionId,
				ViewPager viewPager) {

		}

		@Override
		protected QuestionsData doInBackground(String... params) {
			Map<String, Object> data = new HashMap<String, Object>();
		
			data.put("type", type);
			data.put("chapterId", chapterId);
			data.put("paperId", paperId);
			data.put("terms", terms);
			data.put("knowledge", knowledge);
			data.put("subjectId", subjectId);
			data.put("customerId", customerId);
			data.put("sectionId", sectionId);

			String result = RequestUrl.sendData(GlobalProperty.makePaper, data);

			return result != null ? QuestionsJsonDataUtils.parseJson(result)
					: null;
		}

		@Override
		protected void onPostExecute(QuestionsData result) {
			// 访问完网络后的动作

			if (result != null) {
				// A paper is accepted only with code 200 and at least one question; otherwise the
				// session is flagged finished and a "没有试题" dialog is shown.
				if (result.getC() == 200 && result.getData() != null && result.getData().size() > 0) {
						CustomerInfo.setPaperResultId(result.getPaperResultId());
						infos = result.getData();
						// Every question starts as null, so a new paper counts all questions as
						// unanswered.
						questionsAnswerMap = new HashMap<String, String>();
						currentExamQuestionid=infos.get(0).getExamQuestionid();
						CustomerInfo.setExamQuestionId(currentExamQuestionid);
						//生成答题卡对应的key,也就是题目id
						for (QuestionsDataInfo info : infos) {
							questionsAnswerMap.put(info.getId(), null);
						}

						int sum = infos.size();
						mark = new HashMap<String, String>();
						// 添加ViewPager数据
						for (int i = 0; i < sum; i++) {
							fragments.add(new QuestionsViewPagerFragment(
									getApplicationContext(), infos.get(i), i + 1,
									sum));
							mark.put(infos.get(i).getExamQuestionid(),infos.get(i).getMarkId());

						}
						currentExamQuestionid=fragments.get(0).getInfo().getExamQuestionid();
						currentMark=mark.get(currentExamQuestionid);
						if("-1".equals(currentMark)){
							ib_flag.setImageResource(R.drawable.questionsmain_flag_unchecked);
							tv_flag.setText("未标记");
						}else {
							ib_flag.setImageResource(R.drawable.questionsmain_flag_selected);
							tv_flag.setText("已标记");
						}
						// 适配器FragmentStatePagerAdapter
						QuestionsMainViewPagerAdapter pagerAdapter = new QuestionsMainViewPagerAdapter(
								getSupportFragmentManager());
						// The adapter is set only after fragments is complete, so the pager sees
						// the full page count from the start.
						viewPager.setAdapter(pagerAdapter);

						// GridView，
						initGridView(infos);
						// 设置计时器
						switch (CustomerInfo.getQuestionsType()) {
						case 1:
							// 章节练习
							initTimerAdded(0,0);
							ch_time.start();
							break;
						case 2:
							// 历年真题
							initTimerSubtract(Long.valueOf(result.getPaperTime()));
							ch_time.start();
							break;
						case 3:
							// 智能组卷
							initTimerAdded(0,0);
							ch_time.start();
							break;
						case 4:
							// 考前押题
							initTimerSubtract(Long.valueOf(result.getPaperTime()));
							ch_time.start();
							break;

						default:
							break;
						}

						// 首次进入时显示操作提示
					 spTeaching = getSharedPreferences("config",
								Context.MODE_PRIVATE);
				     Editor edit =spTeaching.edit();
				if (spTeaching.getString("first", "").equals("")) {
						edit.putString("first", "yes");
						edit.commit();
						 	final Handler mHandler = new Handler();
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (viewPager.getWidth() > 0) {
										detailsAssertFragment = new MyJobDetailsAssertFragment();

										getFragmentManager()
												.beginTransaction()
												.add(R.id.questionsMain_ViewPager_layout,
														detailsAssertFragment)
												.commit();
									} else {
										mHandler.postDelayed(this, 100);
									}
								}
							}, 500);
						}
				     loader.dismissProgressDialog();
				     // Returns early because the loader has just been dismissed on this success
				     // path.
				     return;
				}else{
					CustomerInfo.setFinish(true);
					new NoContentDialog(QuestionsActivity.this).showDialog("没有试题");
					
				}

			} 
			loader.dismissProgressDialog();
		}

	}

	// Activity左侧点击按钮的Dialog
	public void DialogHint() {
		inflater = LayoutInflater.from(QuestionsActivity.this);
		dialogLayout = (RelativeLayout) inflater.inflate(
				R.layout.question_bank_pay_dialog, null);
		((TextView) dialogLayout
				.findViewById(R.id.textview_QuestionBankPay_dialog_reminder_content))
				.setText("确定要退出，并保存本次练习？");
		hintDialog = new AlertDialog.Builder(QuestionsActivity.this).create();
		hintDialog.setCancelable(false);// 点击屏幕和按返回键无效
		hintDialog.show();
		hintDialog.getWindow().setContentView(dialogLayout);
		ch_time.stop();
		Button btnCancel = (Button) dialogLayout
				.findViewById(com.sydalor.categoryId_1.R.id.button_QuestionBankPay_dialog_Cancel);// 返回button
		btnCancel.setText("返回");
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogLayout = (RelativeLayout) inflater.inflate(
						R.layout.question_bank_pay_dialog, null);
				hintDialog.dismiss();
				ch_time.setBase(convertStrTimeToLong(ch_time.getText()
						.toString()));
				ch_time.start();

			}
		});

		Button btnOK = (Button) dialogLayout
				.findViewById(com.sydalor.categoryId_1.R.id.button_QuestionBankPay_dialog_OK);// 确定button
		btnOK.setText("确定");
		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 临时保存试卷
				dialogLayout = (RelativeLayout) inflater.inflate(
						R.layout.question_bank_pay_dialog, null);
				hintDialog.dismiss();
				new SubmitOrSavePaperAsyncTask().execute(GlobalProperty.tempSavePaper);
			}
		});

	}

	// Activity系统返回键
	@Override
	public void onBackPressed() {
		if (isSubmitFinish) {
			layoutSubmit.setVisibility(View.GONE);
			layoutViewPager.setVisibility(View.VISIBLE);
			layoutPavimentum.setVisibility(View.VISIBLE);
			ib_correction.setVisibility(View.VISIBLE);
			ib_back.setVisibility(View.VISIBLE);
			layoutBlock.setVisibility(View.GONE);
			isSubmitFinish = false;
			switch (CustomerInfo.getQuestionsType()) {
			case 1:
				tv_title.setText("章节练习");
				break;
			case 2:
				tv_title.setText("历年真题");
				break;
			case 3:
				tv_title.setText("智能组卷");
				break;
			case 4:
				tv_title.setText("考前押题");
				break;
			default:
				tv_title.setText(paperTitle);
				break;
			}
			ch_time.setBase(convertStrTimeToLong(ch_time.getText().toString()));
			ch_time.start();

		} else {
			if (isBlockBack) {
				layoutBlock.setVisibility(View.GONE);
				layoutViewPager.setVisibility(View.VISIBLE);
				ib_correction.setVisibility(View.VISIBLE);
				layoutPavimentum.setVisibility(View.VISIBLE);
				ib_back.setVisibility(View.VISIBLE);
				layoutSubmit.setVisibility(View.GONE);
				isBlockBack = false;
				switch (CustomerInfo.getQuestionsType()) {
				case 1:
					tv_title.setText("章节练习");
					break;
				case 2:
					tv_title.setText("历年真题");
					break;
				case 3:
					tv_title.setText("智能组卷");
					break;
				case 4:
					tv_title.setText("考前押题");
					break;
				default:
					tv_title.setText(paperTitle);
					break;
				}

			} else {
				DialogHint();
			}

		}

	}

	/**
	 * Posts subjectId, customerId and paperId (which is "-1" for type 7) to
	 * GlobalProperty.continueDoExam, then parses the reply into ReturnData and its data into
	 * ContinueDoExamData. A code other than 200 shows "您没有保存过试题".
	 */
	class ContinueDoExamAsyncTask extends
			AsyncTask<String, Void, ReturnData> {
		@Override
		protected ReturnData doInBackground(String... params) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("subjectId", subjectId);
			data.put("customerId", customerId);
			data.put("paperId", paperId);
			String result = RequestUrl
					.sendData(GlobalProperty.continueDoExam, data);
			return result != null ? ParseJsonUtils.parseJson(result) : null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);

			if (result != null) {
				if (result.getC() == 200) {
					ContinueDoExamData continueDoExamData = ContinueDoExamDataUtils
							.parseJson(result.getData());
					CustomerInfo.setPaperResultId(continueDoExamData.getPaperResultId());
					infos = continueDoExamData.getPaperResult();
					// A saved paper with no questions is closed the way a new empty paper is.
					if (infos.isEmpty()) {
						CustomerInfo.setFinish(true);
						new NoContentDialog(QuestionsActivity.this).showDialog("没有试题");
						loader.dismissProgressDialog();
						return;
					}
					questionsAnswerMap = new HashMap<String, String>();
					
					// ExamTitleType.valueOf needs the first question's paperResultType to equal a
					// constant name such as "RealPaper" exactly, otherwise it throws
					// IllegalArgumentException.
					tv_title.setText(ExamTitleType.valueOf(infos.get(0).getPaperResultType()).getChineseName());
					if(infos!=null&&infos.size()>0){
						currentExamQuestionid=infos.get(0).getExamQuestionid();
						CustomerInfo.setExamQuestionId(currentExamQuestionid);
					}
					// An empty saved answer becomes null, so it counts as unanswered; any other
					// value is kept, so the grid and the hand-in count show earlier answers.
					for (QuestionsDataInfo info : infos) {
						if (info.getCustomerAnswer().equals("")) {
							questionsAnswerMap.put(info.getId(), null);
						} else {
							questionsAnswerMap.put(info.getId(),
									info.getCustomerAnswer());
						}
					}

					int sum = infos.size();
					// 添加ViewPager数据
					mark = new HashMap<String, String>();
					for (int i = 0; i < sum; i++) {
						fragments.add(new QuestionsViewPagerFragment(
								QuestionsActivity.this, infos.get(i), i + 1,
								sum));
						mark.put(infos.get(i).getExamQuestionid(),infos.get(i).getMarkId());

					}
					currentExamQuestionid=fragments.get(0).getInfo().getExamQuestionid();
					currentMark=mark.get(currentExamQuestionid);
					if("-1".equals(currentMark)){
						ib_flag.setImageResource(R.drawable.questionsmain_flag_unchecked);
						tv_flag.setText("未标记");
					}else {
						ib_flag.setImageResource(R.drawable.questionsmain_flag_selected);
						tv_flag.setText("已标记");
					}
					// 适配器FragmentStatePagerAdapter
					QuestionsMainViewPagerAdapter pagerAdapter = new QuestionsMainViewPagerAdapter(
							getSupportFragmentManager());
					viewPager.setAdapter(pagerAdapter);
					// Keeps two pages on each side of the current one alive.
					viewPager.setOffscreenPageLimit(2);// 预加载2页

					// GridView，
					initGridView(infos);

					// 设置计时器
					switch (CustomerInfo.getQuestionsType()) {
					case 1:
						// 章节练习
						initTimerAdded(0,0);
						ch_time.start();
						break;
					case 2:
						// 历年真题
						initTimerSubtract(Long.valueOf(continueDoExamData.getRealTime()));
						ch_time.start();
						break;
					case 3:
						// 智能组卷
						initTimerAdded(0,0);
						ch_time.start();
						break;
					case 4:
						// 考前押题
						initTimerSubtract(Long.valueOf(continueDoExamData.getRealTime()));
						ch_time.start();
						break;
					case 7:
						PaperResultType paperResultType = PaperResultType.valueOf(continueDoExamData.getPaperResultType());
						CustomerInfo.setShowGradeType(paperResultType.getChangeName());
						if (CustomerInfo.getShowGradeType().equals("TYPE_SECTION")||CustomerInfo.getShowGradeType().equals("TYPE_SCROLL")) {
							// 章节练习、智能组卷（累加计时）
							initTimerAdded(Long.valueOf(continueDoExamData.getRealTime())/60, Long.valueOf(continueDoExamData.getRealTime())%60);
							ch_time.start();
						} else if (CustomerInfo.getShowGradeType().equals("TYPE_TOPIC")||CustomerInfo.getShowGradeType().equals("TYPE_PAY")) {
							// 历年真题、考前押题（倒计时）
							initTimerSubtract(Long.valueOf(continueDoExamData.getRealTime()));
							ch_time.start();
						}
						break;
					case 8:
						PaperResultType paperType = PaperResultType.valueOf(continueDoExamData.getPaperResultType());
						CustomerInfo.setShowGradeType(paperType.getChangeName());
						if (CustomerInfo.getShowGradeType().equals("TYPE_SECTION")||CustomerInfo.getShowGradeType().equals("TYPE_SCROLL")) {
							// 章节练习、智能组卷（累加计时）
							initTimerAdded(Long.valueOf(continueDoExamData.getRealTime())/60, Long.valueOf(continueDoExamData.getRealTime())%60);
							ch_time.start();
						} else if (CustomerInfo.getShowGradeType().equals("TYPE_TOPIC")||CustomerInfo.getShowGradeType().equals("TYPE_PAY")) {
						// 历年真题、考前押题（倒计时）
						initTimerSubtract(Long.valueOf(continueDoExamData.getRealTime()));
						ch_time.start();
						}
						break;
					default:
						break;
					}
					// 跳到试卷上次记录的当前题目
					viewPager.setCurrentItem(continueDoExamData.getRecordLocation());
				}else{
					CustomerInfo.setFinish(true);
					new NoContentDialog(QuestionsActivity.this).showDialog("您没有保存过试题");
				}
			}
			loader.dismissProgressDialog();
		}
	}

	/**
	 * 提交试卷和保存试卷
	 *
	 */
	public class SubmitOrSavePaperAsyncTask extends
			AsyncTask<Object, Object, ReturnData> {
		@Override
		protected ReturnData doInBackground(Object... params) {
			
			String resultId = CustomerInfo.getPaperResultId();
			String customerId = CustomerInfo.getCustomerId();
			String recordLocation = viewPager.getCurrentItem()+"";
			// Seconds shown on the clock: 12 minutes and 30 seconds give 750. For countdown papers
			// this is the time left, and for count-up papers the time spent.
			long realTime = (totalTime*60+nowTime);
			Set<String> keys = questionsAnswerMap.keySet();
			List<Map<String, Object>> answerList = new ArrayList<Map<String, Object>>();
			// Only answered questions are sent, each as a map with resultsubId set to the question
			// key and answer set to its value.
			for (String key : keys) {
				String answer = questionsAnswerMap.get(key);
				if (answer != null) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("resultsubId", key);
					map.put("answer", answer);
					answerList.add(map);
				}
			}
			String paperId = CustomerInfo.getPaperId();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("resultId", resultId);
			data.put("customerId", customerId);
			data.put("realTime", realTime);
			data.put("answers", answerList);
			data.put("paperId", paperId);
			data.put("recordLocation",recordLocation);
			return ParseJsonUtils.parseJson(RequestUrl.sendData(params[0], data));
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			super.onPostExecute(result);		
			if (result != null && result.getC() == 200) {
				// A successful hand-in raises the stored GradeNumber by one, or stores "1" when
				// there are no properties yet, then opens GradeActivity and finishes; an empty
				// GradeNumber leaves the count unchanged.
				if(isGoto){
					// 记录交卷次数
					Properties pro = GradeEncourage.getGradeNumber(QuestionsActivity.this);
					if (pro != null) {
						String gradeNumber = pro.getProperty("GradeNumber");
						if (!TextUtils.isEmpty(gradeNumber)) {
							int number = Integer.parseInt(gradeNumber);
							number++;
							GradeEncourage.saveGradeNumber(QuestionsActivity.this, number+"");
							System.out.println("~~~~~~~~~~~~number   "+number);
						} 
					}else{
						GradeEncourage.saveGradeNumber(QuestionsActivity.this, "1");
					}
					
					intent=new Intent(QuestionsActivity.this,GradeActivity.class);
					startActivity(intent);
					finish();
				}else {
					finish();
					Toast.makeText(QuestionsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				}
				}

			// Reset after every reply, including failures and null results; after a failure the
			// activity stays open, and a later save cannot carry over a pending jump to the grade
			// page.
			isGoto=false;
			loader.dismissProgressDialog();
		}
	}

	// 首次答题的操作提示层
	public class MyJobDetailsAssertFragment extends Fragment {
		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			layoutPavimentum=(LinearLayout)findViewById(R.id.QuestionsMain_pavimentum_layout);
			layoutPavimentum.setVisibility(View.GONE);
			View view = inflater.inflate(R.layout.questions_layout_teaching,
					null);

			// getHeight still returns the bottom bar's last laid-out height right after it is set
			// to GONE, so the overlay spans both the pager and the bar.
			LayoutParams params = new LayoutParams(viewPager.getWidth(),
					(viewPager.getHeight()+layoutPavimentum.getHeight()));
			view.setLayoutParams(params);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					hideTheAssert();

				}
			});
			return view;
		}
	}

	/**
	 * Removes the overlay added in QuestionsAsyncTask and shows the bottom bar again; it relies on
	 * detailsAssertFragment having been added.
	 */
	private void hideTheAssert() {
		getFragmentManager().beginTransaction().remove(detailsAssertFragment)
				.commit();
		layoutPavimentum.setVisibility(View.VISIBLE);
	}

	/**
	 * 自定义ViewPagerScroller,为了控制ViewPager的速度
	 * 
	 *
	 */
	public class ViewPagerScroller extends Scroller {
		private int mScrollDuration;

		// 设置速度速度
		public void setScrollDuration(int duration) {
			this.mScrollDuration = duration;
		}

		public ViewPagerScroller(Context context) {
			super(context);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public ViewPagerScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);

		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mScrollDuration);
		}

		// 初始化设置scroller使其生效，
		public void initViewPagerScroll(ViewPager viewPager) {
			// Replaces ViewPager's private mScroller field by reflection; if the field cannot be
			// found or set, the stack trace is printed and the pager keeps its own scroller.
			try {
				Field mScroller = ViewPager.class.getDeclaredField("mScroller");
				mScroller.setAccessible(true);
				mScroller.set(viewPager, this);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

	}

	// 自定义FragmentStatePagerAdapter
	class QuestionsMainViewPagerAdapter extends FragmentStatePagerAdapter {
		public QuestionsMainViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		// 销毁Fragment界面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

}
