/*
 * Hosts a web page inside a fragment. initView builds an X5 web view from WebViewUtils, adds it to
 * content_layout and wires pull-to-refresh. initData syncs cookies and loads the url from the
 * arguments, so it needs the web view that initView creates. The page can call goLogin through the
 * "android" JavaScript object, and a successful login result syncs cookies, reloads and calls the
 * page's refreshAfterLogin. onDestroy detaches and releases the web view and clears cookies.
 */
package home.fragment;

import acore.tools.LogManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import base.application.MyApp;
import base.fragment.BaseFragmentCopyActivity;

import com.base.view.BaseRereshView;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.velritra.mjapp.utils.ThreadPoolUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import home.utils.HomeWebViewInterface;

import plug.utilsView.HXRefreshView;
import plug.webView.Utils.MJWebviewClient;
import plug.webView.Utils.MjClientInterface;
import plug.webView.Utils.ReWebChomeClient;
import plug.webView.Utils.WebViewUtils;
import plug.webView.presenter.WebViewActivityPresenter;
import plug.webView.view.X5WebView;

import user.activity.User_login;

public class HomeWebviewFragment extends BaseFragmentCopyActivity implements MjClientInterface  {
    private RelativeLayout contentLayout;
    private X5WebView contentWebView;
    private HXRefreshView mRereshView;

    private String url;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_home_webview);
    }

    @Override
    public void initView() {
        super.initView();

        contentLayout = findViewById(R.id.content_layout);
        initWebView();

        mRereshView = findViewById(R.id.home_rereshview);
        // Only pull-down reload is used; onLoadMore is left empty.
        mRereshView.setEnableLoadMore(false);
        mRereshView.setOnLoadListener(new BaseRereshView.OnLoadListener() {
            @Override
            public void onReresh() {
                LogManager.logInfo("url:"+url);
                contentWebView.reload();
            }

            @Override
            public void onLoadMore() {
            }
        });

        contentWebView.setOnScrollChangeListener(new X5WebView.OnScrollChangeListener() {
            @Override
            public void onPageScrollChange(int count) {
                // Refresh is allowed only while the listener reports a count of 0; any other count
                // disables it, so pulls go to the page instead.
                if(count==0){
                    mRereshView.setEnabled(true);
                }else{
                    mRereshView.setEnabled(false);
                }
            }
        });

    }

    private void initWebView(){



        contentWebView = WebViewUtils.init().getWebView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(contentWebView, true);
        }

        // The page reaches this bridge as the JavaScript object "android"; goLogin starts
        // User_login with the LOGIN_PAGE request code handled in onActivityResult.
        contentWebView.addJavascriptInterface(new HomeWebViewInterface(mContext, contentWebView, new HomeWebViewInterface.JsInterface() {
            @Override
            public void goLogin() {
                Intent intent = new Intent(mContext, User_login.class);
                startActivityForResult(intent, WebViewActivityPresenter.LOGIN_PAGE);
            }


        }), "android");

        contentWebView.setWebViewClient(new MJWebviewClient(this));
        contentWebView.setWebChromeClient(new ReWebChomeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The refresh indicator is ended once loading passes 95 percent, for any load in
                // this view, including links followed inside the page.
                if(newProgress >= 95){
                    mRereshView.onLoadOver(true);
                }
            }
        });
        contentLayout.addView(contentWebView);

        // The cast holds because addView leaves the web view with RelativeLayout params; the size
        // is then set to fill the container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentWebView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void initData() {
        super.initData();

        ThreadPoolUtils.syncCookie(mContext);
        // Cookies are synced before the first load; the url comes from the "url" argument, which
        // must be set before the fragment is created.
        url = getArguments().getString("url");
        LogManager.logInfo("url:"+url);
        contentWebView.loadUrl(url);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
      if(resultCode == Activity.RESULT_OK){
          switch (requestCode) {
              case WebViewActivityPresenter.LOGIN_PAGE:
                  //需要同步cookie
                  ThreadPoolUtils.syncCookie(mContext);
                  // Only a RESULT_OK from the LOGIN_PAGE request gets here; the page reloads with
                  // the synced cookies, then refreshAfterLogin is invoked as JavaScript.
                  contentWebView.reload();
                  contentWebView.loadUrl("javascript:refreshAfterLogin()");
                  break;
          }
      }
    }



    @Override
    public void onDestroy() {
        if (contentWebView != null) {
            // The web view is removed from its parent before WebViewUtils releases it.
            ViewParent parent = contentWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentWebView);
            }
            WebViewUtils.init().desotryWebview(contentWebView, mContext);
        }
        // Cookies are cleared whenever this fragment is destroyed, also when HomeFragment.exitApp
        // destroys a page that was never attached (mContext unset).
        Common.clearCookies(MyApp.mContext);
        mContext = null;
        contentWebView = null;
        super.onDestroy();
        LogManager.logInfo("HomeWebViewFragment onDestroy()");
    }
}
