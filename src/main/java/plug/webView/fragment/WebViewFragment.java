/*
 * Drives the web page screen. It builds a title bar, search box, progress bar and popup menu
 * around a WebView taken from WebViewUtils. It implements WebPresenterInterface so that
 * WebViewActivityPresenter can load pages and set titles, visibility, menu items and share data
 * through it. onCreateView inflates the layout, wires the views, then creates the presenter and
 * checks the intent for a payment result. Clicks, back presses, activity results and permission
 * results are passed to the presenter. shareJsonObject is shared state: the page sets it, and the
 * share click, starShare and onShare read it. onDestroy detaches and destroys the WebView and
 * clears caches and cookies.
 */
package plug.webView.fragment;

import acore.tools.LogManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.application.MyApp;
import base.fragment.BaseFragment;

import com.alibaba.fastjson.JSONObject;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.velritra.mjapp.utils.FastJsonConvert;

import goods.shopping.activity.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plug.utils.PermissionTools;
import plug.utils.StringUtils;
import plug.webView.Utils.WebViewUtils;
import plug.webView.presenter.WebPresenterInterface;
import plug.webView.presenter.WebViewActivityPresenter;
import plug.webView.presenter.WebViewPersenterMenuData;
import plug.webView.view.ActionItem;
import plug.webView.view.TitlePopup;
import plug.webView.view.X5WebView;

import search.activity.SearchHistoryActivity;

import third.sensors.SensorsUtils;
import third.share.UmengShareUtils;

import user.activity.User_login;
import user.utils.UserInfo;

public class WebViewFragment extends BaseFragment implements WebPresenterInterface,View.OnClickListener{
    public TextView txtTitle;
    public EditText searchView;
    public ImageView shareImage, titleBtn, iv_shopping;
    public RelativeLayout backImage,backImageSearch,layout_title;
    public RelativeLayout webViewParentLayout;
    /**
     * Captured in onCreateView and nulled in onDestroy. getContext, getIntent, runOnUiThread,
     * finishAcvitity and addJavascriptInterface all go through it.
     */
    public Activity mActivity;
    public View mParentView,v_shadow;
    /**
     * Not part of the inflated layout; it comes from WebViewUtils and is inserted into
     * webViewLayout in initView.
     */
    public X5WebView contentWebView;
    public LinearLayout searchLayout;
    public TitlePopup titlePopup;
    public ProgressBar progress;// 进度条

    public WebViewActivityPresenter presenter;
    /**
     * Stays null until the page supplies share data through setShareJsonObject; onShareClick
     * checks this before asking for permissions.
     */
    public JSONObject shareJsonObject;
    public TextView rightTitleTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here (false); the fragment manager adds the returned view to
        // the container itself.
        mParentView = inflater.inflate (R.layout.activity_my_all, container, false);
        mActivity = getActivity();
        initView();
        // Created after initView, so every view the presenter's callbacks touch has already been
        // found.
        presenter = new WebViewActivityPresenter(this);
        // Passes "2" only as a log label. If the launching intent already carries errCode "0", the
        // page's order-status check runs.
        processExtraData("2");

        return mParentView;
    }

    private void initView() {
        titlePopup = new TitlePopup (mActivity,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.c_photo_icon));

        shareImage = mParentView.findViewById(R.id.v_right_img_share);
        txtTitle = mParentView.findViewById(R.id.id_title);
        rightTitleTv = mParentView.findViewById(R.id.v_right_tv);
        titleBtn = mParentView.findViewById(R.id.v_right_img_more);
        searchLayout = mParentView.findViewById(R.id.layout_search);
        layout_title = mParentView.findViewById(R.id.layout_title);
        v_shadow = mParentView.findViewById(R.id.v_shadow);
        progress = mParentView.findViewById(R.id.progress);
        searchView = mParentView.findViewById(R.id.v_title_search_et);
        iv_shopping = mParentView.findViewById(R.id.v_title_search_iv);
        backImage = mParentView.findViewById(R.id.layout_back);
        // The id layout_back also exists inside searchLayout. Searching from mParentView returns
        // the first match in the tree, while searching from searchLayout returns the copy inside
        // the search bar.
        backImageSearch = searchLayout.findViewById(R.id.layout_back);

        // web
        webViewParentLayout = mParentView.findViewById(R.id.webViewLayout);
        contentWebView = WebViewUtils.init().getWebView();
        // addView with no params gives the view default params from this RelativeLayout, which is
        // why the cast on the next line can succeed.
        webViewParentLayout.addView(contentWebView);
        // 设置X5WebView全屏显示
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentWebView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

        addClick();
    }

    // 逻辑处理
    public void addClick() {
        titleBtn.setOnClickListener(this);
        iv_shopping.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backImageSearch.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        searchView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_DOWN. Returning false lets the EditText keep handling the
                // touch as usual. The search screen receives the current text, and SINGLE_TOP with
                // CLEAR_TOP reuses an instance already on the stack.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent intent = new Intent(mActivity, SearchHistoryActivity.class);
                    intent.putExtra("search", searchView.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    searchView.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionOk(int requestCode) {
        if (presenter != null) {
            presenter.onRequestPermissionOk(requestCode);
        }
    }

    @Override
    public void onRequestPermissionFaile(int requestCode) {
        if (presenter != null) {
            presenter.onRequestPermissionFaile(requestCode);
        }
    }
    @Override
    public void onClick(View view) {
        // Both back buttons share the id layout_back, so one case serves the title bar and the
        // search bar.
        switch (view.getId ()){
            case R.id.v_right_img_more:
                titlePopup.show(view);
                break;
            case R.id.layout_back:
                onBackPressed();
                break;
            case R.id.v_right_img_share:
                onShareClick();
                break;
            case R.id.v_title_search_iv:
                // The cart icon opens the cart for a logged-in user and the login screen
                // otherwise.
                if ( UserInfo.isLogin()) {
                    startActivity(new Intent (mActivity,ShoppingCartActivity.class));
                }else{
                    startActivity(new Intent (mActivity,User_login.class));
                }
                break;
                default:
        }
    }

    private void onShareClick() {
        // No share data yet, so a short toast asks the user to wait while data loads.
        if ( shareJsonObject == null) {
            Toast.makeText (mActivity,"正在初始化数据请稍后",Toast.LENGTH_SHORT).show();
            return;
        }
        // PERMISS_SHARE_CODE is the request code that the permission result comes back with.
        requstPermisson(PermissionTools.SHARE_PERMISS_LIST,PermissionTools.PERMISS_SHARE_CODE);
    }


    /**
     * 处理回调事件
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * WebView处理物理返回按键
     */
    public void onBackPressed() {
        // Not a framework override; the host activity and the back-button click both call it, and
        // the presenter decides what back means.
        presenter.onBackPressed();
    }

    // 重新加载webview
    @Override
    public void reload() {
        contentWebView.reload();
    }

    @Override
    public void onProgressChanged(int newProgress) {
        progress.setProgress(newProgress);
        // The bar hides once progress passes 97 (98 to 100) and reappears for any lower value, for
        // example 10 when a new load starts.
        if( newProgress >97){
            progress.setVisibility(View.GONE);
        }else{
            progress.setVisibility(View.VISIBLE);
        }
    }

    // 调用本地JS
    @Override
    public void loadJavascriptUrl(String jsCode) {
        // Expects a javascript: URL, the same form used by processExtraData and by the menu
        // targets in WebViewData.
        contentWebView.loadUrl (jsCode);
    }

    @Override
    public void loadUrl(String url) {
        contentWebView.loadUrl(url);
    }

    // 可以返回
    @Override
    public boolean canGoBack() {
        return contentWebView.canGoBack();
    }

    // 返回键
    @Override
    public void webViewGoback() {
        contentWebView.goBack();
    }

    // 获取当前标题
    @Override
    public String getCurrentTitle() {
        return contentWebView.getTitle();
    }

    // 获取当前url
    @Override
    public String getCurrentUrl() {
        return contentWebView.getUrl();
    }

    // 获取不同权限下的menuData数组
    @Override
    public void initTitlePoputData(ArrayList<WebViewPersenterMenuData> webviewPersenterViewMenuData) {
        // Old actions are removed first, so each call replaces the menu instead of appending to
        // it.
        titlePopup.cleanAction ();
        for ( WebViewPersenterMenuData data:webviewPersenterViewMenuData) {
            titlePopup.addAction(new ActionItem(mActivity, data.getName(), data.getDrawableIcon()));
        }
        titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                // Actions were added in list order, so position is the index into the list the
                // presenter passed in, e.g. 0 is the state action when one exists.
                presenter.onMenuItemClick(position);
            }
        });
    }

    // 获取web跳过来的参数
    @Override
    public Intent getIntent() {
        // Reads the host activity's current intent, so the extras set by
        // WebViewActivity.onNewIntent's setIntent are visible here.
        return mActivity.getIntent();
    }

    // 获取webview
    @Override
    public X5WebView getX5WebViewt() { return contentWebView; }

    @Override
    public void setCacheMode(int mode) {
        contentWebView.getSettings().setCacheMode(mode);
    }

    @Override
    public void setShareJsonObject(String shareJsonStr) {
        LogManager.logWebInfo("setShareJsonObject() : "+shareJsonStr);
        // Each call replaces the previous share data with the newly parsed object.
        shareJsonObject = FastJsonConvert.convertString2JSONObject(shareJsonStr);
    }


    @Override
    public void requstPermisson(String[] permissions, int requestCode) {
        // Delegates to the base overload, with the host activity as the permission context.
        requstPermisson(mActivity,permissions,requestCode);
    }

    @Override
    public void setSearchText(String text) {
        searchView.setText(text);
        if(!StringUtils.isEmpty(text)) {
            // Moves the cursor to the end of non-empty text; empty or null text skips this step.
            searchView.setSelection(text.length());
        }
    }

    @Override
    public void setBackImageViewVisible(int visibility) {
        backImage.setVisibility(visibility);
    }

    @Override
    public void setSearchLayoutVisible(int visibility) {
        searchLayout.setVisibility(visibility);
    }

    @Override
    public void setBackImageSearchViewVisible(int visibility) {
        backImageSearch.setVisibility(visibility);
    }

    @Override
    public void setTitleRigitTvOnClick(View.OnClickListener listener) {
        rightTitleTv.setOnClickListener(listener);
    }

    @Override
    public void setTitleRigitTvText(String text) {
        rightTitleTv.setText(text);
    }

    @Override
    public void finishAcvitity() {
        mActivity.finish();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Bundle getArgument() {
        return this.getArguments();
    }

    @Override
    public void runOnUiThread(Runnable runnable) {
        mActivity.runOnUiThread(runnable);
    }

    @Override
    public void setTitleBtnViewVisible(int visibility) {
        // One call shows or hides the more button, share icon and right-hand text together.
        titleBtn.setVisibility(visibility);
        shareImage.setVisibility(visibility);
        rightTitleTv.setVisibility(visibility);
    }


    @Override
    public void setTitle(String title) {
        LogManager.logWebInfo("setTitle()  title: "+title);
        txtTitle.setTypeface(MyApp.typePingFangRegular);
        // Checking for "http" already covers "https", so any title that contains a web address is
        // shown blank.
        if ( title.contains("http") || title.contains("https")){
            title = "";
        }
        txtTitle.setText (title);
    }

    @Override
    public void setShadowViewVisible(int visibility) {
        v_shadow.setVisibility(visibility);
    }

    @Override
    public void setTitleRigitTvVisible(int visibility) {
        rightTitleTv.setVisibility(visibility);
    }

    @Override
    public void setShareViewVisible(int visibility) {
        shareImage.setVisibility(visibility);
    }

    @Override
    public void addJavascriptInterface(String interfaceName) {
        // The host activity, not this fragment, is exposed to page script under the name
        // interfaceName.
        contentWebView.addJavascriptInterface (mActivity,interfaceName);
    }

    @Override
    public void setTitleLayoutVisible(int visibility) {
        layout_title.setVisibility(visibility);
    }

    @Override
    public void setTitleMoreBtnViewVisible(int visibility) {titleBtn.setVisibility(visibility);}

    @Override
    public void onStartActivityForIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent,requestCode);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 恢复webview的定时器
        contentWebView.resumeTimers();
    }

    @Override
    public void onDestroy() {
        // The WebView is removed from its parent before WebViewUtils destroys it and clears the
        // cache.
        if (contentWebView != null) {
            ViewParent parent = contentWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentWebView);
            }
            WebViewUtils.init().desotryWebview(contentWebView, mActivity);
            WebViewUtils.init().clearCatch(mActivity);
        }

        // Cookies are cleared even when the WebView reference is already null.
        Common.clearCookies(mActivity);
        // References are dropped before super.onDestroy; afterwards getContext returns null.
        mActivity = null;
        contentWebView = null;

        super.onDestroy();
        LogManager.logWebInfo("onDestroy()");
    }

    private void onShare(String platform, boolean isSucceed) {
        LogManager.logWebInfo("onShare() platfrom:"+platform);
        // Tracked only when the share data has productSn. Other missing string keys are recorded
        // as null, and a missing price as 0 through getIntValue.
        if ( shareJsonObject.containsKey("productSn")) {
            Map<String,Object> shareProperty = new HashMap<>();
            shareProperty.put("productSn",shareJsonObject.getString("productSn"));
            shareProperty.put("productName",shareJsonObject.getString("productName"));
            shareProperty.put("firstCategory",shareJsonObject.getString("firstCategory"));
            shareProperty.put("secondCategory",shareJsonObject.getString("secondCategory"));
            shareProperty.put("price",shareJsonObject.getIntValue("price"));
            shareProperty.put("shareMethod",platform);
            shareProperty.put("isSucceed",isSucceed);
            SensorsUtils.init().track("share",shareProperty);
        }
    }

    @Override
    public void starShare() {
        // Every builder field comes from a key in shareJsonObject; a key that is missing passes
        // null for that field.
        new UmengShareUtils.Builder().setTitle(shareJsonObject.getString("shareTitle")).setContent(shareJsonObject.getString("shareContent"))
                .setUrl(shareJsonObject.getString("shareURL")).setImgUrl(shareJsonObject.getString("shareImgURL"))
                .setWeappId(shareJsonObject.getString("weappId")).setWeappShareUrl(shareJsonObject.getString("weappShareUrl"))
                .setListener(new UmengShareUtils.OnShareListener() {
                    // Both success and failure lead to onShare, which differs only in the
                    // isSucceed flag it tracks.
                    @Override
                    public void onOk(String platform) {
                        onShare(platform, true);
                    }

                    @Override
                    public void onFail(String platform) {
                        onShare(platform,false);
                    }
                }).builder().starShare(mActivity);
    }

    /**
     * Called from onCreateView with "2" and from WebViewActivity.onNewIntent with "1"; type and
     * url are only logged. Only errCode "0" triggers the page's checkOrderPayStatus; a missing
     * errCode or any other value does nothing.
     */
    public void processExtraData(String type){
        Intent intent  = getIntent();
        String url = intent.getStringExtra("url");
        String errCode = intent.getStringExtra("errCode");
        Log.i("pay","支付成功回调"+",type="+type+",url="+url+",errCode="+errCode);
        // 获取到状态码，判断当前是否支付成功
        if ( "0".equals(errCode) ) {
            contentWebView.loadUrl ("javascript:checkOrderPayStatus()");
        }
    }
}
