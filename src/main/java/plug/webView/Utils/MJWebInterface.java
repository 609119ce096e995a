/*
 * JavaScript bridge for the web page that forwards page calls to a WebViewJSInterface presenter.
 * It overrides the empty hooks of WebViewInterface. Most methods post their work through mWebView,
 * so the presenter runs on the view's UI thread instead of the bridge thread. callApp is the
 * exception: after the base class logs the text, it calls the presenter directly on the calling
 * thread.
 */
package plug.webView.Utils;

import acore.tools.LogManager;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import base.application.MyApp;

import plug.webView.presenter.WebViewActivityPresenter;
import plug.webView.view.X5WebView;

import user.activity.User_login;
import user.utils.UserInfo;

public class MJWebInterface extends WebViewInterface {

	/**
	 * Receives every forwarded page call. Set once in the constructor.
	 */
	private WebViewJSInterface mPresenter;

	public MJWebInterface(Context cont, WebViewJSInterface presenter, X5WebView webView) {
		super(cont, webView);
		mPresenter = presenter;
	}

	@Override
	@JavascriptInterface
	public void showShare(final String shareText) {
		LogManager.logWebInfo("showShare() shareText:" + shareText);
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mPresenter.showShare(shareText);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void loginoutToLogin() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				// The login state is cleared before the login screen opens. The LOGIN_PAGE request
				// code lets the host match the result.
				UserInfo.quitLogin();
				Intent intent = new Intent(MyApp.mContext, User_login.class);
				mPresenter.onStartActivityForResult(intent, WebViewActivityPresenter.LOGIN_PAGE);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void toggleNativeTopNavShadow(final boolean isShow) {
		LogManager.logWebInfo("toggleNativeTopNavShadow（）：" + isShow);
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mPresenter.setShadowViewVisible(isShow);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void setTitleAllBtnViewGone() {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				// Hides all title buttons by passing false.
				mPresenter.setTitleBtnViewVisible(false);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void setTitleMoreBtnVisible(final boolean isShow) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mPresenter.setTitleMoreBtnVisible(isShow);
			}
		});
	}

	@Override
	@JavascriptInterface
	public void callApp(String text) {
		super.callApp(text);
		// Not posted, so the presenter must tolerate being called off the UI thread.
		mPresenter.callApp(text);
	}

	@Override
	@JavascriptInterface
	public void changeBackMoudle(final int type) {
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				mPresenter.changeBackMoudle(type);
			}
		});
	}
}
