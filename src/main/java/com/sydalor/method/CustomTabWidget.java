/*
 * Builds a horizontal bar of tabs from a label array, one inflated item per label, with the
 * drawable at the same index shown above it. It starts with the first tab checked. Each tap runs
 * setTabsDisplay to recolour every item, then reports the index to the optional listener. The two
 * lists hold each item's text view and root view at the position equal to its index.
 */
package com.sydalor.method;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.xuea.categoryId_43.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TabWidget
 * 
 */
public class CustomTabWidget extends LinearLayout {
	/**
	 * Labels come only from the first attribute of the TabWidget styleable, and each label becomes
	 * one tab, in order. A widget made in code, with no attributes, has none.
	 */
	private CharSequence[] mLabels = new CharSequence[0];
	/**
	 * Drawable i is placed above label i, so the order here must match the label order.
	 */
	private int[] mDrawableIds = new int[] { R.drawable.firstscreen_button_questionbank_bg,
			R.drawable.firstscreen_button_video_bg, R.drawable.firstscreen_button_livetelecast_bg,
			R.drawable.firstscreen_button_information_bg };
	/**
	 * Optional; taps made while it is null only update the display.
	 */
	private OnTabSelectedListener mTabListener;
	// 内部选项列表集合类对象
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	private List<View> mViewList = new ArrayList<View>();

	public interface OnTabSelectedListener {
		void onTabSelected(int tabId);
	}

	public CustomTabWidget(Context context) {
		super(context);
		initTabWidget(context);
	}

	public CustomTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The labels must be read before initTabWidget runs, because that method builds one tab
		// per entry of mLabels; calling it first would build no tabs.
		TypedArray a = context.obtainStyledAttributes(attrs, com.sydalor.categoryId_1.R.styleable.TabWidget, defStyle, 0);
		mLabels = a.getTextArray(0);
		a.recycle();

		initTabWidget(context);
	}

	public CustomTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initTabWidget(final Context context) {
		// 布局如果不设置为水平方向的话，那么在使用过程中将有可能只能显示当前的一个Child
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// One params object is shared by every tab; weight 1 with wrap-content width splits the
		// spare width evenly, e.g. with four tabs each gets a quarter of it.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;

		int size = mLabels.length;
		// 构建底部导航按钮
		for (int i = 0; i < size; i++) {
			// A final copy of i, so each click listener keeps its own tab index.
			final int index=i;
			View view = inflater.inflate(R.layout.firstscreen_tab_item, null);
			CheckedTextView itemName = (CheckedTextView) view.findViewById(R.id.item_name);
			itemName.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null,
					null);
			itemName.setText(mLabels[i]);

			addView(view, params);
			// This tag is the index that setTabsDisplay compares against to pick the checked tab.
			itemName.setTag(i);
			mCheckedList.add(itemName);
			mViewList.add(view);

			// 监听事件
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The display updates before the listener is called, so the listener already
					// sees the new tab checked.
					setTabsDisplay(context, index);

					if (mTabListener != null) {
						mTabListener.onTabSelected(index);
					}
				}
			});

			// 设置每个底部按钮初始化属性
			if (i == 0) {
				// The first tab starts checked without any listener call.
				itemName.setChecked(true);
				itemName.setTextColor(this.getResources().getColor(R.color.blue));
			} else {
				itemName.setChecked(false);
				itemName.setTextColor(this.getResources().getColor(R.color.gray));
			}
		}
	}

	public void setTabsDisplay(Context context, int index) {
		int size = mCheckedList.size();

		for (int i = 0; i < size; i++) {
			CheckedTextView checkedTextView = mCheckedList.get(i);
			mViewList.get(i).setBackgroundColor(getResources().getColor(R.color.white));
			// At most one tab matches: index 2 checks the third item and greys the rest, while an
			// index outside the range greys them all.
			if ((Integer) checkedTextView.getTag() == index) {
				checkedTextView.setChecked(true);
				checkedTextView.setTextColor(getResources().getColor(R.color.blue));
			} else {
				checkedTextView.setChecked(false);
				checkedTextView.setTextColor(getResources().getColor(R.color.gray));
			}
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mTabListener = listener;
	}
}
