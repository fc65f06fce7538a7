/*
 * Shows the question-bank screen for the chosen subject. onCreate binds the header views, starts a
 * background fetch of the subject list for the stored customer and category, and builds the
 * sliding menu and the listeners for the two header buttons. A non-empty result is handed to
 * subjectsHandler, which fills the parallel id and name lists, labels the subject bar with the
 * first name and builds the fragment for mIndex. Tapping the bar toggles a popup list of subjects;
 * choosing one stores its id in CustomerInfo and rebuilds the fragment. The static flags pick
 * which intent extra supplies the number for the first tab-0 fragment.
 */
package com.sydalor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.data.FirstScreenJsonData;
import com.sydalor.data.ReturnData;
import com.sydalor.fragment.QuestionBankFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.CustomTabWidget;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.method.SlidingMenuUtils;
import com.sydalor.utils.FirstScreenJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;
import com.xuea.categoryId_43.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 * 
 */
@SuppressLint("HandlerLeak")
public class CompositeActivity extends FragmentActivity implements CustomTabWidget.OnTabSelectedListener {
	private TextView tv_subject;
	private RelativeLayout layout_subjectName;
	private LinearLayout layout_subject;
	private ProgressDialogLoader loader;
	/**
	 * Message sent to subjectsHandler once the fetch returns a non-empty list.
	 */
	private Message message;
	private String categoryId, customerId;
	private SubjectNameAdapter subjectNameAdapter;
	private FragmentManager mManager;
	/**
	 * Tab index last shown: taken from the intent, replaced by the saved value on restore, and
	 * reused by onResume and by a subject choice.
	 */
	private int mIndex;
	/**
	 * The single fragment in center_layout; every onTabSelected call replaces it with a new
	 * instance.
	 */
	private QuestionBankFragment questionBankFragment;
	public static CompositeActivity instance = null;
	/**
	 * Static so ClickListener can open either side; created in initMenu.
	 */
	private static SlidingMenu slidingMenu = null;
	private ImageButton ib_navigation, ib_menu_right;
	private boolean isMoveMenu;
	public static boolean isInstance = false, isCountdownAndScore = false,
			isSection = false, isTopic = false, isScroll = false, isPay = false;
	
	private Handler subjectsHandler;
	/**
	 * subjectId and subjectNames are parallel lists: position i in one matches position i in the
	 * other, both built from the same data in subjectsHandler.
	 */
	private List<String> subjectId;
	private List<String> subjectNames;
	private String subjectIdstr;
	private boolean clickable = true;
	private List<FirstScreenJsonData> datas;
	private Handler countdownAndScoreHandler;
	private String title = "";
	/**
	 * Non-null exactly while the subject list is showing, so the bar click can use it as an
	 * open/close toggle.
	 */
	PopupWindow popupWindow;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载布局文件
		setContentView(R.layout.composite_layout);
		instance = this;
		setInstance(true);
		// Views must be bound first because initOnClick and SubjectName use them, and initDatas
		// sets mManager before onResume calls onTabSelected.
		initViews();
		initDatas();
		initMenu();
		initOnClick();
	}

	/**
	 * 初始化里面的视图
	 */
	public void initViews() {
		tv_subject = (TextView) findViewById(R.id.textView_subject_name);
		layout_subjectName = (RelativeLayout) findViewById(R.id.relativeLayout_subject_name);
		ib_navigation = (ImageButton) findViewById(R.id.imageButton_navigation);
		ib_menu_right = (ImageButton) findViewById(R.id.imageButton_rightMenu);
		((CustomTabWidget) findViewById(R.id.composite_tab_widget)).setOnTabSelectedListener(this);
	}

	// 科目Bar赋值
	public void SubjectName() {
		// Called only from subjectsHandler once subjectNames is filled; getItem(0) needs at least
		// one name, which holds because onPostExecute posts only non-empty lists.
		subjectNameAdapter = new SubjectNameAdapter(this);
		tv_subject.setText(subjectNameAdapter.getItem(0).toString());
		layout_subjectName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				} else {
					initpopuwindow();

				}
				
			}
		});
	}

	public void initpopuwindow() {
		Log.i("aaaa", "============");
		
		
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.popupwindow, null);
		// The popup is 300 by 250 pixels, and its content is the inflated list layout rather than
		// the view passed here.
		popupWindow = new PopupWindow(findViewById(R.id.linearLayout_lv_subjectname), 300, 250);
		popupWindow.setContentView(contentView);

		 listView = (ListView) contentView.findViewById(R.id.lv_menuleft_subjectname);
		 
		 Log.i("aaaa", listView==null?"aaa":"aaaa");
		 
		 // Shares the bar's adapter; each row's click handler closes the popup itself.
		 listView.setAdapter(subjectNameAdapter);
		 
		 
		
		popupWindow.setOutsideTouchable(true);
		// Focusable, a touch outside (the subject bar too) only closes the list; however it closes,
		// the field is cleared so the next tap on the bar opens it again.
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				popupWindow = null;
			}
		});

		Drawable win_bg = getResources().getDrawable(R.drawable.bg);
		popupWindow.setBackgroundDrawable(win_bg);

		// Placed with top gravity, offset 20 across and 150 down, in the window that holds the
		// subject bar.
		popupWindow.showAtLocation(layout_subjectName, Gravity.TOP, 20,
				150);

		popupWindow.setTouchInterceptor(touchLis);

	}

	/**
	 * Dismisses the popup on a touch outside it; the dismiss listener then clears the field.
	 * Returning false lets the popup's own touch handling continue.
	 */
	View.OnTouchListener touchLis = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				popupWindow.dismiss();
			}
			return false;
		}
	};

	/**
	 * The position indexes the parallel subjectId list, so it must be the same position used in
	 * subjectNames.
	 */
	public String getSubjectId(int position) {
		subjectIdstr = subjectId.get(position);
		return subjectIdstr;
	}

	// 初始化数据
	public void initDatas() {
		mIndex = getIntent().getIntExtra("onTabSelected", 0);
		mManager = getSupportFragmentManager();
		initData();
	}

	public void initData() {

		// Created on the main thread in onCreate, so handleMessage runs on the UI thread and may
		// touch views.
		subjectsHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				datas = (List<FirstScreenJsonData>) msg.obj;
				// Both lists are rebuilt from scratch for each message, so an earlier list is
				// never merged into them.
				subjectId = new ArrayList<String>();
				subjectNames = new ArrayList<String>();
				for (FirstScreenJsonData data : datas) {
					subjectId.add(data.getSubjectId());
					subjectNames.add(data.getSubjectName());

				}
				
				SubjectName();
				onTabSelected(mIndex);
			}
		};
		loader = new ProgressDialogLoader(getApplicationContext());
		// The result goes to onPostExecute, which forwards it to subjectsHandler.
		new SubjectsDataAsyncTask().execute();

	}

	/**
	 * 初始化侧边栏
	 */
	private void initMenu() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The menu is built with this transaction and kept in the static field for the header
		// buttons.
		slidingMenu = SlidingMenuUtils.initMenu(this, transaction);
	}

	/**
	 * 监听事件
	 */
	public void initOnClick() {
		// 搞一个点击事件侦听类
		ClickListener clickListener = new ClickListener();
		ib_navigation.setOnClickListener(clickListener);
		ib_menu_right.setOnClickListener(clickListener);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the current tab each time the activity returns to the front, including right
		// after onCreate, which can be before the subject list arrives.
		onTabSelected(mIndex);
	}

	/**
	 * 根据index显示相应的Fragment
	 */
	public void onTabSelected(int index) {
		// Each call hides and removes the current fragment, creates a new QuestionBankFragment
		// with a number taken from the intent, adds it to center_layout and commits.
		FragmentTransaction transaction = mManager.beginTransaction();
		hideFragments(transaction);
		Intent intent = getIntent();
		switch (index) {
		case 0:
			// For tab 0 only the first build reads the extras. The flags are checked in order, so
			// the last one set wins: with isTopic and isPay both true, PayNumber is used. Each
			// flag is cleared once read, and later rebuilds pass 0.
			int number = 0;
			if (questionBankFragment == null) {
				if (isSection()) {
					number = intent.getIntExtra("SectionNumber", 0);
					setSection(false);
				}
				if (isTopic()) {
					number = intent.getIntExtra("TopicNumber", 0);
					setTopic(false);
				}
				if (isScroll()) {
					number = intent.getIntExtra("ScrollNumber", 0);
					setScroll(false);
				}
				if (isPay()) {
					number = intent.getIntExtra("PayNumber", 0);
					setPay(false);
				}
				questionBankFragment = new QuestionBankFragment(this, number);
				transaction.add(R.id.center_layout, questionBankFragment);
			} else {
				transaction.remove(questionBankFragment);
				questionBankFragment = new QuestionBankFragment(this, number);
				transaction.add(R.id.center_layout, questionBankFragment);
			}
			break;
		case 1:
			// For tabs 1 to 3 the extra is read on every call and defaults to the tab index
			// itself, so tab 2 without ScrollNumber passes 2.
			int number_topic = intent.getIntExtra("TopicNumber", 1);
			if (questionBankFragment == null) {
				questionBankFragment = new QuestionBankFragment(this,
						number_topic);
				transaction.add(R.id.center_layout, questionBankFragment);
			} else {
				transaction.remove(questionBankFragment);
				questionBankFragment = new QuestionBankFragment(this,
						number_topic);
				transaction.add(R.id.center_layout, questionBankFragment);
			}
			break;
		case 2:
			int number_scroll = intent.getIntExtra("ScrollNumber", 2);
			if (questionBankFragment == null) {
				questionBankFragment = new QuestionBankFragment(this,
						number_scroll);
				transaction.add(R.id.center_layout, questionBankFragment);
			} else {
				transaction.remove(questionBankFragment);
				questionBankFragment = new QuestionBankFragment(this,
						number_scroll);
				transaction.add(R.id.center_layout, questionBankFragment);
			}
			break;
		case 3:
			int number_pay = intent.getIntExtra("PayNumber", 3);
			if (questionBankFragment == null) {
				questionBankFragment = new QuestionBankFragment(this,
						number_pay);
				transaction.add(R.id.center_layout, questionBankFragment);
			} else {
				transaction.remove(questionBankFragment);
				questionBankFragment = new QuestionBankFragment(this,
						number_pay);
				transaction.add(R.id.center_layout, questionBankFragment);
			}
			break;

		}
		// Stored so that onResume and a subject choice rebuild the same tab.
		mIndex = index;
		// Allowing state loss lets this run even after the activity's state has been saved, for
		// example from a late handler message.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏 fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (questionBankFragment != null) {
			transaction.hide(questionBankFragment);
		}

	}

	// 存储四大模块的状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Restore runs before onResume, so the saved index overrides the intent extra and the same
		// tab is rebuilt.
		outState.putInt("index", mIndex);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mIndex = savedInstanceState.getInt("index");
	}

	/**
	 * Maps the navigation button to the main menu and the right button to the secondary menu.
	 */
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageButton_rightMenu:
				slidingMenu.showSecondaryMenu();
				break;
			case R.id.imageButton_navigation:
				slidingMenu.showMenu();
				break;
			}
		}

		private FragmentManager getSupportFragmentManager() {
			return null;
		}
	}

	public interface OnArticleSelectedListener {
		public void onArticleSelectedListener(String urlStr);
	}

	/**
	 * 获取科目信息
	 * 
	 */
	public class SubjectsDataAsyncTask extends
			AsyncTask<Object, Object, List<FirstScreenJsonData>> {

		/**
		 * Returns null when either id is missing or when the request returns nothing. Otherwise it
		 * parses the response envelope and then parses its data field into the subject list.
		 */
		@Override
		protected List<FirstScreenJsonData> doInBackground(Object... params) {
			customerId = CustomerInfo.getCustomerId();
			categoryId = CustomerInfo.getCategoryId();
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", customerId);
			data.put("categoryId", categoryId);
			if (customerId == null || categoryId == null) {
				return null;
			}
			String result = RequestUrl.sendData(
					GlobalProperty.allSubjectInformation, data);
			if (result != null) {
				ReturnData returnData = ParseJsonUtils.parseJson(result);
				String resultData = returnData.getData();
				return FirstScreenJsonDataUtils.parseJson(resultData);
			}

			return null;
		}

		@Override
		protected void onPostExecute(List<FirstScreenJsonData> result) {
			super.onPostExecute(result);
			// A null or empty list changes nothing, so the bar stays unlabeled and SubjectName is
			// never called. Otherwise the first subject becomes the stored subject before the list
			// is posted.
			if (result != null && result.size() > 0) {
				CustomerInfo.setSubjectId(result.get(0).getSubjectId());
				message = subjectsHandler.obtainMessage();
				message.obj = result;
				subjectsHandler.sendMessage(message);
			}
		}
	}

	/**
	 * 每个item的适配器
	 * 
	 */
	public class SubjectNameAdapter extends BaseAdapter {
		private Context context;

		public SubjectNameAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return subjectNames.size();
		}

		@Override
		public Object getItem(int position) {
			return subjectNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are inflated once and reused; the holder avoids repeating findViewById on each
			// bind.
			if (convertView == null) {
				convertView = LayoutInflater
				.from(CompositeActivity.this.getApplicationContext()).inflate(R.layout.fragment_leftmenu_subjectname_item, null, true);
				viewHolder = new ViewHolder();
				viewHolder.dropdown_txt = (TextView) convertView
						.findViewById(R.id.myspinner_dropdown_txt);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.dropdown_txt.setText(subjectNames.get(position));
			// Reassigned on every bind because a reused row can show a different position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A choice updates the label, title and stored subject id, rebuilds the
					// current tab for that subject, and then closes the popup.
					tv_subject.setText(subjectNames.get(position));
					title = subjectNames.get(position);
					CustomerInfo.setSubjectId(getSubjectId(position));							
					loader = new ProgressDialogLoader(
							getApplicationContext());
					onTabSelected(mIndex);
					popupWindow.dismiss();
				}
			});
			return convertView;
		}

		// 减少内存的提高效率的类
		class ViewHolder {
			TextView dropdown_txt;
		}
	}

	public static boolean isInstance() {
		return isInstance;
	}

	public static void setInstance(boolean isInstance) {
		CompositeActivity.isInstance = isInstance;
	}

	/**
	 * These flags are read and cleared within this class only in onTabSelected, when tab 0 is
	 * first built.
	 */
	public static boolean isSection() {
		return isSection;
	}

	public static void setSection(boolean isSection) {
		CompositeActivity.isSection = isSection;
	}

	public static boolean isTopic() {
		return isTopic;
	}

	public static void setTopic(boolean isTopic) {
		CompositeActivity.isTopic = isTopic;
	}

	public static boolean isScroll() {
		return isScroll;
	}

	public static void setScroll(boolean isScroll) {
		CompositeActivity.isScroll = isScroll;
	}

	public static boolean isPay() {
		return isPay;
	}

	public static void setPay(boolean isPay) {
		CompositeActivity.isPay = isPay;
	}
	
}
