/*
 * Asks for the verification code sent for a phone number and, once the server accepts it, opens
 * UserSetPwd. The number comes from the "phone" extra, and a code is requested as soon as data is
 * initialised. The bt_getcode view re-requests the code, tv_service calls onServiceClick, and the
 * next button closes the keyboard and runs onNext. onNext validates the code locally, checks it
 * with the server and, on success, passes the phone and code on.
 */
package user.activity;

import acore.tools.ToolsDevice;

import android.content.Intent;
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

import plug.utils.MyToast;
import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserLoginUtils;

public class UserForgetPwdNumber extends UserLoginParentActivity {
	public EditText etRegisterCode;
	public Button btnLogin;
	public TextView txtCodeTime,btnCaptcha;
	public String phone;//手机号

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_login_indentifing,"获取验证码");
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
				// The button is only dimmed, not disabled, so onNext still has to reject an empty
				// code.
				if(s.length()>0){
					btnLogin.setAlpha(1f);
				} else {
					btnLogin.setAlpha(0.2f);
				}
			}
		});
	}

	@Override
	public void initView() {
		super.initView();
		etRegisterCode = findViewById(R.id.id_register_code);
		txtCodeTime	= findViewById(R.id.bt_getcode_time);
		btnCaptcha = findViewById(R.id.bt_getcode);
		btnLogin = findViewById(R.id.bt_login);
		etRegisterCode.requestFocus();
		// Starts dimmed to match the empty code field; afterTextChanged restores full opacity once
		// text is entered.
		btnLogin.setAlpha(0.2f);
		btnLogin.setText("下一步");
	}

	@Override
	public void initData() {
		super.initData();
		// phone must be read here before getRegisterCode, which sends it.
		phone = getIntent().getStringExtra("phone");
		getRegisterCode();//获取验证码
	}

	private void getRegisterCode(){
		ToolsDevice.requistFouse(etRegisterCode);
		UserLoginUtils.requstVerificationCode(mContext, phone, btnCaptcha, txtCodeTime);
	}

	private void onNext(){
		String code = etRegisterCode.getText().toString().trim();
		if(StringUtils.isEmpty(code)){
			MyToast.makeText(mContext,"验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The trimmed code must be exactly 4 characters: " 1234 " passes as "1234", while "123" is
		// rejected.
		if(code.length()!=4){
			MyToast.makeText(mContext,"验证码格式错误", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = StringUtils.userChekVerificationCode+"?mobile="+phone+"&verifyCode="+code;
		InternetCallback internetCallback = new InternetCallback(mContext) {
			@Override
			public void loaded(int errorType, String url, Object returnObj) {
				// Only a code of 50 or more continues; lower codes do nothing here.
				if (errorType >= 50){
					Intent intent = new Intent(UserForgetPwdNumber.this,UserSetPwd.class);
					intent.putExtra("phone",phone);
					// code is effectively final, so the callback can capture it and pass it on
					// with the phone.
					intent.putExtra("registerCode",code);
					startActivity(intent);
				}
			}
		};
		ReqInternet.in().doGet(url,internetCallback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_getcode://获取验证码
				getRegisterCode();
				break;
			case R.id.bt_login:
				ToolsDevice.closeKeybord(etRegisterCode,mContext);
				onNext();
				break;
			case R.id.tv_service://客服电话
				onServiceClick();
				break;
		}
	}
}
