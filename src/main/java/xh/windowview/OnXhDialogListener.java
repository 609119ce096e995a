package xh.windowview;

/**
 * Single callback; onCancel receives the BaseDialog being cancelled.
 */
public interface OnXhDialogListener {
	void onCancel(BaseDialog dialog);
}
