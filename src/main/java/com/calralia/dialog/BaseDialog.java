/*
 * Wraps a plain Dialog whose whole layout is built here. It is a white card with 10dp rounded
 * corners holding a padded title and message column, a divider and a 48dp button row. The card is
 * set as 280dp-wide content on a transparent window. show() settles the middle divider and the
 * message spacing from the visibility the setters left, so every setter meant to count must run
 * before show().
 */
package com.calralia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert with a title, a message and a cancel and a sure button (cancel on the left). The views are
 * built in code; each part stays hidden until its setter runs. Setters return this for chaining.
 * The buttons do not close the dialog: their listeners call cancel() themselves.
 */
public class BaseDialog {
	public Context mCon;
	/**
	 * The wrapped Dialog; show() and cancel() forward to it.
	 */
	public Dialog dialog;
	public TextView titleTv, messageTv, cancelTv, sureTv;
	public View btnLine;

	public BaseDialog(Context context) {
		this.mCon = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		// The rounded white card is drawn on root; the window background is made transparent below
		// so the corners show.
		bg.setCornerRadius(dp(10));
		root.setBackground(bg);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(dp(20), dp(24), dp(20), dp(24));
		titleTv = text(17, Color.parseColor("#ff333333"));
		titleTv.setTypeface(Typeface.DEFAULT_BOLD);
		messageTv = text(14, Color.parseColor("#ff999999"));
		content.addView(titleTv);
		content.addView(messageTv);
		root.addView(content);

		// 按钮上方横线
		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#ffe5e5e5"));
		// Height 1 here is raw pixels, not dp, so the divider stays one pixel thick at every
		// density.
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		cancelTv = text(16, Color.parseColor("#ff242422"));
		sureTv = text(16, Color.parseColor("#ff508eff"));
		btnLine = new View(context);
		btnLine.setBackgroundColor(Color.parseColor("#ffe5e5e5"));
		// Cancel and sure each have width 0 and weight 1, so two visible buttons split the row
		// evenly. A GONE button takes no space, and the other one fills the row.
		buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		buttons.addView(btnLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttons.addView(sureTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		// The card is 280dp wide and as tall as its content, including the padding and the 48dp
		// button row.
		dialog.setContentView(root, new ViewGroup.LayoutParams(dp(280), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * applyDimension gives a float that the cast truncates: 10dp at density 2.75 is 27.5 and is
	 * returned as 27.
	 */
	private int dp(float v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mCon.getResources().getDisplayMetrics());
	}

	private TextView text(int sp, int color) {
		TextView tv = new TextView(mCon);
		// Sizes are in sp, so the labels follow the user's font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(View.GONE);
		return tv;
	}

	public BaseDialog setTitle(String title) {
		titleTv.setText(title);
		titleTv.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseDialog setTitleColor(int color) {
		// The color setters leave visibility alone, so a color set on a part whose text setter
		// never ran is not seen.
		titleTv.setTextColor(color);
		return this;
	}

	public BaseDialog setMessage(String message) {
		messageTv.setText(message);
		messageTv.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseDialog setMessageColor(int color) {
		messageTv.setTextColor(color);
		return this;
	}

	public BaseDialog setSureButton(String text, View.OnClickListener listener) {
		sureTv.setText(text);
		sureTv.setOnClickListener(listener);
		sureTv.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseDialog setSureButtonTextColor(int color) {
		sureTv.setTextColor(color);
		return this;
	}

	public BaseDialog setCanselButton(String text, View.OnClickListener listener) {
		cancelTv.setText(text);
		cancelTv.setOnClickListener(listener);
		cancelTv.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseDialog setCancelButtonTextColor(int color) {
		cancelTv.setTextColor(color);
		return this;
	}

	public void show() {
		// 两个按钮都有时才显示中间竖线；有标题时消息与标题隔开
		btnLine.setVisibility(cancelTv.getVisibility() == View.VISIBLE && sureTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		messageTv.setPadding(0, titleTv.getVisibility() == View.VISIBLE ? dp(8) : 0, 0, 0);
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}
}
