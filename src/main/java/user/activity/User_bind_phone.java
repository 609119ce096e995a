/*
 * Binds a phone number to an account that signed in through another channel. To request a code,
 * the phone must be non-empty and pass DecimalUtil.isChinaPhoneLegal. getRegisterCode rechecks
 * both before calling UserLoginUtils. On next, isValid only requires both fields to be non-empty
 * after trimming. The phone and code are then posted to the bind-mobile endpoint together with the
 * device number and the intent's "logintType" as the channel. Four values read from the
 * "loginToken" shared preferences go with them: uniqueId, nickname, headIcon and accessToken. A
 * result of 50 or more stores the returned user data and calls onLoginSucess. One watcher factory
 * serves both fields, so the next button is at full alpha only while both hold text.
 */
package user.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import acore.tools.ToolsDevice;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.DecimalUtil;

import java.util.LinkedHashMap;

import plug.utils.MyToast;
import plug.utils.StringUtils;
import plug.utilsView.ClearEditText;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserInfo;
import user.utils.UserLoginUtils;

@SuppressLint("NewApi")
public class User_bind_phone extends UserLoginParentActivity implements
        View.OnClickListener {
	public TextView txtLogin;
	public TextView btnCaptcha, txtCodeTime;
	/**
	 * Read from the intent extra "logintType" and sent as the "channel" value.
	 */
	public String logintType;
	public ClearEditText etPhone;
	public String phone;
	public EditText etRegisterCode;
	/**
	 * Holds "" until isValid copies the trimmed code field into it.
	 */
	public String registerCode = "";
	/**
	 * Created once in initData and reused, so each submission overwrites the same eight keys
	 * rather than building a new map.
	 */
	public LinkedHashMap<String, String> map;
	@Override
	public void initView() {
		super.initView();
		txtLogin = findViewById(R.id.tv_next);
		btnCaptcha = findViewById(R.id.bt_getcode);
		txtCodeTime = findViewById(R.id.bt_getcode_time);
		etPhone = findViewById(R.id.tv_phone);
		etRegisterCode = findViewById(R.id.id_register_code);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bind_phone,"联合登录绑定");
	}

	@Override
	public void initData() {
		super.initData();
		logintType = getIntent().getStringExtra("logintType");
		map = new LinkedHashMap<>();
		txtLogin.setAlpha(0.2f);
	}

	@Override
	public void addClick() {
		super.addClick();
		txtLogin.setOnClickListener(this);
		btnCaptcha.setOnClickListener(this);
		// Each field gets its own watcher instance, but each one checks both fields, so the state
		// is right whichever field is edited.
		etPhone.addTextChangedListener(getTextChangedListener());
		etRegisterCode.addTextChangedListener(getTextChangedListener());
		setOnFocusChangeListener(etPhone, findViewById(R.id.view_phone));
		setOnFocusChangeListener(etRegisterCode, findViewById(R.id.view_code));
	}

	private TextWatcher getTextChangedListener(){
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// For example, a filled phone with an empty code gives 0.2f, and both non-empty
				// gives 1f; lengths are untrimmed, so a lone space counts as text.
				if (etPhone.getText().length() > 0&&etRegisterCode.getText().length() > 0) {
					txtLogin.setAlpha(1f);
				}else {
					txtLogin.setAlpha(0.2f);
				}
			}
		};
	}

	/**
	 * 判断注册信息是否合法
	 */
	public boolean isValid(){
		phone = etPhone.getText().toString().trim();
		registerCode = etRegisterCode.getText().toString().trim();

		// Only emptiness is checked here; the phone format is checked only in the code-request
		// path.
		if(phone.equals("")){
			MyToast.makeText(mContext, getResources().getString(R.string.title_phone), Toast.LENGTH_SHORT).show();
			return  false;
		}else if(registerCode.equals("")){
			MyToast.makeText(mContext, getResources().getString(R.string.title_code), Toast.LENGTH_SHORT).show();
			return  false;
		}
		return  true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			jugeCommit();
			break;
		case R.id.bt_getcode:
			// The format check runs first, and getRegisterCode then repeats both checks on the
			// untrimmed field text.
			if (isvalidate()) {
				getRegisterCode();
			}
			break;
		default:
			break;
		}
	}

	private boolean isvalidate() {
		phone = etPhone.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			MyToast.makeText(
					mContext,
					getResources().getString(R.string.title_phone),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (!DecimalUtil.isChinaPhoneLegal(phone)) {
			MyToast.makeText(mContext,
					getResources().getString(R.string.title_phone1),
					Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	private void getRegisterCode() {
		// The field is re-read untrimmed, and the request is made only if the number is non-empty
		// and passes the format check.
		phone = etPhone.getText().toString();
		if (phone == null || phone.equals("")) {
			MyToast.makeText(this,
					getResources().getString(R.string.title_phone),
					Toast.LENGTH_SHORT).show();
		} else {
			if (!DecimalUtil.isChinaPhoneLegal(phone)) {
				MyToast.makeText(this,
						getResources().getString(R.string.title_phone1),
						Toast.LENGTH_SHORT).show();
			} else {
				UserLoginUtils.requstVerificationCode(mContext,phone,btnCaptcha,txtCodeTime);
			}
		}

	}
	private void jugeCommit(){
		if (isValid()) {
			// The keyboard closes only after validation passes, just before the request is built.
			ToolsDevice.closeKeybord(etRegisterCode,mContext);
			SharedPreferences preferences = mContext.getSharedPreferences("loginToken",
					MODE_PRIVATE);
			map.put("mobile", phone);
			map.put("verificationCode", registerCode);
			map.put("deviceNo", deviceno);
			// Every preference read defaults to "" when the key is absent, so the request is still
			// sent with empty values.
			map.put("uniqueId", preferences.getString("uniqueId", ""));
			// This is null when the starting intent had no "logintType" extra.
			map.put("channel", logintType);
			map.put("nickname", preferences.getString("nickname", ""));
			map.put("headIcon", preferences.getString("headIcon", ""));
			map.put("accessToken", preferences.getString("accessToken", ""));
			ReqInternet.in().doPost(StringUtils.userBindMobile,map,new InternetCallback(mContext) {
				@Override
				public void loaded(int what, String url, Object _back) {
					// Failure has no branch here, so the user stays on the screen.
					if (what >= 50) { // 成功
						UserInfo.onLogin(String.valueOf(_back)); // 保存用户信息
						onLoginSucess();
					}
				}
			});

		}
	}
}
