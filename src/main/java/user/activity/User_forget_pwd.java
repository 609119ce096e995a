/*
 * First step of password recovery. When next is pressed and isvalidate accepts the typed phone,
 * the number is appended to the check-mobile URL and sent as a GET. On a result of 50 or more, the
 * response is parsed as JSON and its mobileExist flag decides the outcome. A true flag opens
 * UserForgetPwdNumber with the phone as the "phone" extra, and false shows UnregisteredHintDialog.
 * The next button is dimmed while the field is empty.
 */
package user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.view.UnregisteredHintDialog;

public class User_forget_pwd extends UserLoginParentActivity {
	public EditText tvPhone;
	public TextView tvNext;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_user_forget_pwd,"忘记密码");
	}

	@Override
	public void initView() {
		super.initView();
		tvPhone = findViewById(R.id.tv_phone);
		tvNext = findViewById(R.id.tv_next);
	}

	@Override
	public void addClick() {
		super.addClick();
		tvNext.setOnClickListener(this);
		findViewById(R.id.tv_service).setOnClickListener(this);
		tvPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					tvNext.setAlpha(1f);
				}else {
					tvNext.setAlpha(0.2f);
				}
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// This sets the starting dimmed state; after that, the watcher added in addClick updates
		// the alpha on each edit.
		tvNext.setAlpha(0.2f);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Ids other than next and service fall through with no action.
		switch (v.getId()) {
			case R.id.tv_next:
				onNext();
				break;
			case R.id.tv_service:
				onServiceClick();
				break;
		}
	}

	private void onNext() {
		// The variable is final so the callback can pass it on; the text is not trimmed.
		final String phone = tvPhone.getText().toString();
		if(isvalidate(phone)){
			// The phone is concatenated straight onto the endpoint string, so no separator is
			// added here.
			ReqInternet.in().doGet(StringUtils.userChekMobile + phone, new InternetCallback(mContext) {
				@Override
				public void loaded(int what, String url, Object _back) {
					// A result below 50 leads to no action in this callback.
					if(what >= 50){ // 成功
						// 判断是否注册，没注册则提示未注册
						if (FastJsonConvert.convertString2JSONObject(String.valueOf(_back)).getBoolean("mobileExist")) { //已经注册
							Intent intent = new Intent(User_forget_pwd.this,UserForgetPwdNumber.class);
							intent.putExtra("phone", phone);
							startActivity(intent);
						}else {
							new UnregisteredHintDialog(User_forget_pwd.this.mContext).show();
						}
					}
				}
			});
		}
	
	}
}
