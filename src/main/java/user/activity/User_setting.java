/*
 * Settings screen that builds its option rows at runtime from two parallel arrays: itemName holds
 * the labels and itemTag the tag each row carries. Row clicks are routed by that tag. Most rows
 * open WebViewActivity with a title and url extra, one clears the cache after a confirm dialog,
 * and one calls VersionUtils. Views without a tag, the exit button and the title back image, are
 * routed by id instead. The message toggle reads and writes the "msgPush" key in the "loginToken"
 * preferences and sets or clears the push alias to match.
 */
package user.activity;

import acore.tools.ToolsDevice;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.activity.BaseActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calralia.R;
import com.velritra.mjapp.utils.DataCleanManager;

import home.activity.MainActivity;

import java.util.Set;

import plug.utils.StringUtils;
import plug.utilsView.CommomDialog;
import plug.webView.activity.WebViewActivity;

import third.version.VersionUtils;

import user.utils.UserInfo;

public class User_setting extends BaseActivity {
	/**
	 * Filled in the constructor in the same order as itemName; index i of both arrays describes
	 * one row, so the two arrays must keep the same length and order.
	 */
	public int[] itemTag;
	public SharedPreferences sp;
	/**
	 * Row tags: each value is distinct and is matched both in the initView switch and in the
	 * onClick switch.
	 */
	public final int TAG_ABOULT = 0x1001;
	public final int TAG_FEEDBACK = 0x1005;
	public final int TAG_MESSAGE = 0x1009;
	public final int TAG_CLEAR = 0x1013;
	public final int TAG_VERSION = 0x1017;
	public final int TAG_POLICY = 0x1021;
	public final int TAG_REGISTER = 0x1025;
	public final int TAG_CANCEL = 0x1029;// 注销账户
	public TextView txtTitle, txtCleanCache; // 分别是标题,清除缓存
	public TextView versionName;
	public TextView txtLogin;
	public LinearLayout contentLayout;
	public ToggleButton toggle;
	public String[] itemName = new String[] { "关于我们", "意见反馈",
			"消息提醒", "清除缓存", "版本号", "隐私政策", "示例用户注册协议","注销账户"};

	public User_setting() {
		itemTag = new int[] { TAG_ABOULT, TAG_FEEDBACK, TAG_MESSAGE, TAG_CLEAR,
				TAG_VERSION, TAG_POLICY, TAG_REGISTER, TAG_CANCEL};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.velritra.mjapp.R.layout.a_user_setting);
	}

	@Override
	public void initView() {
		txtTitle = findViewById(com.velritra.mjapp.R.id.id_title);
		txtTitle.setText("设置");
		contentLayout = findViewById(com.velritra.mjapp.R.id.content_layout);
		LayoutInflater mInflater = LayoutInflater.from(this);

		for (int i = 0; i < itemName.length; i++) {
			// Inflated with a null root, so the row is not attached by inflate and is added to
			// contentLayout explicitly below.
			View view = mInflater.inflate(com.velritra.mjapp.R.layout.a_user_setting_item, null);
			view.setTag(itemTag[i]);
			view.setOnClickListener(this);
			contentLayout.addView(view);
			TextView name = view.findViewById(com.velritra.mjapp.R.id.name);
			name.setText(itemName[i]);
			// These three cases are the only places versionName, txtCleanCache and toggle are
			// assigned, and the code after the loop uses all three, so removing any of these tags
			// from itemTag leaves that field null.
			switch (itemTag[i]) {
				case TAG_VERSION:
					versionName = view.findViewById(com.velritra.mjapp.R.id.rightMessage);
					versionName.setVisibility(View.VISIBLE);
					view.findViewById(com.velritra.mjapp.R.id.arrow).setVisibility(View.GONE);
					break;
				case TAG_CLEAR:
					txtCleanCache = view.findViewById(com.velritra.mjapp.R.id.rightMessage);
					txtCleanCache.setVisibility(View.VISIBLE);
					view.findViewById(com.velritra.mjapp.R.id.arrow).setVisibility(View.GONE);
					break;
				case TAG_MESSAGE:
					toggle = view.findViewById(com.velritra.mjapp.R.id.message_check);
					toggle.setVisibility(View.VISIBLE);
					view.findViewById(com.velritra.mjapp.R.id.arrow).setVisibility(View.GONE);
					break;
			}

		}
		// With a non-null root, inflate attaches the layout to contentLayout and returns
		// contentLayout itself, so bt_exit is looked up inside it; the button gets no tag and is
		// handled by the id branch of onClick.
		View viewBtntv = mInflater.inflate(com.velritra.mjapp.R.layout.view_btntv, contentLayout);
		txtLogin = viewBtntv.findViewById(com.velritra.mjapp.R.id.bt_exit);
		txtLogin.setOnClickListener(this);

		try {
			// The size lookup can throw; on failure the cache text is left unset and setup
			// continues.
			txtCleanCache.setText(DataCleanManager.getTotalCacheSize(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sp = getSharedPreferences("loginToken", MODE_PRIVATE);
		String isSelect = sp.getString("msgPush", "1");
		// A missing key defaults to "1". Only a non-empty value other than "1" unchecks the
		// toggle: "0" gives unchecked, while "1" or "" give checked.
		if (!TextUtils.isEmpty(isSelect) && !isSelect.equals("1")) {
			toggle.setChecked(false);
		} else {
			toggle.setChecked(true);
		}
		versionName.setText("V" + ToolsDevice.getVersionName(mContext));
	}

	@Override
	public void addClick() {
		super.addClick();
		findViewById(com.velritra.mjapp.R.id.title_left_img).setOnClickListener(this);
		// The listener is attached here, so setChecked calls made earlier in initView neither
		// write preferences nor change the alias.
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				SharedPreferences.Editor editor = sp.edit();
				// When on, the alias is set to the stored userId, or "" if none is stored; when
				// off it is set to "". Both callbacks ignore the result.
				if (isChecked) {
					editor.putString("msgPush", "1");
					JPushInterface.setAlias(mContext, sp.getString("userId", ""), new TagAliasCallback() {
						@Override
						public void gotResult(int code, String alias, Set<String> tags) {
						}
					});
				} else {
					editor.putString("msgPush", "0");
					JPushInterface.setAlias(mContext, "", new TagAliasCallback() {
						@Override
						public void gotResult(int code, String alias, Set<String> tags) {
						}
					});
				}
				// commit writes the preference synchronously before the listener returns.
				editor.commit();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			// Row tags were stored as Integers; toString then parseInt turns them back into the
			// int codes matched below.
			int code = Integer.parseInt(v.getTag().toString());
			Intent intent;
			// TAG_MESSAGE has no case, so tapping that row does nothing; changes go through the
			// toggle's own listener.
			switch (code) {
				case TAG_ABOULT:
					intent = new Intent();
					intent.putExtra("title", "关于我们");
					intent.putExtra("url", StringUtils.settingAboutUrl);
					intent.setClass(mContext, WebViewActivity.class);
					startActivity(intent);
					break;
				case TAG_FEEDBACK:
					intent = new Intent();
					intent.putExtra("title", "意见反馈");
					intent.putExtra("url", StringUtils.settingOpptionUrl);
					intent.setClass(mContext, WebViewActivity.class);
					startActivity(intent);
					break;
				case TAG_CLEAR:
					showDialog();
					break;
				case TAG_VERSION:
					VersionUtils.in().updata(mContext);
					break;
				case TAG_POLICY:
					intent = new Intent();
					intent.putExtra("title", "隐私政策");
					intent.putExtra("url", StringUtils.settingPrivacyUrl);
					intent.setClass(mContext, WebViewActivity.class);
					startActivity(intent);
					break;
				case TAG_REGISTER:
					intent = new Intent();
					intent.putExtra("title", "注册协议");
					intent.putExtra("url",StringUtils.userRegiAgreement);
					intent.setClass(mContext, WebViewActivity.class);
					startActivity(intent);
					break;
				case TAG_CANCEL:
					intent = new Intent();
					intent.putExtra("title", "注销账户");
					intent.putExtra("url", StringUtils.settingCancelUrl);
					intent.setClass(mContext, WebViewActivity.class);
					startActivity(intent);
					break;
			}
		} else {
			int id = v.getId();
			if (id == com.velritra.mjapp.R.id.bt_exit) {
				// Login state is cleared first, then the login screen starts, the main page index
				// is reset to 0 and this screen finishes.
				UserInfo.quitLogin();
				Intent intent = new Intent();
				intent.setClass(mContext, User_login.class);
				startActivityForResult(intent, 1);
				MainActivity.setCurrentPage(0);
				finish();
			} else if (id == com.velritra.mjapp.R.id.title_left_img) {
				finish();
			}
		}
	}

	private void showDialog() {
		Dialog dialog = new CommomDialog(this, R.style.dialog,
				"您确定清除缓存吗？", new CommomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				// Only a confirmed choice clears the cache, blanks the size text and dismisses the
				// dialog in this listener.
				if (confirm) {
					DataCleanManager.clearAllCache(mContext);
					txtCleanCache.setText("");
					dialog.dismiss();
				}
			}
		}).setTitle("提示");
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key leaves: other keys (volume) go on as usual. A logged-in user simply
		// leaves. Otherwise the login state is cleared and MainActivity is opened. Returning true
		// consumes the back key.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		if(UserInfo.isLogin()){
			finish();
		}else{
			UserInfo.quitLogin();
			Intent intent = new Intent();
			intent.setClass(mContext, MainActivity.class);
			startActivityForResult(intent, 1);
			finish();
		}
		return true;
	}

}
