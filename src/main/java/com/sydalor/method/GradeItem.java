/*
 * A row view for a grade list: it inflates a three-column layout into this LinearLayout and sizes
 * each column from the full screen width whenever that column's text is set.
 */
package com.sydalor.method;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuea.categoryId_43.R;

/**
 * 该类是添加了listView的搭配，主要是做成绩分析一栏的一个item布局效果
 *
 */
public class GradeItem extends LinearLayout {
	private TextView item_knowledgePoint, item_number, item_probability;

	public GradeItem(Context context) {
		super(context);
		initView(context);
	}

	public GradeItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.grade_layout_item, null);
		item_knowledgePoint = (TextView) view
				.findViewById(R.id.textView_grade_item_knowledgePoint);
		item_number = (TextView) view.findViewById(R.id.textView_grade_item_number);
		item_probability = (TextView) view.findViewById(R.id.textView_grade_item_probability);
		// 添加到布局
		addView(view);
	}

	public void setKnowledgePoint(CharSequence knowledgePoint) {
		// Widths come from the screen, not from this view: on a 1080-pixel-wide screen this column
		// gets 540 pixels and the other two get 270 each.
		item_knowledgePoint.setWidth(widthPixels() / 2);
		item_knowledgePoint.setText(knowledgePoint);
	}

	public void setNumber(CharSequence number) {
		item_number.setWidth(widthPixels() / 4);
		item_number.setText(number);
	}

	public void setProbability(CharSequence probability) {
		item_probability.setWidth(widthPixels() / 4);
		item_probability.setText(probability);
	}

	/**
	 * 得到手机屏幕的分辨率,这里只要宽分辨率
	 * 
	 * @return 当前宽度分辨率
	 */
	public int widthPixels() {
		// The full display width in pixels, read afresh on each call, so a later setter call uses
		// the current width.
		return getResources().getDisplayMetrics().widthPixels;
	}

}
