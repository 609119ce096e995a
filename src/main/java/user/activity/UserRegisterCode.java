/*
 * Sends a verification code to the phone number passed in the starting intent as soon as data is
 * initialised, and sends another each time the code button is pressed. When the user presses next,
 * the typed code must be exactly four characters after trimming. It is then posted with the
 * mobile, device number and regSource "2" to the registration endpoint. A result code of 50 or
 * more opens the main activity, stores the returned user data and records a successful sign-up.
 * Any other result records a failed one. Both records carry authCodeCounts, the number of code
 * requests made on this screen.
 */
package user.activity;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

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

import java.util.LinkedHashMap;

import plug.utils.AppCommon;
import plug.utils.MyToast;
import plug.utils.StringUtils;

import third.gdt.Gdt;
import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserInfo;
import user.utils.UserLoginUtils;

/**
 * 注册验证码
 */
public class UserRegisterCode extends UserLoginParentActivity{
    public EditText etRegisterCode;
	public TextView txtCodeTime;
	public Button btnLogin;
	public TextView btnCaptcha;
	public String phone;
	/**
	 * Incremented by getRegisterCode, and the automatic request from initData counts too, so after
	 * one resend it is 2.
	 */
	public int authCodeCounts = 0;
	@Override
	public void initView() {
		super.initView();
		etRegisterCode = findViewById(R.id.id_register_code);
		txtCodeTime = findViewById(R.id.bt_getcode_time);
		btnCaptcha = findViewById(R.id.bt_getcode);
		btnLogin = findViewById(R.id.bt_login);
        etRegisterCode.requestFocus();
		// The button is only dimmed, not disabled, so it still takes clicks; onNext does the
		// actual validation.
		btnLogin.setAlpha(0.2f);
		btnLogin.setText("下一步");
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
				// Only emptiness drives the alpha: typing "1" gives 1f, and clearing back to ""
				// gives 0.2f again.
				if (s.length() > 0) {
					btnLogin.setAlpha(1f);
				}else {
					btnLogin.setAlpha(0.2f);
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// Read before getRegisterCode so the first request carries the number; it is null if the
		// intent has no "phone" extra.
		phone = getIntent().getStringExtra("phone");
		getRegisterCode(); // 发送验证码
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_getcode:
			getRegisterCode();
			break;
		case R.id.bt_login:
			ToolsDevice.closeKeybord(etRegisterCode,mContext);
			onNext();
			break;
			case R.id.tv_service:
				onServiceClick();
				break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_login_indentifing, "获取验证码");
	}

	/**
	 * 获取验证码
	 */
	private void getRegisterCode() {
		// Counted before the request is made, whatever that request's outcome turns out to be.
		authCodeCounts++;
		ToolsDevice.requistFouse(etRegisterCode);
		UserLoginUtils.requstVerificationCode(mContext,phone,btnCaptcha,txtCodeTime);
	}
	/**
	 * 校验验证码并提交注册
	 */
	private void onNext() {
		String vCode = etRegisterCode.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces is rejected as empty.
		if (StringUtils.isEmpty(vCode)) {
			MyToast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The trimmed length must be exactly 4: " 1234 " passes, while "123" or "12345" shows the
		// format toast and sends nothing.
		if (vCode.length() != 4) {
			MyToast.makeText(mContext, "验证码格式错误", Toast.LENGTH_SHORT).show();
			return;
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("mobile", phone);
		map.put("verificationCode", vCode);
		map.put("deviceNo", deviceno);
		map.put("regSource", "2");
		ReqInternet.in().doPost(StringUtils.userRegister, map, new InternetCallback(mContext) {
			@Override
			public void loaded(int what, String url, Object _back) {
				// A what value of 50 or more is handled as success, the same threshold the other
				// screens here use.
				if (what >= 50) { // 成功
					AppCommon.oppUrl(UserRegisterCode.this.mContext, "home.activity.MainActivity");
					Tools.showToast(UserRegisterCode.this.mContext, "注册成功");
					UserInfo.onLogin(String.valueOf(_back)); // 保存用户信息
					onLoginSucess();
					UserInfo.onSign(phone,authCodeCounts,"手机号",true);
					new Gdt().logAction(UserRegisterCode.this,"REGISTER");
				} else {  // 注册信息有误
					// The failure branch only records the attempt and shows no message of its own.
					UserInfo.onSign(phone,authCodeCounts,"手机号",false);
				}
			}
		});
	}
}
