/*
 * Shared base for the login screens. It asks for the phone-state permission on creation and, once
 * granted, stores the device number that subclasses send with login requests. It also gives
 * subclasses back-button handling, phone-number checks, finishing with RESULT_OK and a
 * customer-service call dialog gated on the call permission. Whenever the screen resumes while a
 * user is already logged in, it finishes at once.
 */
package user.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import base.activity.BaseActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.DecimalUtil;

import java.util.Set;

import plug.utils.MyToast;
import plug.utils.PermissionTools;

import user.utils.UserInfo;

public class UserLoginParentActivity extends BaseActivity {
    public String deviceno;//设备号
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result arrives in onRequestPermissionOk; until then, or if it is refused, deviceno
        // stays null.
        requstPermisson(this, Manifest.permission.READ_PHONE_STATE, READ_PHONE_STATE_CODE);
    }

    @Override
    public void initView() {
        View backView = this.findViewById(R.id.title_left_img);
        ImageView closeView = this.findViewById(R.id.v_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the soft keyboard for this view's window before finishing the screen.
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    finish();
                }
            });
        }
        if (closeView!=null){
            closeView.setImageResource(R.drawable.i_close_login);
        }
    }

    /**
     * 校验电话
     */
    public boolean isvalidate(String phone) {
        // Trims first so a number padded with spaces is checked as bare digits; the trimmed copy
        // is not handed back to the caller.
        phone = phone.trim();
        if (TextUtils.isEmpty(phone)) {
            MyToast.makeText(this, getResources().getString(R.string.title_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!DecimalUtil.isChinaPhoneLegal(phone)) {
            MyToast.makeText(this, getResources().getString(R.string.title_phone1), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void onLoginSucess() {
        // RESULT_OK lets a screen that started this one for a result tell a login apart from a
        // plain back press, which leaves the default cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    public void onServiceClick() {
        BaseDialog baseDialog = new BaseDialog(mContext);
        baseDialog.setTitle(Tools.getServiceNumber())
                .setCanselButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseDialog.cancel();
                    }
                }).setSureButton("呼出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the permission is requested here; the call itself is placed in
                // onRequestPermissionOk under the same request code.
                requstPermisson(UserLoginParentActivity.this, Manifest.permission.CALL_PHONE, PermissionTools.PERMISS_PHONE_CODE);
                baseDialog.cancel();
            }
        }).show();
    }

    @Override
    public void onDestroy() {
        ToolsDevice.closeKeybord(new EditText(this), this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionFaile(int requestCode) {
        super.onRequestPermissionFaile(requestCode);
        // Only the call permission shows a message; a refused phone-state permission is silent and
        // leaves deviceno null.
        if (requestCode == PermissionTools.PERMISS_PHONE_CODE) {
            Tools.showToast(mContext, "请打开拨打电话权限");
        }
    }

    @Override
    public void onRequestPermissionOk(int requestCode) {
        super.onRequestPermissionOk(requestCode);
        switch (requestCode) {
            case PermissionTools.PERMISS_PHONE_CODE:
                Tools.gotoPhoneService(mContext);
                break;
            case READ_PHONE_STATE_CODE:
                deviceno = ToolsDevice.getDeviceId();
                break;
        }
    }

    public void setOnFocusChangeListener(EditText et, final View line) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Highlights the underline in the accent colour while the field has focus and
                    // returns it to light grey when focus leaves.
                    line.setBackgroundColor(Color.parseColor("#005751"));
                } else {
                    line.setBackgroundColor(Color.parseColor("#e6e6e6"));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a login finished on another screen opened from here also
        // closes this one with RESULT_OK.
        if (UserInfo.isLogin()) {
            onLoginSucess();
        }
    }

    public void setJpushAlias(final String alias){
        JPushInterface.setAlias(mContext, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                // Any non-zero result calls setAlias again with the same alias a minute later,
                // repeating until the callback reports 0.
                if (code != 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setJpushAlias(alias);
                        }
                    }, 60 * 1000);
                }
            }
        });
    }
}
