/*
 * Wraps a Dialog built from named style and layout resources, with an optional title plus show,
 * cancel and cancelable controls. Views are looked up in the window cached by the constructor.
 */
package com.calralia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class XhLoadingDialog {
	public Context mCon;
	public Dialog dialog;
	public Window window;

	public XhLoadingDialog(Context context) {
		this.mCon = context;

		dialog = new Dialog(context, WvGetResource.getIdByName(context, "style", "dialog"));
		dialog.setContentView(WvGetResource.getIdByName(context, "layout", "xh_loading_dialog"));
		window = dialog.getWindow();
	}

	public void cancel() {
		dialog.cancel();
	}

	public void setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
	}

	/**
	 * Shows the title view even when the text is null or empty.
	 */
	public XhLoadingDialog setTitle(String title) {
		TextView txt = window.findViewById(WvGetResource.getIdByName(mCon, "id", "dialog_title"));
		txt.setVisibility(View.VISIBLE);
		txt.setText(title);
		return this;
	}

	public void show() {
		dialog.show();
		VdsAgent.showDialog(dialog);
	}
}
