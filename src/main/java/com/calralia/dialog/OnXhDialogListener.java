/*
 * Single-method callback that is handed a BaseDialog through onCancel.
 */
package com.calralia.dialog;

public interface OnXhDialogListener {
    void onCancel(BaseDialog xhadDialog);
}
