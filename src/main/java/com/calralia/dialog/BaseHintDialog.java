/*
 * Wraps an Android Dialog whose style and layout are looked up by name through WvGetResource, and
 * offers chained setters that reveal and fill views inside it. The constructor builds the dialog
 * and caches its window. Every setter then looks its view up in that window, so setters can run
 * before show(), but the layout must contain the named ids.
 */
package com.calralia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BaseHintDialog {
	public Context mCon;
	public Dialog dialog;
	public Window window;

	public BaseHintDialog(Context context) {
		this.mCon = context;

		dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(context, "layout", "xh_hint_dialog"));
		window = dialog.getWindow();
	}

	public void cancel() {
		dialog.cancel();
	}

	public void setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
	}

	/**
	 * Only makes the icon view visible. No image is set here, so it shows whatever the layout
	 * declares.
	 */
	public BaseHintDialog setIcon() {
		ImageView imageView = window.findViewById(WvGetResource.getIdByName(mCon, "id", "dialog_hint_icon"));
		imageView.setVisibility(View.VISIBLE);
		return this;
	}

	public BaseHintDialog setMessage(String message) {
		TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "dialog_hint_message"));
		txt.setVisibility(View.VISIBLE);
		txt.setText(message);
		return this;
	}
	
	/**
	 * Works like the one-argument form, and also makes the message text itself clickable with the
	 * given listener.
	 */
	public BaseHintDialog setMessage(String message,View.OnClickListener listener) {
		TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "dialog_hint_message"));
		txt.setVisibility(View.VISIBLE);
		txt.setText(message);
		txt.setOnClickListener(listener);
		return this;
	}

	/**
	 * VdsAgent receives the dialog only after Dialog.show() has run.
	 */
	public void show() {
		dialog.show();
		VdsAgent.showDialog(dialog);
	}
}
