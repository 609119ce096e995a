/*
 * Shows a popup centred over an Activity's window as soon as an instance is constructed, and keeps
 * its inflated text view reachable through tv. init() sizes the popup from the display, inflates
 * the content and ties dismissal to the decor view detaching, then shows the popup. Because of
 * that order, show() only changes the text view's visibility.
 */
package com.calralia.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calralia.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BaseToast {
	public Context mContext;

	public BaseToast(Context context) {
		this.mContext = context;
		init();
	}

	public TextView tv;

	/**
	 * The suppression is for getDefaultDisplay() and getDrawable(int), which are deprecated.
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		LayoutInflater mLayInflater = LayoutInflater.from(mContext);
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// 2. 获取popupwindow
		final PopupWindow popupWindow = new PopupWindow(mContext);
		// Size is a fraction of the whole display. On a 1080x1920 screen the popup is 360 wide and
		// 384 tall.
		popupWindow.setWidth(width / 3);
		popupWindow.setHeight(height / 5);
		// 3. 获取View
		View viewPopup = mLayInflater.inflate(R.layout.win_toast, null);
		tv = viewPopup.findViewById(R.id.tv_toast);
		tv.setText("哈哈哈哈");
		// 4. 设置内容视图
		popupWindow.setContentView(viewPopup);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.round_circle10_00000000));
		popupWindow.setOutsideTouchable(false);
		// The popup is neither focusable nor outside-touchable, so keys and touches outside it
		// still reach the activity underneath.
		popupWindow.setFocusable(false);
		// Shown over the activity's own window (a new view has no window token), and closed with it.
		View decorView = ((Activity) mContext).getWindow().getDecorView();
		// mContext must be an Activity, or the cast above throws ClassCastException. This listener
		// is what closes the popup: once the decor view leaves its window, the popup is dismissed.
		decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(decorView, Gravity.CENTER, 0, 0);
		VdsAgent.showAtLocation(popupWindow, decorView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Construction alone shows the popup, so the returned instance is already on screen.
	 */
	public static BaseToast showToast(Context context) {
		return new BaseToast(context);
	}

	/**
	 * The popup is already showing from construction; this only sets tv to VISIBLE.
	 */
	public void show() {
		tv.setVisibility(View.VISIBLE);
	}
}
