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
		// context must be an Activity, since the menu attaches to its window.
		SlidingMenu Menu = new SlidingMenu(context);
		Menu.setMode(SlidingMenu.LEFT_RIGHT);
		Menu.setMenu(R.layout.item_leftmenu);
		Menu.setSecondaryMenu(R.layout.item_rightmenu);
		Menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		Menu.setBehindWidthRes(R.dimen.left_menu_width);

		Menu.setFadeEnabled(true);// 设置渐变效果，包括颜色和内容的大小
		Menu.setFadeDegree(0.4F);

		Menu.setBackgroundColor(Color.WHITE);
		// Scale 0 keeps the menu still while the content slides over it.
		Menu.setBehindScrollScale(0);

		Menu.setRightBehindWidthRes(R.dimen.right_menu_width);
		// Attaching before the commit puts the menu layouts, which hold the fragment containers,
		// into the window.
		Menu.attachToActivity((Activity) context, SlidingMenu.SLIDING_WINDOW);

		// Fragmentframeworkstuff
		MenuRightFragment menuRightFragment = new MenuRightFragment(Menu);
		ft.replace(R.id.ll_rightmenu_layout, menuRightFragment);

		MenuLeftFragment menuLeftFragment = new MenuLeftFragment(Menu);
		ft.replace(R.id.ll_leftmenu_layout, menuLeftFragment);
		// Commits the caller's transaction, so committing it again throws IllegalStateException.
		ft.commit();
		return Menu;
	}

}
