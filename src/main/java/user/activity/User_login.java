/*
 * Runs the phone-number step of sign-in: a typed number is checked and handed to the
 * verification-code screen, while links lead to password login, registration and customer service.
 * Third-party login from the bottom view is finished by posting its map to the server and then
 * either storing the login or opening phone binding. initView binds the widgets that addClick and
 * initData use, so it has to run before them. Activity results, saved state and destroy are
 * forwarded to UMShareAPI so the third-party flow can complete.
 */
package user.activity;

import acore.tools.ToolsDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.umeng.socialize.UMShareAPI;

import java.util.LinkedHashMap;

import plug.utils.StringUtils;
import plug.utilsView.ClearEditText;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.share.UmengLoginUtils;

import user.utils.UserInfo;
import user.view.UserLoginBottomView;

public class User_login extends UserLoginParentActivity {

    private ClearEditText etPhone;
    private TextView txtPass,txtZhuce;
    private Button btnLogin;
    /**
     * Cast of the inherited mContext; the third-party callback uses it as its Context and to start
     * the bind-phone screen.
     */
    private Activity mActivity;
    private TextView tvRight;
    private View viewPhone;
    private UserLoginBottomView userLoginBottomView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        mActivity = (Activity) mContext;
    }

    @Override
    public void initView() {
        super.initView();
        tvRight = findViewById(R.id.title_btn);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("客服");
        txtZhuce= findViewById(R.id.id_zhuce);
        txtPass= findViewById(R.id.id_mima);

        etPhone= findViewById(R.id.id_phone);
        viewPhone = findViewById(R.id.v_phone);
        ToolsDevice.requistFouse(etPhone);
        userLoginBottomView = findViewById(R.id.user_login_bottomView);

        btnLogin= findViewById(R.id.bt_requrecode);
        // Starts dimmed because the number field is empty; the watcher in addClick changes it as
        // text appears.
        btnLogin.setAlpha(0.2f);
    }

    @Override
    public void addClick() {
        super.addClick();
        btnLogin.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        txtZhuce.setOnClickListener(this);
        txtPass.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked, so one digit lights the button; the real number check
                // happens in onNext. Example: typing "1" gives alpha 1, deleting it returns 0.2.
                if (editable.length()>0){
                    btnLogin.setFocusable(true);
                    btnLogin.setAlpha(1f);
                }else {
                    btnLogin.setFocusable(false);
                    btnLogin.setAlpha(0.2f);
                }
            }
        });

        userLoginBottomView.setOnThreadLoginListener(new UmengLoginUtils.OnThreadLoginListener() {
            @Override
            public void onLoginSucces(LinkedHashMap<String, String> map,final String loginType) {
                ReqInternet.in().doPost(StringUtils.userLoginWxUrl, map, new InternetCallback(mActivity) {
                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        // An unparseable response gives null and the callback stops, so neither
                        // login nor binding happens.
                        JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(String.valueOf(msg));
                        if (jsonObject==null){
                            return;
                        }
                        boolean isBindMobile = jsonObject.getBooleanValue("isBindMobile");
                        // A flag of 50 or more counts as a successful login and the raw response
                        // text goes to UserInfo.onLogin. Below 50, binding opens only when
                        // isBindMobile is false. Example: flag 30 with isBindMobile false opens
                        // User_bind_phone; with it true, nothing happens.
                        if (flag>=50){
                            UserInfo.onLogin(String.valueOf(msg));
                            onLoginSucess();
                        }else {
                            if (!isBindMobile){
                                Intent intent = new Intent(mActivity,User_bind_phone.class);
                                // User_pwd_login uses the same "logintType" key spelling.
                                intent.putExtra("logintType",loginType);
                                mActivity.startActivity(intent);
                            }
                        }
                    }
                });
            }
        });

        setOnFocusChangeListener(etPhone,viewPhone);
    }

    @Override
    public void initData() {
        super.initData();
        String phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)){
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
    }

    private void onNext(){
        String phone = etPhone.getText().toString();
        // Only a number accepted by the inherited isvalidate starts the code screen, passed as the
        // "phone" extra.
        if (isvalidate(phone)){
            Intent intent = new Intent(User_login.this,UserLoginIndentifingActivity.class);
            intent.putExtra("phone",phone);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn:
                onServiceClick();
                break;
            case R.id.bt_requrecode://下一步
                onNext();
                break;
            case R.id.id_mima: //密码登录
                toAction(2);
                break;
            case R.id.id_zhuce: //用户注册
                toAction(1);
                break;
        }
    }

    /**
     * type 1 第一个注册
     */
    private void toAction(int type){
        switch (type){
            case 1:
                startActivityForResult(new Intent(mContext, User_register.class),1);
                break;
            default:
                Intent intent = new Intent(mContext,User_pwd_login.class) ;
                String phone = etPhone.getText().toString();
                if (!StringUtils.isEmpty(phone))
                    intent.putExtra("phone",phone);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs every activity result to deliver the outcome of the authorization
        // started from the bottom view.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI keep its pending authorization state if the activity is recreated
        // mid-login.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
