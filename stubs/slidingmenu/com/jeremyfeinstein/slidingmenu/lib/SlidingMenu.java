// Stand-in for the SlidingMenu library, which is not served: only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：窗口内容之上左右各一个菜单，显示时盖在内容上
 */
public class SlidingMenu extends FrameLayout {
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	private View menu, secondaryMenu;
	private int behindWidth = LayoutParams.MATCH_PARENT, rightBehindWidth = LayoutParams.MATCH_PARENT;

	public SlidingMenu(Context context) {
		super(context);
	}

	/**
	 * This stub ignores the mode and always keeps both menus, unlike the library, where the mode
	 * decides which side has a menu.
	 */
	public void setMode(int mode) {}

	public void setMenu(int layout) {
		menu = LayoutInflater.from(getContext()).inflate(layout, this, false);
	}

	public void setSecondaryMenu(int layout) {
		secondaryMenu = LayoutInflater.from(getContext()).inflate(layout, this, false);
	}

	public void setTouchModeAbove(int mode) {}

	public void setBehindWidthRes(int res) {
		behindWidth = getResources().getDimensionPixelSize(res);
	}

	public void setRightBehindWidthRes(int res) {
		rightBehindWidth = getResources().getDimensionPixelSize(res);
	}

	/**
	 * These three settings are ignored here, so menus appear and vanish at once, whereas the
	 * library fades and scrolls the menu while it slides.
	 */
	public void setFadeEnabled(boolean enabled) {}
	public void setFadeDegree(float degree) {}
	public void setBehindScrollScale(float scale) {}

	/** 把窗口内容移到本视图中，再放入两个菜单（隐藏） */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content);
		addBehind(menu, behindWidth, Gravity.START);
		addBehind(secondaryMenu, rightBehindWidth, Gravity.END);
		showContent();
		decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// 菜单接住点击，盖住下面的内容
	private void addBehind(View view, int width, int gravity) {
		view.setClickable(true);
		addView(view, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
	}

	// 菜单打开时点在菜单外面：收起菜单
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View open = menu.isShown() ? menu : secondaryMenu.isShown() ? secondaryMenu : null;
		if (open != null && ev.getAction() == MotionEvent.ACTION_DOWN && (ev.getX() < open.getLeft() || ev.getX() > open.getRight())) {
			showContent();
			return true;
		}
		return false;
	}

	public void showMenu() {
		secondaryMenu.setVisibility(View.GONE);
		menu.setVisibility(View.VISIBLE);
	}

	public void showSecondaryMenu() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.VISIBLE);
	}

	public void showContent() {
		menu.setVisibility(View.GONE);
		secondaryMenu.setVisibility(View.GONE);
	}
}
