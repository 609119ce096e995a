/*
 * Second step of a phone login. It takes the phone number from the launching intent, requests an
 * SMS code as soon as data is set up, then checks the typed code before logging in or registering.
 * A login tap runs a chain of callbacks: a format check, a server check of the code, then a lookup
 * of whether the number already has an account. That lookup leads to a login POST, or, after the
 * user confirms a dialog, a registration POST. Both paths end in the parent's onLoginSucess, and
 * each POST carries the parent's deviceno.
 */
package user.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import java.util.LinkedHashMap;

import plug.utils.AppCommon;
import plug.utils.MyToast;
import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.bean.UserInfos;
import user.utils.UserInfo;
import user.utils.UserLoginUtils;
import user.view.UnregisteredHintDialog;

/**
 * 快捷登录(校验验证码是否注册过激)
 */

public class UserLoginIndentifingActivity extends UserLoginParentActivity {
    /**
     * registerCode holds the code captured at the last login tap, and the later login and
     * registration requests send this stored value.
     */
    public String registerCode = "", msgPush;
    public Button btnLogin;
    public TextView txtCodeTime;
    public EditText etRegisterCode;
    public TextView btnCaptcha;
    public String phone;
    /**
     * Reused across login attempts: each attempt writes the same four keys, so old values are
     * overwritten, not piled up.
     */
    public LinkedHashMap<String, String> map = new LinkedHashMap<>();
    /**
     * Counts code requests, including the automatic one from initData, and is reported with the
     * registration result.
     */
    public int authCodeCounts=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_login_indentifing);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.id_title)).setText("手机号快捷登录");
        etRegisterCode = findViewById(R.id.id_register_code);
        txtCodeTime = findViewById(R.id.bt_getcode_time);
        btnCaptcha = findViewById(R.id.bt_getcode);//获取验证码
        btnLogin = findViewById(R.id.bt_login);
        etRegisterCode.requestFocus();
        // Starts dimmed because the code field is empty; the watcher added in addClick restores
        // full opacity once text is typed.
        btnLogin.setAlpha(0.2f);
    }

    @Override
    public void initData() {
        super.initData();
        phone = getIntent().getStringExtra("phone");
        msgPush = getSharedPreferences("loginToken", Context.MODE_PRIVATE).getString("msgPush", "");
        getRegisterCode();
    }


    @Override
    public void addClick() {
        super.addClick();
        btnCaptcha.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
        etRegisterCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the opacity changes, so the button stays clickable while empty and isValid
                // is what rejects an empty code.
                if (s.length() > 0) {
                    btnLogin.setAlpha(1f);
                } else {
                    btnLogin.setAlpha(0.2f);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bt_login: //登录
                ToolsDevice.closeKeybord(etRegisterCode, mContext);
                checkCode();
                break;
            case R.id.bt_getcode://验证码
                getRegisterCode();
                break;
            case R.id.tv_service:
                onServiceClick();
                break;
        }
    }

    /**
     * 验证码是否正确
     */
    private void checkCode() {
        ToolsDevice.closeKeybord(etRegisterCode, mContext);
        registerCode = etRegisterCode.getText().toString().trim();
        // Only a flag of 50 or more from the code check moves on to the account lookup; any lower
        // flag ends the flow here.
        if (isValid())
            ReqInternet.in().doGet(StringUtils.userChekVerificationCode + "?mobile=" + phone + "&verifyCode=" + registerCode, new InternetCallback(mContext) {
                @Override
                public void loaded(int flag, String url, Object msg) {
                    if (flag >= 50)
                        checkRigister();
                }
            });
    }

    /**
     * 检查是否注册过
     */
    private void checkRigister() {
        ReqInternet.in().doGet(StringUtils.userChekMobile + phone, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    // The response is parsed as JSON and its mobileExist boolean picks the branch:
                    // true logs the account in, false shows a dialog, and registration starts only
                    // when its confirm button is tapped.
                    if (FastJsonConvert.convertString2JSONObject(String.valueOf(msg)).getBoolean("mobileExist")) {
                        jugeLogin();
                    } else {
                        new UnregisteredHintDialog(mContext).setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jugeRigister();
                            }
                        }).show();
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        ToolsDevice.requistFouse(etRegisterCode);
        // Incremented before the request is sent, so the count also includes requests that later
        // fail.
        authCodeCounts+=1;
        UserLoginUtils.requstVerificationCode(mContext,phone, btnCaptcha, txtCodeTime);
    }

    /**
     * 校验验证码格式
     */
    private boolean isValid() {
        registerCode = etRegisterCode.getText().toString().trim();
        if (StringUtils.isEmpty(registerCode)) {
            MyToast.makeText(this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the length is checked, so "12ab" passes and is left to the server, while "123" or
        // "12345" is rejected.
        if (registerCode.length() != 4) {
            MyToast.makeText(this, "验证码格式错误!", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void jugeLogin() {
        map.put("mobile", phone);
        map.put("verificationCode", registerCode);
        map.put("loginType", "sms");
        // deviceno stays null unless the parent was granted the phone-state permission, so this
        // entry can be null.
        map.put("deviceNo", deviceno);
        ReqInternet.in().doPost(StringUtils.userLoginUrl, map, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                if (flag >= 50) {
                    UserInfos userInfo = UserInfo.onLogin(String.valueOf(msg));
                    // The screen closes only when the parsed UserInfos reports a logged-in state.
                    if (userInfo.isLogin()) {
                        onLoginSucess();
                    }
                }
            }
        });

    }

    private void jugeRigister() {
        // A local map shadows the field, so registration always sends a fresh set of four entries,
        // including regSource.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("mobile", phone);
        map.put("verificationCode", registerCode);
        map.put("deviceNo", deviceno);
        map.put("regSource", "2");
        ReqInternet.in().doPost(StringUtils.userRegister, map, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // On success the main screen is opened, the response is stored as the login, this
                // screen closes and sign-up is reported as done; a lower flag reports it as
                // failed.
                if (flag >= 50) {
                    AppCommon.oppUrl(mContext, "home.activity.MainActivity");
                    Tools.showToast(mContext, "登录成功");
                    UserInfo.onLogin(String.valueOf(msg));
                    onLoginSucess();
                    UserInfo.onSign(phone,authCodeCounts,"手机号",true);
                } else {
                    UserInfo.onSign(phone,authCodeCounts,"手机号",false);
                }
            }
        });
    }
}
