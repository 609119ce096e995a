/*
 * Shows the sell tab page: two banner images scaled to the screen width and a set of clickable
 * views that open sale pages, sell-info pages or messages. onCreateView inflates the layout and
 * sets mContext before initView, which needs it for sizing, and onClick routes each view id,
 * sending logged-out users to login for selling and for messages.
 */
package home.activity;

import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;

import java.util.HashMap;
import java.util.Map;

import plug.utils.AppCommon;
import plug.utils.StringUtils;

import third.sensors.SensorsUtils;

import user.activity.UserMessageActivity;
import user.activity.User_login;
import user.utils.UserInfo;

public class Sale_F extends BaseHomeFragment implements View.OnClickListener{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mParentView = LayoutInflater.from(getActivity()).inflate(R.layout.sale_f, null);
		// mContext has to be set before initView, which uses it for screen size and dp
		// conversions.
		mContext = getActivity();
		initView();
		return mParentView;
	}
	/**上下文**/
	public Context mContext ;

	public TextView tvSall;

	@Override
	public void initView() {
		super.initView();
		Common.HideKeyboard(mParentView);
		tvSall = mParentView.findViewById(R.id.tv_sall);
		tvSall.setOnClickListener(this);

		mParentView.findViewById(R.id.img_hint1).setOnClickListener(this);
		mParentView.findViewById(R.id.img_hint2).setOnClickListener(this);
		mParentView.findViewById(R.id.tv_sall_info).setOnClickListener(this);
		mParentView.findViewById(R.id.imv_sell_info).setOnClickListener(this);
		mParentView.findViewById(R.id.img_news).setOnClickListener(this);
		ImageView imageViewHint1= mParentView.findViewById(R.id.img_hint1);
		ImageView imageViewHint2= mParentView.findViewById(R.id.img_hint2);
		// Both banners keep their 375-dp-wide design ratio while stretched to full screen width.
		int windowsWidth = ToolsDevice.getWindowPx(mContext).widthPixels;
		int imageViewHint1BWidth = ToolsDevice.dp2px(mContext,375);
		int imageViewHint1BHeight = ToolsDevice.dp2px(mContext,176);
		int imageViewHint2BWidth =  ToolsDevice.dp2px(mContext,375);;
		int imageViewHint2BHeight = ToolsDevice.dp2px(mContext,283) ; //原图的高
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)imageViewHint1.getLayoutParams();
		// Multiplying before dividing keeps precision in integer maths: at density 3 on a 1080 px
		// screen, 528 * 1080 / 1125 = 506 px (506.88 truncated).
		lp1.height = imageViewHint1BHeight * windowsWidth / imageViewHint1BWidth;
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)imageViewHint2.getLayoutParams();
		// Same scaling for the taller banner: 849 * 1080 / 1125 = 815 px at density 3 on a 1080 px
		// screen.
		lp2.height = imageViewHint2BHeight * windowsWidth / imageViewHint2BWidth;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sall:
		case R.id.img_hint1:
		case R.id.img_hint2:
			// All three sell entries share this login gate; logged-out users get the login screen
			// instead of the sale page.
			if (UserInfo.isLogin()) {
				AppCommon.oppUrl(mContext,StringUtils.home_sale);
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, User_login.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_sall_info:
		case R.id.imv_sell_info:
			AppCommon.oppUrl(mContext,StringUtils.sellInfo);
			break;
		case R.id.img_news:
			// The tap is tracked before the login check, so taps by logged-out users are counted
			// too.
			Map<String, String> sensorsParams = new HashMap<String, String>();
			sensorsParams.put("name", "消息");
			SensorsUtils.init().track("HomeMsgBtn",sensorsParams);
			if (UserInfo.isLogin()){
				startActivity(new Intent(getActivity(), UserMessageActivity.class));
			}
			else
				startActivity(new Intent(getActivity(), User_login.class));
			break;
		}
	}
}
