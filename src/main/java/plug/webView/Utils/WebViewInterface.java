/*
 * Base JavaScript bridge exposing app actions to the web page. Some methods are empty hooks that
 * MJWebInterface overrides. The rest open screens or chat, start payments, and answer queries by
 * calling back into the page with javascript: URLs. Work that touches views or starts activities
 * is posted through mWebView to the UI thread. Query answers go to the page functions
 * setAppVersion and appInstalled. escapeJsString guards the app ID that isAppInstall places inside
 * its JavaScript string literal.
 */
package plug.webView.Utils;

import acore.tools.LogManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import base.application.MyApp;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;

import home.activity.MainActivity;

import plug.utils.AppCommon;
import plug.webView.view.X5WebView;

import third.chat.ChatUtill;
import third.pay.WxUtile;

public class WebViewInterface {
	/**
	 * Protected so subclasses can post to the UI thread through it.
	 */
	protected X5WebView mWebView;
	private Context mCont;

	public WebViewInterface(Context cont, X5WebView webView) {
		mCont = cont;
		mWebView = webView;
	}

	/**
	 * Empty hooks here, filled in by MJWebInterface.
	 */
	@JavascriptInterface
	public void showShare(String shareText) {

	}

	@JavascriptInterface
	public void loginoutToLogin() {

	}

	@JavascriptInterface
	public void callFlutter(String routeName, String arguments) {
		// Page route and arguments are forwarded unchanged to the Flutter screen.
		AppCommon.openFlutterActivity(mCont, routeName, arguments);
	}

	@JavascriptInterface
	public void toggleNativeTopNavShadow(boolean isShow) {

	}

	@JavascriptInterface
	public void setTitleAllBtnViewGone() {

	}

	@JavascriptInterface
	public void setTitleMoreBtnVisible(boolean isShow) {

	}

	@JavascriptInterface
	public void changeBackMoudle(final int type) {

	}

	@JavascriptInterface
	public void contractServicer(String shopDatas) {
		LogManager.logWebInfo("contractServicer() data:" + shopDatas);
		// A null or empty payload shows an error toast and stops.
		if (TextUtils.isEmpty(shopDatas)) {
			Tools.showToast(mCont, "数据错误，请重试");
			return;
		}
		// The source and productId keys pick the chat; a missing key gives null.
		JSONObject jsonDatas = FastJsonConvert.convertString2JSONObject(shopDatas);
		String type = jsonDatas.getString("source");
		String productId = jsonDatas.getString("productId");
		ChatUtill.openChatUi(mCont.getApplicationContext(), type, productId);
	}

	@JavascriptInterface
	public void returnHome() {
		// Posted so the activity starts from the UI thread.
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mCont, MainActivity.class);
				mCont.startActivity(intent);
			}
		});
	}

	@JavascriptInterface
	public void callApp(String text) {
		LogManager.logWebInfo("callApp() text:" + text);
	}

	@JavascriptInterface
	public void refreshCartNum() {
		LogManager.logWebInfo("refreshCartNum()");
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				AppCommon.updateMessage(mCont);
			}
		});
	}

	@JavascriptInterface
	public void openUrl(String url) {
		LogManager.logWebInfo("openUrl() url:" + url);
		AppCommon.oppUrl(mCont, url);
	}

	@JavascriptInterface
	public void callAppPay(String payType, String paramsEntity) {
		// WeChat fields are copied from lowercase keys. An "alipay" payment does nothing, and
		// other types are ignored.
		JSONObject payParams = FastJsonConvert.convertString2JSONObject(paramsEntity);
		LogManager.logPayInfo("callAppPay():" + payParams);
		if ("wechat".equals(payType)) {
			PayReq request = new PayReq();
			request.appId = payParams.getString("appid");
			request.partnerId = payParams.getString("partnerid");
			request.prepayId = payParams.getString("prepayid");
			request.nonceStr = payParams.getString("noncestr");
			request.timeStamp = payParams.getString("timestamp");
			request.packageValue = payParams.getString("package");
			request.sign = payParams.getString("sign");
			request.extData = mCont.getClass().getName(); // 支付结果回到发起支付的页面
			WxUtile.init().goPay(request);
		} else if ("alipay".equals(payType)) {
		}
	}

	@JavascriptInterface
	public void getAppVersion() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				// Answers the query by calling the page's setAppVersion with the version name as a
				// string argument.
				String url = "javascript:setAppVersion(\"" + ToolsDevice.getVersionName(MyApp.mContext) + "\")";
				LogManager.logWebInfo("getAppVersion() js:" + url);
				mWebView.loadUrl(url);
				VdsAgent.loadUrl(mWebView,url);
			}
		});
	}

	@JavascriptInterface
	public void isAppInstall(String appId) {
		// The install check runs on the calling thread, and only the page call is posted. An
		// installed app gives appInstalled("id",1). A null appId is sent as "null".
		final String url = "javascript:appInstalled(\"" + escapeJsString(String.valueOf(appId)) + "\"," +  ((Tools.isAppInstall(mCont, appId))?1:0) + ")";
		LogManager.logWebInfo("getAppVersion() js:" + url);
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(url);
				VdsAgent.loadUrl(mWebView,url);
			}
		});
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '"' || c == '\'') {
				sb.append('\\').append(c);
			} else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029' || c > 0x7e) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@JavascriptInterface
	public void goMiniProgram(String mpid, String mppath) {
		LogManager.logWebInfo("goMiniProgram() mpid:" + mpid + "  path:" + mppath);
		// The mini-program ID and path go unchanged to the WeChat helper.
		WxUtile.init().openMiniProgram(mpid, mppath);
	}


	@JavascriptInterface
	public void goOnLineService(String cid) {
		// Opens a group chat for the given ID using the application context.
		Ntalker.getBaseInstance().startChat(mCont.getApplicationContext(), cid, "group", null);
	}

}
