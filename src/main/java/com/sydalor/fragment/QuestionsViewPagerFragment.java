/*
 * Builds one exam-question page for a pager. onCreateView inflates the layout and binds the header
 * views, and onActivityCreated then fills them from the QuestionsDataInfo passed to the
 * constructor. The stem or material text is shown in a WebView. Single-answer types get one
 * radio-style row per option, multi-answer types get check-box rows, and any other type gets no
 * option rows. Clicks store the chosen answer in QuestionsActivity.questionsAnswerMap under the
 * question id. The static isNextPage flag is shared by every instance and lets a single-choice
 * click advance the pager once, until setNextPage(true) is called again.
 */
package com.sydalor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydalor.activity.QuestionsActivity;
import com.sydalor.data.QuestionsDataInfo;
import com.sydalor.data.QuestionsDataOptions;
import com.sydalor.method.QuestionsViewPagerControl;
import com.sydalor.method.WebViewUtils;
import com.xuea.categoryId_43.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class QuestionsViewPagerFragment extends Fragment {
	
	public View view;
	public LinearLayout mLayoutGroup;
	public WebView wv_title;
	public TextView tv_sum,tv_number,tv_type,tv_statistics,tv_knowledge;
	public WebView wv_analysis;
	private Context context;
	public WebView wv_AskQuestion;
	public LinearLayout layoutAnswer,answerLayout;
	public LinearLayout layoutAskQuestion;
	public LinearLayout layoutLine;
	public TextView tv_answer;
	private Button isShow_bt;
	/**
	 * Static, so all question pages share it: while true, the next single-choice click calls
	 * QuestionsActivity.NextPage and then sets it false.
	 */
	private static boolean isNextPage=true;
	private List<QuestionsDataOptions> options;
	private QuestionsDataInfo info;
	/**
	 * Progress shown in the header, e.g. number 3 and sum 50 display "3" and "/50题".
	 */
	private Integer number,sum;
	/**
	 * Toggle state of the stem button: 1 means the title WebView is shown and -1 means it is
	 * hidden. It starts at 1 because the title is visible on load.
	 */
	private int isShow = 1;
	public QuestionsViewPagerFragment() {
		super();
	}
	/**
	 * Keeps the context, data and counters in fields rather than in an arguments Bundle, which is
	 * what the class-level lint suppression covers. With the no-argument constructor every one of
	 * these stays null, and onActivityCreated dereferences number, sum and info.
	 */
	public QuestionsViewPagerFragment(Context context, QuestionsDataInfo info,Integer number, Integer sum) {
		super();
		this.context = context;
		this.info = info;
		this.number = number;
		this.sum = sum;
	}
	/**
	 * Maps the type strings in the data to bracketed labels for tv_type. Lookups use valueOf, so
	 * the data must hold the exact constant name, e.g. "A2" yields "A2型题".
	 */
	public enum ExamQuestionType {		
		SingleChoice("单选题"),
		MultiChoice("多选题"),
		UndefinedChoice("不定项"),
		TrueOrFalse("判断题"),
		AskQuestion("问答题"),
		AskCalculation("计算题"),
		Material("材料"),
		A1("A1型题"),
		A2("A2型题"),
		A3("A3型题"),
		A4("A4型题"),
		B1("B1型题"),
		A("A型题"),
		B("B型题"),
		B0("B0型题"),
		X("X型题"),
		C("C型题");
		private String chineseName;
		ExamQuestionType(String chineseName) {  
	        this.chineseName = chineseName;  
	    }  
		public String getChineseName() {  
	        return chineseName;  
	    }
	}
	
	/**
	 * Only inflates and binds the header views. The option rows are appended to mLayoutGroup
	 * later, in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载布局
		view = inflater.inflate(R.layout.questions_layout_viewpager, container, false);
		mLayoutGroup=(LinearLayout) view.findViewById(R.id.item_RadioGroup);
		tv_type = (TextView)view.findViewById(R.id.textView_QuestionsMain_vPager_examQuestionType);
		tv_number = (TextView)view.findViewById(R.id.textView_QuestionsMain_vPager_CompletedNumber);
		tv_sum = (TextView)view.findViewById(R.id.textView_QuestionsMain_vPager_CompletedSum);
		wv_title=(WebView) view.findViewById(R.id.webview_QuestionsMain_vPager_examQuestionTitle);
		return view;
	}

	/**
	 * Fills the page only once the host activity exists, because building the rows needs
	 * getActivity() for the inflater and getResources() for the colours.
	 */
	@SuppressWarnings({ "deprecation"})
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			tv_number.setText(number.toString());
			tv_sum.setText("/"+sum.toString()+"题");
		
		
		options = info.getOptions();
			// An empty material type means a standalone question whose stem is the title.
			// Otherwise the material is the title, and the question stem is appended below it as a
			// separate WebView under its own crosshead label.
			if(info.getMaterialType().equals("")){
				// The title loads first, so a type that is no constant leaves only the label unset.
				WebViewUtils.initDatas(wv_title, info.getExamQuestionTitle(),"");
				try{
					tv_type.setText("【"+ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName()+"】");
				}catch(Exception e){}
				}else{
					WebViewUtils.initDatas(wv_title, info.getMaterial(),"");
				    TextView tv_CrossheadType=new TextView(context);
					tv_CrossheadType.setTextSize(16);
					tv_CrossheadType.setTextColor(getResources().getColor(R.color.blue));
					// A material type other than "Material" labels tv_type with that type and
					// hides the crosshead. It also reveals a button that collapses the material so
					// the question can be read on its own.
					if(!info.getMaterialType().equals("Material")){
						tv_type.setText("【"+ExamQuestionType.valueOf(info.getMaterialType()).getChineseName()+"】");
						tv_CrossheadType.setVisibility(View.GONE);
			    	isShow_bt=(Button) view.findViewById(R.id.button_QuestionsMain_isShow);
			    	isShow_bt.setVisibility(View.VISIBLE);
			    	isShow_bt.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							LinearLayout lineLayout=(LinearLayout) view.findViewById(R.id.layout_QuestionsMain_examQuestionTitle_line);
							// Hides or shows the title WebView and its separator line together and
							// flips isShow between 1 and -1, so the button text always names the
							// next action.
							if(isShow==-1){
								wv_title.setVisibility(View.VISIBLE);
								lineLayout.setVisibility(View.VISIBLE);
								isShow_bt.setText("隐藏题干");
								isShow=1;
							}else{
								wv_title.setVisibility(View.GONE);
								lineLayout.setVisibility(View.GONE);
								isShow_bt.setText("显示题干");
								isShow=-1;
							}
							
						}
						
					});
				}else{
					// For plain material, tv_type names the material and the crosshead label
					// carries the question's own type instead.
					tv_type.setText("【材料】");
					tv_CrossheadType.setText("【"+ExamQuestionType.valueOf(info.getExamQuestionType()).getChineseName()+"】");
				}
					// The crosshead and stem are appended to mLayoutGroup before the option rows,
					// so they appear above the options.
					WebView webViewCrosshead = WebViewUtils.initwebWebViewOther(context, info.getExamQuestionTitle(), info.getImgUrl());
					mLayoutGroup.addView(tv_CrossheadType);
					mLayoutGroup.addView(webViewCrosshead);
				}
			// The single-answer group. A type in neither this group nor the multi-choice group
			// below gets a title but no option rows.
			if("SingleChoice".equals(info.getExamQuestionType()) || "TrueOrFalse".equals(info.getExamQuestionType()) 
					|| "A1".equals(info.getExamQuestionType()) || "A2".equals(info.getExamQuestionType()) || "A".equals(info.getExamQuestionType())
					|| "B0".equals(info.getExamQuestionType())){	//A1\A2\A都是单选
				// Filled across the loop so that each row's click handler can reach every row in
				// the group and clear the others.
				final List<RadioButton> radioButtons=new ArrayList<RadioButton>();
				final List<TextView> textViews=new ArrayList<TextView>();
				for(int i=0;i<options.size();i++){
				//为每个选项添加一个单选按钮，并且在单选按钮后面添加一个WebView（用来显示选项内容）
					LinearLayout layout = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					final String option=options.get(i).getExamQuestionOptionName();
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					FrameLayout optionsLayout = (FrameLayout) inflater.inflate(
							R.layout.questions_options_radiobutton_item, null);
					final RadioButton radioButton = (RadioButton) optionsLayout
							.findViewById(R.id.questions_options_item_RadioButton);
					// Ids 10000 + i keep the radio buttons distinct within the page, e.g. the
					// third option gets 10002. The same id is passed to initSelectRadioButton
					// below.
					radioButton.setId((10000 + i));
					final TextView tv_sequence = (TextView) optionsLayout.findViewById(R.id.questions_options_RadioButton_item_TextView);
					tv_sequence.setText(option);
					
					//要先对二者进行非空的判断
					if(options.get(i).getImgUrl()==null){
						options.get(i).setImgUrl("");
					}
					if(options.get(i).getExamQuestionOptionTitle()==null){
						options.get(i).setExamQuestionOptionTitle("");
					}
					LinearLayout wvLayout = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					final WebView wv_sequenceText = WebViewUtils.initWebView(context, "",options.get(i).getExamQuestionOptionTitle(),options.get(i).getImgUrl(),false);
					//为Radiobutton添加点击事件
					layout.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							for (int i = 0; i < radioButtons.size(); i++) {
								radioButtons.get(i).setChecked(false);
								textViews.get(i).setTextColor(getResources().getColor(R.color.blue));
							}
							radioButton.setChecked(true);
							tv_sequence.setTextColor(getResources().getColor(R.color.white));
							//如果点了空白的地方，直接覆盖，相当于将item设置为未选择状态
							if("".equals(option))
								QuestionsActivity.questionsAnswerMap.put(info.getId(), null );
							else
								QuestionsActivity.questionsAnswerMap.put(info.getId(), option );//保存所选答案
							// Only the first selecting click after the flag was last set true
							// advances the pager. Clearing the flag stops later clicks from
							// skipping further pages.
							if (QuestionsViewPagerFragment.isNextPage()) {
								QuestionsActivity.NextPage();
								QuestionsViewPagerFragment.setNextPage(false);
							}
						}
					});
					QuestionsViewPagerControl.initSelectRadioButton(info.getId(),radioButton, tv_sequence,radioButton.getId());
					// 把WebView加入到水平的线性布局中
					wvLayout.addView(wv_sequenceText);
					layout.addView(optionsLayout);
					layout.addView(wvLayout);
					mLayoutGroup.addView(layout);
					// The lists are filled after each handler is attached, but handlers read them
					// only on a click, and by then every row has been added.
					radioButtons.add(radioButton);
					textViews.add(tv_sequence);
				}
			}else if("MultiChoice".equals(info.getExamQuestionType()) || "UndefinedChoice".equals(info.getExamQuestionType()) 
					|| "X".equals(info.getExamQuestionType()) ){//MultiChoice\UndefinedChoice\X都是多选
				final List<CheckBox> checkBoxs=new ArrayList<CheckBox>();
				final List<TextView> textViews=new ArrayList<TextView>();
				// Holds the option names in the same order as checkBoxs, so index i of each list
				// refers to the same option when the answer is built.
				final List<String> answers = new ArrayList<String>();
				for(int i=0;i<options.size();i++){
				//为每个选项添加一个复选框，并且在复选框后面添加一个WebView（用来显示选项内容）
					LinearLayout layout = QuestionsViewPagerControl.initLinearLayout(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					final String option=options.get(i).getExamQuestionOptionName();
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					FrameLayout optionsLayout = (FrameLayout) inflater.inflate(
							R.layout.questions_options_checkbox_item, null);
					final CheckBox checkBox = (CheckBox) optionsLayout
							.findViewById(R.id.questions_options_item_CheckBox);
					// Check-box ids are 1000 + i, e.g. the second option gets 1001.
					checkBox.setId((1000 + i));
					final TextView tv_sequence = (TextView) optionsLayout.findViewById(R.id.questions_options_CheckBox_item_TextView);
					tv_sequence.setText(option);
					
					//要先对二者进行非空的判断
					if(options.get(i).getImgUrl()==null){
						options.get(i).setImgUrl("");
					}
					if(options.get(i).getExamQuestionOptionTitle()==null){
						options.get(i).setExamQuestionOptionTitle("");
					}
					
					final WebView wv_sequenceText = WebViewUtils.initWebView(context, "",options.get(i).getExamQuestionOptionTitle(),options.get(i).getImgUrl(),false);
					//为复选框添加点击事件
					layout.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							// Toggles only this box and its label colour; the other boxes keep
							// their state. Unlike single choice, a click here never advances the
							// pager.
							if(!checkBox.isChecked()){
								checkBox.setChecked(true);
								tv_sequence.setTextColor(getResources().getColor(R.color.white));
							}else{
								checkBox.setChecked(false);
								tv_sequence.setTextColor(getResources().getColor(R.color.blue));
							}
							// Rebuilds the whole answer on every click by joining the checked
							// option names in option order. For example, with A and C checked the
							// stored answer is "AC", and with none checked the entry becomes null.
							String answer = "";
							for(int i=0;i<checkBoxs.size();i++){
								if(checkBoxs.get(i).isChecked()){
									answer+=answers.get(i);
								}
							}
							//如果存的答案是空的
							if("".equals(answer))
								QuestionsActivity.questionsAnswerMap.put(info.getId(), null);
							else
								QuestionsActivity.questionsAnswerMap.put(info.getId(), answer);
						}
					});
					QuestionsViewPagerControl.initSelectCheckBox(info.getId(),checkBox, tv_sequence);
					layout.addView(optionsLayout);
					layout.addView(wv_sequenceText);
					mLayoutGroup.addView(layout);
					checkBoxs.add(checkBox);
					textViews.add(tv_sequence);
					answers.add(option);
				}
			}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Bundle bundle = new Bundle();
		bundle.putBooleanArray("daan", new boolean[]{
			});
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	public QuestionsDataInfo getInfo() {
		return info;
	}

	public void setInfo(QuestionsDataInfo info) {
		this.info = info;
	}

	/**
	 * Public static accessors for the shared flag, so callers outside this page can re-enable
	 * auto-advance by setting it true.
	 */
	public static boolean isNextPage() {
		return isNextPage;
	}

	public static void setNextPage(boolean isNextPage) {
		QuestionsViewPagerFragment.isNextPage = isNextPage;
	}

	
}
