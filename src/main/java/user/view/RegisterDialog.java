/*
 * Shows the dialog_register layout with four clickable views. Two of them open the registration
 * agreement and privacy URLs through AppCommon.oppUrl. Cancel and sure are passed on to
 * onDialogListener. onSetListener calls super before wiring the clicks, so the base dialog's own
 * setup runs first.
 */
package user.view;

import android.content.Context;
import android.view.View;

import base.dialog.BaseDialog;

import com.velritra.mjapp.R;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {

    public OnDialogListener onDialogListener;

    public RegisterDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_register;
    }

    @Override
    public void onSetListener() {
        super.onSetListener();

        findViewById(R.id.tv_register_info).setOnClickListener(this);
        findViewById(R.id.tv_user_private).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_register_info:
                AppCommon.oppUrl(mContext, StringUtils.userRegiAgreement);
                break;
            case R.id.tv_user_private:
                AppCommon.oppUrl(mContext, StringUtils.userUserPrivate);
                break;
            case R.id.tv_cancel:
                // The dialog does not close itself on cancel or sure; closing is left to the
                // listener. The listener must be set through setOnDialogListener before either
                // button is tapped.
                onDialogListener.onCancelClick();
                break;
            case R.id.tv_sure:
                onDialogListener.onSureClick();
                break;
        }
    }

    /**
     * Callbacks for the two action buttons; the link views are handled inside the dialog and never
     * reach these.
     */
    public interface OnDialogListener{
        /**
         * 点击确定
         */
        void onSureClick();
        /**
         * 点击取消
         */
        void onCancelClick();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
