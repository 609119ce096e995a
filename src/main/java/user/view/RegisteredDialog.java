/*
 * Dialog for the dialog_registered layout. setOnSureListener attaches a caller's handler to
 * tv_sure and returns this for chaining.
 */
package user.view;

import android.content.Context;
import android.view.View;

import base.dialog.BaseDialog;

import com.velritra.mjapp.R;

public class RegisteredDialog extends BaseDialog {

    public Context mContext;

    public RegisteredDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_registered;
    }

    /**
     * Each call replaces the listener on tv_sure; returning this lets it chain onto construction.
     */
    public RegisteredDialog setOnSureListener(View.OnClickListener onSureListener) {
        findViewById(R.id.tv_sure).setOnClickListener(onSureListener);
        return this;
    }
}
