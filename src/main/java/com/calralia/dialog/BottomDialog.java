/*
 * Wraps a Dialog with three text buttons: top, bottom and cancel. Chained setters give each button
 * its text, listener and colour. The constructor builds the dialog from named resources, caches
 * its window and wires the view named bottom_dialog_layout to cancel the dialog, and every setter
 * looks its view up in that cached window. Button listeners belong wholly to the caller, so a
 * button closes the dialog only if its listener calls cancel().
 */
package com.calralia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BottomDialog {
	public Context mCon;
	public Dialog dialog;
	public Window window;

	public BottomDialog(Context context) {
		this.mCon = context;

		dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(context, "layout", "xh_bottom_dialog"));
		window = dialog.getWindow();
		// A click on this container view cancels the dialog. The cancel() called here is the outer
		// BottomDialog method.
		window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_layout")).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				cancel();
			}
		});
	}

	public void cancel() {
		dialog.cancel();
	}

	/**
	 * Replaces any listener set earlier on the same view. The dialog is not cancelled after the
	 * click.
	 */
	public BottomDialog setBottomButton(String txt, View.OnClickListener listener) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_bottom"));
		textView.setText(txt);
		textView.setOnClickListener(listener);
		return this;
	}

	/**
	 * Color.parseColor throws an unchecked exception for a string it cannot parse, so the colour
	 * string must be in a format it accepts.
	 */
	public BottomDialog setBottomButtonColor(String color) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_bottom"));
		textView.setTextColor(Color.parseColor(color));
		return this;
	}

	/**
	 * Targets the bottom_dialog_cancel view; like the other buttons, it does not cancel the dialog
	 * on its own.
	 */
	public BottomDialog setCanselButton(String txt, View.OnClickListener listener) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_cancel"));
		textView.setText(txt);
		textView.setOnClickListener(listener);
		return this;
	}

	public BottomDialog setCanselButtonColor(String color) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_cancel"));
		textView.setTextColor(Color.parseColor(color));
		return this;
	}

	public BottomDialog setTopButton(String txt, View.OnClickListener listener) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_top"));
		textView.setText(txt);
		textView.setOnClickListener(listener);
		return this;
	}

	public BottomDialog setTopButtonColor(String color) {
		TextView textView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "bottom_dialog_top"));
		textView.setTextColor(Color.parseColor(color));
		return this;
	}

	public void show() {
		dialog.show();
		VdsAgent.showDialog(dialog);
	}
}
