/*
 * Builds a SlidingMenu with a left and a right menu and attaches it to the given Activity's
 * window. It fills both menus with fragments through the caller's transaction, which it commits.
 */
package com.sydalor.method;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.fragment.MenuLeftFragment;
import com.sydalor.fragment.MenuRightFragment;
import com.xuea.categoryId_43.R;

/**
 * 类说明：侧滑栏工具类
 * 
 */
public class SlidingMenuUtils {

	/**
	 * 方法说明：初始化SlidingMenu，设置参数并加载左右菜单布局
	 * 
	 * @param context当前活动
	 * @param 当前活动流程容器
	 * @return 初始化SlidingMenu
	 */
	public static SlidingMenu initMenu(Context context, FragmentTransaction ft) {
		SlidingMenu menu = new SlidingMenu(context);
		menu.setMode(SlidingMenu.LEFT_RIGHT);
		menu.setMenu(R.layout.item_leftmenu);
		menu.setSecondaryMenu(R.layout.item_rightmenu);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindWidthRes(R.dimen.left_menu_width);

		menu.setFadeEnabled(true);// 设置渐变效果，包括颜色和内容的大小
		menu.setFadeDegree(0.4F);

		menu.setBackgroundColor(Color.WHITE);
		// Scale 0 keeps the menus still while the content slides over them.
		menu.setBehindScrollScale(0);

		menu.setRightBehindWidthRes(R.dimen.right_menu_width);
		// The context must be an Activity; SLIDING_WINDOW moves the whole window, title bar
		// included, not only the content view.
		menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_WINDOW);

		// Fragmentframeworkstuff
		MenuRightFragment menuRightFragment = new MenuRightFragment(menu);
		ft.replace(R.id.ll_rightmenu_layout, menuRightFragment);

		MenuLeftFragment menuLeftFragment = new MenuLeftFragment(menu);
		ft.replace(R.id.ll_leftmenu_layout, menuLeftFragment);
		// The transaction is committed here, so the caller must pass one that has not already been
		// committed.
		ft.commit();
		return menu;
	}

}
