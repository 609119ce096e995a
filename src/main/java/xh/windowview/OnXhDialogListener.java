/*
 * Single callback, onCancel, which receives the BaseDialog involved.
 */
package xh.windowview;

import com.calralia.dialog.BaseDialog;

public interface OnXhDialogListener {
	void onCancel(BaseDialog dialog);
}
