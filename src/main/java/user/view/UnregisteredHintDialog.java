/*
 * Shows the dialog_unregistered layout with agreement and privacy links, a cancel button and a
 * sure button. Cancel closes the dialog. Sure either hands the click to onSureListener or, when
 * none is set, opens User_register and closes itself. onSetListener calls super first, then routes
 * all four views to onClick. The links open through AppCommon.oppUrl with the dialog's mContext.
 */
package user.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.dialog.BaseDialog;

import com.velritra.mjapp.R;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

import user.activity.User_register;

public class UnregisteredHintDialog extends BaseDialog implements View.OnClickListener {

    public View.OnClickListener onSureListener;

    public UnregisteredHintDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unregistered;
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
                cancel();
                break;
            case R.id.tv_sure:
                // With no listener, the default opens registration and closes the dialog. With a
                // listener, the dialog stays open unless the listener closes it, and it receives
                // the tapped view.
                if(onSureListener == null) {
                    Intent intent = new Intent(mContext, User_register.class);
                    mContext.startActivity(intent);
                    cancel();
                }else {
                    onSureListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Passing null restores the default action; returning this allows chaining.
     */
    public UnregisteredHintDialog setOnSureListener(View.OnClickListener onSureListener) {
        this.onSureListener = onSureListener;
        return this;
    }
}
