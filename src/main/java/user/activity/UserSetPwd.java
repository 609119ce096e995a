/*
 * Last step of a password reset. The phone and verification code come from the starting intent. On
 * submit, the typed password is length-checked, and its MD5 is posted with them to the
 * forget-password endpoint. A result of 50 or more shows a toast, stores the returned user data
 * and calls onLoginSucess. The commit button is dimmed while the password field is empty.
 */
package user.activity;

import acore.tools.Tools;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;

import java.util.LinkedHashMap;

import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserInfo;

/**
 * 设置密码
 */
public class UserSetPwd extends UserLoginParentActivity{
	public EditText etPsw;
	public Button btnCommit;
	/**
	 * Both are filled from intent extras in initData and are null when those extras are missing.
	 */
	public String registerCode,phone;
	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.id_title)).setText("设置密码");
		etPsw = findViewById(R.id.tv_psw);
		btnCommit = findViewById(R.id.bt_commit);
	}

	@Override
	public void addClick() {
		super.addClick();
		// The initial dimmed state; the watcher below restores full alpha once any text is typed.
		btnCommit.setAlpha(0.2f);
		btnCommit.setOnClickListener(this);
		etPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					btnCommit.setAlpha(1f);
				}else {
					btnCommit.setAlpha(0.2f);
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		phone = getIntent().getStringExtra("phone");
		registerCode = getIntent().getStringExtra("registerCode");
	}

	@Override
	public void onClick(View v) {
		// The handler does not check the view id, and btnCommit is the only listener registered in
		// this class.
		super.onClick(v);
		String psw = etPsw.getText().toString();
		// The bounds are inclusive and the text is not trimmed: "12345" and 13-character input are
		// rejected, and spaces count toward the length.
		if (StringUtils.isEmpty(psw)||psw.length()<6||psw.length()>12) {
			Tools.showToast(mContext, "密码长度必须为6-12位");
			return;
		}
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		map.put("mobile", phone);
		// Only the MD5 hash of the password goes into the request body.
		map.put("password",Common.getMD5String(psw));
		map.put("verificationCode", registerCode);
		ReqInternet.in().doPost(StringUtils.userForgetPassword, map, new InternetCallback(mContext) {
			@Override
			public void loaded(int what, String url, Object _back) {
				// There is no else branch, so a failed result leaves the user on this screen
				// without a message from this block.
				if (what >= 50) { // 成功
					Tools.showToast(UserSetPwd.this.mContext, "密码设置成功");
					UserInfo.onLogin(String.valueOf(_back)); // 保存用户信息
					onLoginSucess();
				}
			}
		});
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_set_pwd);
	}
}
