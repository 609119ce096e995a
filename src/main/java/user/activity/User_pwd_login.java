/*
 * Runs password sign-in: once isvalidate passes, jugeLogin posts the phone number and an MD5 form
 * of the password to the login URL. The login label brightens only when both fields hold text, an
 * eye icon toggles whether the password is shown, and links open SMS login, registration, password
 * reset and a customer-service call dialog. Third-party login from the bottom view is completed
 * much as in User_login. initView has to run before addClick and initData, since both use the
 * views it binds.
 */
package user.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.velritra.mjapp.utils.FastJsonConvert;

import java.util.LinkedHashMap;

import plug.utils.MyToast;
import plug.utils.PermissionTools;
import plug.utils.StringUtils;
import plug.utilsView.ClearEditText;

import third.internet.InternetCallback;
import third.internet.ReqInternet;
import third.share.UmengLoginUtils;

import user.utils.UserInfo;
import user.view.UserLoginBottomView;

public class User_pwd_login extends UserLoginParentActivity implements View.OnClickListener{

    private ClearEditText edtPwd;
    private EditText etPhone;
    private TextView txtForgetPwd,registerAcc, txtLogin;
    /**
     * phone is first set from the "phone" extra in initData, then reread from the field by
     * isvalidate and jugeLogin.
     */
    private String phone,password;
    //登陆发送信息
    private LinkedHashMap<String,String> map;
    private String TAG = "pp";
    ImageView imageView;
    /**
     * True while the password is masked; the eye icon handler flips it together with the icon and
     * the transformation.
     */
    private boolean isHideFirst = true;
    private TextView tvRight;
    private UserLoginBottomView userLoginBottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_pwd_login);
        map=new LinkedHashMap<>();
    }

    @Override
    public void initView() {
        super.initView();
        tvRight = findViewById(R.id.title_btn);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("客服");
        registerAcc= findViewById(R.id.id_zhuce);
        txtForgetPwd= findViewById(R.id.id_forget_pwd);
        txtLogin= findViewById(R.id.id_iv_dl);
        etPhone= findViewById(R.id.id_phone);
        edtPwd= findViewById(R.id.id_iv_pwd);
        imageView= findViewById(R.id.imageView);
        // Closed-eye icon matches isHideFirst starting as true.
        imageView.setImageResource(R.drawable.f_invisible_icon);
        txtLogin.setAlpha(0.2f);
        userLoginBottomView = findViewById(R.id.user_login_bottomView);
    }

    @Override
    public void initData() {
        super.initData();
        // Prefills the number passed by User_login's toAction and opens the keyboard on the phone
        // field. With no extra both steps are skipped and phone stays null until read from the
        // field.
        phone = getIntent().getStringExtra("phone");
        if (!StringUtils.isEmpty(phone)){
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
            ToolsDevice.openKeybord(etPhone,mContext);
        }
    }

    @Override
    public void addClick() {
        super.addClick();
        tvRight.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        findViewById(R.id.tv_sms_login).setOnClickListener(this);
        registerAcc.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        imageView.setOnClickListener(this);
        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher checks its own text and the other field, so the label brightens
                // only when both are non-empty. Example: phone "138" with an empty password keeps
                // alpha 0.2, and one password character lifts it to 1. Only alpha changes; clicks
                // still reach onClick, which validates.
                if (editable.length()>0&&etPhone.getText().length()>0)
                    txtLogin.setAlpha(1f);
                else  txtLogin.setAlpha(0.2f);

            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0&&edtPwd.getText().length()>0)
                    txtLogin.setAlpha(1f);
                else  txtLogin.setAlpha(0.2f);
            }
        });

        userLoginBottomView.setOnThreadLoginListener(new UmengLoginUtils.OnThreadLoginListener() {
            @Override
            public void onLoginSucces(LinkedHashMap<String, String> map,final String loginType) {
                ReqInternet.in().doPost(StringUtils.userLoginWxUrl, map, new InternetCallback(mContext) {
                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        // Same handling as User_login's third-party callback, except the stored
                        // login data is the parsed object turned back into text rather than the
                        // raw response.
                        JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(String.valueOf(msg));
                        if (jsonObject==null){
                            return;
                        }
                        boolean isBindMobile = jsonObject.getBooleanValue("isBindMobile");
                        if (flag>=50){
                            UserInfo.onLogin(String.valueOf(jsonObject));
                            onLoginSucess();
                        }else {
                            if (!isBindMobile){
                                Intent intent = new Intent(mContext,User_bind_phone.class);
                                intent.putExtra("logintType",loginType);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });

        // Pairs each field with its own underline view through the inherited helper.
        setOnFocusChangeListener(etPhone,findViewById(R.id.view_phone));
        setOnFocusChangeListener(edtPwd,findViewById(R.id.view_psw));
    }

    /**
     * The number check is the inherited isvalidate(String) on the trimmed text, which is also
     * stored in phone; the password only needs to be non-empty, else a toast is shown.
     */
    private boolean isvalidate(){
        phone=etPhone.getText().toString().trim();
        if (!isvalidate(phone)){
            return false;
        }
        if (TextUtils.isEmpty(edtPwd.getText().toString())){
            MyToast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_btn:
                // Dialog titled with the service number; "呼出" requests CALL_PHONE under
                // PermissionTools.PERMISS_PHONE_CODE and then closes, and this class places no
                // call itself.
                final BaseDialog dialog = new BaseDialog(mContext);
                dialog.setTitle(Tools.getServiceNumber())
                        .setCanselButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        })
                        .setSureButton("呼出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requstPermisson(User_pwd_login.this,android.Manifest.permission.CALL_PHONE,PermissionTools.PERMISS_PHONE_CODE);
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
            case R.id.tv_sms_login://快捷密码登陆
                // Opens SMS login as a new screen without finishing this one, like the
                // registration and reset links below.
                startActivity(new Intent(User_pwd_login.this,User_login.class));
                break;
            case R.id.id_zhuce: //用户注册
                startActivity(new Intent(User_pwd_login.this, User_register.class));
                break;
            case R.id.id_forget_pwd://忘记密码
                startActivity(new Intent(mContext, User_forget_pwd.class));
                break;
           case R.id.imageView:
               // The first tap shows the password as plain text and the open-eye icon; the next
               // tap masks it again.
               if (isHideFirst){
                   imageView.setImageResource(R.drawable.f_visible_icon);
                   edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                   isHideFirst = false;
               }else {
                   imageView.setImageResource(R.drawable.f_invisible_icon);
                   edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                   isHideFirst = true;
               }
               //光标显示到当前输入框内容最后面
               edtPwd.setSelection(edtPwd.getText().toString().length());
               break;
               case R.id.id_iv_dl:
                   // The keyboard is hidden before validation, whether or not validation passes.
                   ToolsDevice.closeKeybord(edtPwd,mContext);
                       if (isvalidate()) {
                           jugeLogin();
                      }
                   break;
        }
    }

    //判断账号密码的正确与否
    private void jugeLogin(){
                Log.i(TAG, " toAction etPhone " + etPhone);
                phone = etPhone.getText().toString();
                password = edtPwd.getText().toString();
                map.put("mobile", phone);
                // The map gets only the string from Common.getMD5String, not the typed password;
                // loginType "password" marks this route, and deviceno is an inherited field.
                map.put("password", Common.getMD5String(password));
                map.put("loginType", "password");
                map.put("deviceNo",deviceno);
                ReqInternet.in().doPost(StringUtils.userLoginUrl, map, new InternetCallback(mContext) {
                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        // A flag of 50 or more stores the raw response and runs onLoginSucess;
                        // lower flags leave the screen as it is.
                        if (flag >= 50){
                            UserInfo.onLogin(String.valueOf(msg));
                            onLoginSucess();
                        }
                    }
                });
    }
}
