/*
 * Right sliding menu that shows the current category name from CustomerInfo and has one entry; the
 * entry closes the menu and opens UserAlterActivity.
 */
package com.sydalor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.global.CustomerInfo;
import com.xuea.categoryId_43.R;

/**
 * 右侧菜单：用户中心（所属分类、修改密码）
 */
@SuppressLint("ValidFragment")
public class MenuRightFragment extends Fragment {
	/**
	 * Set only by the one-argument constructor; the click handler calls it, so it must be present.
	 */
	private SlidingMenu menu;

	public MenuRightFragment() {
		super();
	}

	public MenuRightFragment(SlidingMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The category name is read once, when the view is created, so a later change in
		// CustomerInfo shows only after the view is rebuilt.
		View view = inflater.inflate(R.layout.menu_right_fragment, container, false);
		((TextView) view.findViewById(R.id.menu_right_category)).setText(CustomerInfo.getCategoryName());
		// 修改密码
		view.findViewById(R.id.menu_right_alter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.showContent();
				startActivity(new Intent(getActivity(), UserAlterActivity.class));
			}
		});
		return view;
	}
}
