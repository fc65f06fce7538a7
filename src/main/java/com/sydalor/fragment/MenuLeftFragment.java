/*
 * Left sliding menu with two entries. Each tap first closes the menu to show the content, then
 * either sets question type 7 in CustomerInfo and opens QuestionsActivity, or opens
 * LearnAnalyzeActivity.
 */
package com.sydalor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.activity.LearnAnalyzeActivity;
import com.sydalor.activity.QuestionsActivity;
import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

/**
 * 左侧菜单：继续上次练习、学习统计
 */
@SuppressLint("ValidFragment")
public class MenuLeftFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set only by the one-argument constructor; onClick calls it on every tap, so it must be
	 * present.
	 */
	private SlidingMenu menu;

	/**
	 * A no-argument constructor lets the framework recreate the fragment; it leaves menu unset.
	 */
	public MenuLeftFragment() {
		super();
	}

	public MenuLeftFragment(SlidingMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_left_fragment, container, false);
		view.findViewById(R.id.menu_left_continue).setOnClickListener(this);
		view.findViewById(R.id.menu_left_statistics).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		menu.showContent();
		switch (v.getId()) {
		// 继续上次练习
		case R.id.menu_left_continue:
			// Written to shared state before startActivity, so the value is already in place when
			// the new screen starts.
			CustomerInfo.setQuestionsType(7);
			startActivity(new Intent(getActivity(), QuestionsActivity.class));
			break;
		// 学习统计
		case R.id.menu_left_statistics:
			startActivity(new Intent(getActivity(), LearnAnalyzeActivity.class));
			break;
		}
	}
}
