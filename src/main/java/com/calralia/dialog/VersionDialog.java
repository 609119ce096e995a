/*
 * Wraps a Dialog built from named style and layout resources, filling its title, hint, message
 * rows and buttons through mostly chained setters. Each setter looks its view up in the cached
 * window. Text setters skip null or empty input and leave what the layout already shows. The
 * message goes either into one text view or into one inflated row per line, and the cancel control
 * is either a close image or a text button.
 */
package com.calralia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class VersionDialog {
	/**
	 * Only STYLE_FUNNY changes anything in setStyle; STYLE_CAIPU and any other value leave the
	 * layout as it is.
	 */
	public static final String STYLE_CAIPU = "caipu";
	public static final String STYLE_FUNNY = "funny";
	public Context mCon;
	public Dialog dialog;
	public Window window;

	public VersionDialog(Context context) {
		this.mCon = context;

		dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(mCon, "layout", "vs_dialog"));
		window = dialog.getWindow();
	}

	public void cancel() {
		dialog.cancel();
	}

	/**
	 * The listener runs whenever the dialog is cancelled, which includes cancel() and, when the
	 * dialog is cancelable, the back key.
	 */
	public VersionDialog setCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
		return this;
	}

	public void setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
	}

	/**
	 * Uses the close image as the cancel control and hides the text button; the other overload
	 * does the reverse. Neither shows the view it hid, so calling both hides both.
	 */
	public VersionDialog setCanselButton(View.OnClickListener listener) {
		window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_cansel_tv")).setVisibility(View.GONE);
		window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_close_imv")).setOnClickListener(listener);
		return this;
	}

	/**
	 * An empty txt keeps the layout's own text but still attaches the listener.
	 */
	public VersionDialog setCanselButton(String txt, View.OnClickListener listener) {
		window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_close_imv")).setVisibility(View.GONE);
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_cansel_tv"));
		if (!TextUtils.isEmpty(txt)) {
			textView.setText(txt);
		}
		textView.setOnClickListener(listener);
		return this;
	}

	public VersionDialog setHint(String hint) {
		if (!TextUtils.isEmpty(hint)) {
			TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_dialog_hint"));
			txt.setText(hint);
		}
		return this;
	}

	public VersionDialog setHintColor(String color) {
		if (!TextUtils.isEmpty(color)) {
			((TextView) window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_dialog_hint"))).setTextColor(Color.parseColor(color));
		}
		return this;
	}

	/**
	 * A null or empty message changes nothing. isMustUp selects the single text view; otherwise
	 * the message becomes one row per line.
	 */
	public VersionDialog setMessage(String message, boolean isMustUp) {
		if (TextUtils.isEmpty(message)) {
			return this;
		}
		if (isMustUp) {
			TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_must_up_message"));
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
		} else {
			// Splits on newline: "a\nb" gives two rows and "a\n\nb" gives three with an empty
			// middle row. "a\n" gives one, since String.split drops trailing empty strings.
			String[] contents = message.split("\\n");
			LayoutInflater lin = LayoutInflater.from(mCon);
			LinearLayout ll_content = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_ll_content"));
			// The container is cleared first, so a second call replaces the rows instead of adding
			// to them.
			ll_content.removeAllViews();
			for (String s : contents) {
				// Inflated with a null parent, so the row root's layout attributes are not applied
				// when it is added.
				View content_child = lin.inflate(WvGetResource.getIdByName(mCon, "layout", "vs_dialog_item_content"), null);
				TextView txt = content_child.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_item_content"));
				txt.setText(s);
				ll_content.addView(content_child);
			}
		}
		return this;
	}

	/**
	 * Not chainable. For STYLE_FUNNY it sets the hint colour and the sure button's background
	 * drawable.
	 */
	public void setStyle(String style) {
		if (STYLE_FUNNY.equals(style)) {
			setHintColor("#FEB913");
			setSureButtonBG(WvGetResource.getIdByName(mCon, "drawable", "round_feb913"));
		}
	}

	public VersionDialog setSureButton(String txt, View.OnClickListener listener) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_true_tv"));
		textView.setText(txt);
		textView.setOnClickListener(listener);
		return this;
	}

	public VersionDialog setSureButtonBG(int res) {
		// Non-positive ids are ignored, so 0 leaves the current background unchanged.
		if (res > 0) {
			((TextView) window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_true_tv"))).setBackgroundResource(res);
		}
		return this;
	}

	public VersionDialog setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "vs_title"));
			// The title view is made visible only here, so without a non-empty title it keeps its
			// layout visibility.
			txt.setVisibility(View.VISIBLE);
			txt.setText(title);
		}
		return this;
	}

	public void show() {
		dialog.show();
		VdsAgent.showDialog(dialog);
	}
}
