/*
 * Base screen class that wraps each content layout under a bar sized to the status bar, wires a
 * back button and the title, and adds swipe-back on KitKat and later. setContentView(int) runs the
 * subclass hooks in a fixed order: wrap and attach the layout, initView, copy the title, addClick,
 * then initData. Permission requests go out through requstPermisson and come back through
 * onRequestPermissionOk or onRequestPermissionFaile. The Gdt instance made in onCreate is also
 * told of permission results and resumes.
 */
package base.activity;

import acore.tools.LogManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import cn.simonlee.widget.swipeback.SwipeBackHelper;

import acore.tools.ToolsDevice;
import com.velritra.mjapp.R;
import com.umeng.socialize.UMShareAPI;

import plug.utils.PermissionTools;

import third.gdt.Gdt;

/**
 * 封装activity得基本，例如腾讯广告、滑动返回等 所有activity的先基础这个父类，有特殊功能时候在重写
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	public Context mContext;
	public Gdt gdt;
	/**
	 * Created in onCreate; both setContentView overloads use it, so they must not run before
	 * onCreate.
	 */
	public LayoutInflater inflater;
	/**
	 * Stays null below KitKat, which is why the touch handlers check it before forwarding.
	 */
	public SwipeBackHelper mSwipeBackHelper;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before any content is set; subclasses that call setContentView after
		// super.onCreate meet this.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = LayoutInflater.from(this);
		mContext = this;
		gdt = new Gdt();
		LogManager.logInfo("activity:"+getPackageName());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mSwipeBackHelper = new SwipeBackHelper(this);
			mSwipeBackHelper.setWindowBackgroundColor(getResources().getColor(R.color.colorWindowBackground));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Relies on gdt from onCreate; the tag string is passed through unchanged.
		gdt.onResume(this, "START_APP");
	}

	@Override
	public void setContentView(int layoutResID) {
		// Goes through the View overload below, so the layout is wrapped and attached before
		// initView and the lookups that follow can find its views.
		setContentView(inflater.inflate(layoutResID, null));
		// 初始化ui
		initView();
		// 根据title文字设置页面title
		TextView title = findViewById(R.id.tv_title);
		TextView idTitle = findViewById(R.id.id_title);
		String titleStr = null;
		// tv_title wins over id_title when both exist; an empty or missing title leaves the
		// activity title unchanged.
		if (title != null) {
			titleStr = title.getText().toString();
		} else if (idTitle != null) {
			titleStr = idTitle.getText().toString();
		}
		if (!TextUtils.isEmpty(titleStr)) {
			setTitle(titleStr);
			LogManager.logInfo("setContentView() title:"+titleStr);
		}
		// 添加点击监听
		addClick();
		// 设置数据
		initData();
	}

	/**
	 * 初始化UI
	 */
	public void initView() {
		// Any layout with a title_left_img view gets a back action that finishes the activity;
		// layouts without it are left as they are, and overrides must call super to keep this.
		View viewBack = findViewById(R.id.title_left_img);
		if (null != viewBack) {
			viewBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * 设置监听,具体在单个activity中实现
	 */
	public void addClick() {
	}

	/**
	 * 设置数据，具体实在单个activity中实现
	 */
	public void initData() {
	}

	@Override
	public void setContentView(View v) {
		// The caller's view goes inside baseRelativeLayout of the a_base_fitscrent frame, and
		// titleBar is resized to the status bar height, e.g. a 72 px status bar gives a full-width
		// bar 72 px tall above the content.
		View baseView = inflater.inflate(R.layout.a_base_fitscrent, null);
		LinearLayout relativeLayout = baseView.findViewById(R.id.baseRelativeLayout);
		relativeLayout.addView(v);

		View titleBar = baseView.findViewById(R.id.titleBar);
		int statusBarHeight = ToolsDevice.getStatusBarHeight(this);
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

		// Only the wrapper is handed to the framework; callers of this overload skip initView,
		// addClick and initData.
		super.setContentView(baseView);
	}

	/**
	 * 可以显示title的 setcontentview
	 * 
	 * @param layoutResID
	 * @param title
	 */
	public void setContentView(int layoutResID, String title) {
		// Runs the full setup first, so the hooks see the layout's own title text; the given title
		// then overwrites the same tv_title or id_title view and, if non-empty, the activity
		// title.
		setContentView(layoutResID);
		TextView titleView = findViewById(R.id.tv_title);
		TextView idTitleView = findViewById(R.id.id_title);
		if (titleView != null) {
			titleView.setText(title);
		} else if (idTitleView != null) {
			idTitleView.setText(title);
		}
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
	}

	@Override
	public void onClick(View v) {

	}

	public void requstPermisson(Activity mActivity, String permission, int requestCode) {
		requstPermisson(mActivity, new String[] { permission }, requestCode);
	}

	public void requstPermisson(Activity mActivity, String[] permissions, int requestCode) {
		// When PermissionTools.isRequestPermission() is false, no dialog is shown and
		// onRequestPermissionOk runs at once with the same request code. The array must hold at
		// least one entry, since permissions[0] is read for the log line.
		if (PermissionTools.isRequestPermission()) {
			LogManager.logInfo("\u89e3\u91ca\u6743\u9650,should:" + ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0]));
			ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
		} else {
			onRequestPermissionOk(requestCode);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		gdt.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean isAuthor = true;
		// Success needs every result to be PERMISSION_GRANTED; one denial sends the code to
		// onRequestPermissionFaile, and an empty grantResults counts as success.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				isAuthor = false;
				break;
			}
		}
		if (isAuthor) {
			onRequestPermissionOk(requestCode);
		} else {
			onRequestPermissionFaile(requestCode);
		}
	}

	/**
	 * 如果申请权限成功后续操作在该方法中实现 不可在onCreate()
	 */
	public void onRequestPermissionOk(int requestcode) {

	}

	public void onRequestPermissionFaile(int requestcode) {
	}

	public static final int READ_PHONE_STATE_CODE = 323;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands every activity result to the Umeng share SDK so that its share or login callbacks
		// fire.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mSwipeBackHelper != null) {
			// The helper sees each event before normal dispatch; its return value is ignored, so
			// dispatch always goes on as usual.
			mSwipeBackHelper.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mSwipeBackHelper != null) {
			mSwipeBackHelper.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}


}
