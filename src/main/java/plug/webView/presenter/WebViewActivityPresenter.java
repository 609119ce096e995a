/*
 * Presenter behind a web page screen: it sets up the X5 web view with its clients and the
 * "android" JavaScript bridge, loads the start URL, and turns page events and bridge messages into
 * calls on the view interface. Several boolean flags are set from bridge messages and cleared on
 * each new navigation, and onBackPressed reads them to pick how back is handled. Results of
 * activities and permission requests come back through onActivityResult and the
 * onRequestPermission methods. These finish file picking, refresh the page after login, or pass
 * the device location to the page.
 */
package plug.webView.presenter;

import acore.tools.LogManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.velritra.mjapp.utils.ThreadPoolUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import goods.shopping.activity.ShoppingCartActivity;

import home.activity.MainActivity;

import java.util.ArrayList;

import plug.utils.AppCommon;
import plug.utils.PermissionTools;
import plug.utils.StringUtils;
import plug.webView.Utils.ChooseFileUtils;
import plug.webView.Utils.MJChromeClientInterface;
import plug.webView.Utils.MJWebInterface;
import plug.webView.Utils.MJWebviewClient;
import plug.webView.Utils.MjClientInterface;
import plug.webView.Utils.ReWebChomeClient;
import plug.webView.Utils.WebViewJSInterface;
import plug.webView.data.WebViewData;
import plug.webView.view.X5WebView;

import user.activity.User_login;
import user.utils.UserInfo;

public class WebViewActivityPresenter implements MJChromeClientInterface,MjClientInterface, WebViewJSInterface {
    public WebPresenterInterface mViewInterface;
    public Context mContext;
    /**
     * Set when the page sends "backBtn" or when changeBackMoudle gets 1; while set, back is handed
     * to the page's goWebBack() instead of plain web history.
     */
    public boolean isBack=false;
    public WebViewData viewData;
    public String url;
    public String shareJsonObject;
    public String keywordText; //搜索关键词
    /**
     * Menu shown by the title bar's more button; onMenuItemClick indexes into it, so it must stay
     * in step with what was last passed to the view.
     */
    public ArrayList<WebViewPersenterMenuData> menuDataList = new ArrayList();
    public ChooseFileUtils mChooseUtils;
    /**
     * Like isBack, the three flags below are set only by bridge messages and reset to false by
     * shouldOverrideUrlLoading, so they last for a single page.
     */
    public boolean cartBtn;
    public boolean canSellbtn;
    public boolean androidGoBack;
    /**
     * Request codes: the first two come back through onActivityResult from the file chooser, WRITE
     * and LOCATION through the permission callbacks, and LOGIN_PAGE through onActivityResult after
     * the login screen.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 0;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    public static final int WRITE_NOTIFY_CODE = 4162;
    public static final int LOCATIONN_NOTIFY_CODE = 4146;
    public static final int LOGIN_PAGE = 4178;

    /**
     * Order matters: clients and the bridge are attached before initData fills url and syncs
     * cookies, and optionUrl loads that url last.
     */
    public  WebViewActivityPresenter(WebPresenterInterface viewInterface){
        mContext = viewInterface.getContext();
        mViewInterface = viewInterface;
        viewData = new WebViewData();
        mChooseUtils = new ChooseFileUtils(mContext);
        initWebView();
        initData();
        optionUrl();
    }

    /**
     * 根据当前URL改变标题栏样式
     */
    private void changeTitleStyleByUrl(String url){
        LogManager.logWebInfo("changeTitleStyleByUrl() url:"+url);
        LogManager.logWebInfo("changeTitleStyleByUrl() getCurrentTitle():"+mViewInterface.getCurrentTitle());
        // The title button is hidden for every URL; page rules below only switch the share, title
        // and search areas.
        mViewInterface.setTitleBtnViewVisible(View.GONE);
        // Matched by substring, first rule wins; a URL matching none leaves those three areas as
        // they were.
        if(url.contains("product_details")){//商品详情
            if(mViewInterface.getCurrentTitle().contains("商品列表")){//商品列表标题栏变成搜索框
                mViewInterface.setShareViewVisible(View.GONE);
                mViewInterface.setTitleLayoutVisible(View.GONE);
                mViewInterface.setSearchLayoutVisible(View.VISIBLE);
            }else{
                mViewInterface.setShareViewVisible(View.VISIBLE);
                mViewInterface.setTitleLayoutVisible(View.VISIBLE);
                mViewInterface.setSearchLayoutVisible(View.GONE);
            }
        }else if(url.contains("search/index.html")||url.contains("product_category/productList")){
            mViewInterface.setShareViewVisible(View.GONE);
            mViewInterface.setTitleLayoutVisible(View.GONE);
            mViewInterface.setSearchLayoutVisible(View.VISIBLE);
        }else if(url.contains("check_order")||url.contains("storeSearch")){
            mViewInterface.setShareViewVisible(View.GONE);
            mViewInterface.setTitleLayoutVisible(View.VISIBLE);
            mViewInterface.setSearchLayoutVisible(View.GONE);
        }else if(url.contains("collectOrBrowse")){//我的收藏
            mViewInterface.setShareViewVisible(View.GONE);
            mViewInterface.setTitleLayoutVisible(View.VISIBLE);
            mViewInterface.setSearchLayoutVisible(View.GONE);
        }
        // Checked apart from the chain above, so the shadow can be hidden on top of any title
        // style.
        if(url.contains("static/mySale")||
                url.contains("member/order/list")||
                url.contains("member/coupon_code")){
            mViewInterface.setShadowViewVisible(View.GONE);
        }

    }
    /**
     //根据H5传来的btnType更换标题栏右侧内容
     //text 原始数据
     //jsonObject 解析后的数据
     **/
    private void changeView(final String text,final JSONObject jsonObject){
        // A missing or null btnType leaves the title bar untouched.
        if(jsonObject.containsKey("btnType")&&null!=jsonObject.get("btnType")) {
            String btnType = String.valueOf(jsonObject.get("btnType"));
            //把H5的btnType映射为内部类型
            switch (btnType){
                case "1":
                    btnType = "4";
                    break;
                case "2":
                    btnType = "0";
                    break;
                case "3":
                    btnType = "1";
                    break;
                case "4":
                    btnType = "2";
                    break;
                case "5":
                    btnType = "3";
                    break;
                default:
                    btnType = "-1";
            }

            // Example: page btnType "4" maps to "2" here, so initTitlePoputData gets 4; page
            // btnType "2" maps to "0" and always loads menu type 2; unknown values map to "-1" and
            // match no case.
            switch (btnType){
                case "1":
                case "2":
                case "3":
                    // The menu data is keyed by the page's own btnType (4 cancelOrder, 5 cancelReverse).
                    initTitlePoputData(jsonObject.getIntValue("btnType"));
                    mViewInterface.setTitleMoreBtnViewVisible(View.VISIBLE);
                    mViewInterface.setTitleRigitTvVisible(View.GONE);
                    break;
                case "0":
                    initTitlePoputData(2);
                    mViewInterface.setTitleBtnViewVisible(View.GONE);
                    mViewInterface.setTitleRigitTvVisible(View.GONE);
                    break;
                case "4"://显示右边的文字
                    // The raw text is parsed again so btnTitle is read from it; a missing btnTitle
                    // leaves the previous right text in place.
                    final JSONObject json =  FastJsonConvert.convertString2JSONObject(text);
                    mViewInterface.setTitleRigitTvVisible(View.VISIBLE);
                    Object btnTitle = json.get("btnTitle");
                    if(btnTitle!=null){
                        mViewInterface.setTitleRigitTvText(String.valueOf(btnTitle));
                    }
                    mViewInterface.setTitleRigitTvOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //1.右上角显示文字2：按钮点击的响应js：rightNavBtnPressed()
                            mViewInterface.loadJavascriptUrl("javascript:rightNavBtnPressed()");
                        }
                    });
                    break;
            }
        }
    }

    private void initData(){
        Intent intent = mViewInterface.getIntent();
        url = intent.getStringExtra("url");
        // Falls back to the fragment argument when the intent has no url, so the same presenter
        // serves an activity or a fragment.
        if(StringUtils.isEmpty(url)&&mViewInterface.getArgument()!=null){
            url = mViewInterface.getArgument().getString("url");
        }
        LogManager.logWebInfo("WebViewActivity loadUrl url:"+url);
        if(null!=intent.getStringExtra("keywordText")){
            keywordText = intent.getStringExtra("keywordText");
            mViewInterface.setSearchText(keywordText);
        }
        // Runs before optionUrl loads the page, so the first request carries the synced cookies.
        ThreadPoolUtils.syncCookie(mContext);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        X5WebView webView =  mViewInterface.getX5WebViewt();
        // setAcceptThirdPartyCookies is only called on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        }
        //注册JS接口，android 是H5调用时使用的名字
        webView.addJavascriptInterface(new MJWebInterface(mContext,this,webView), "android");
        webView.setWebViewClient(new MJWebviewClient(this));
        ReWebChomeClient webChromeClient = new  ReWebChomeClient(this);
        webView.setWebChromeClient(webChromeClient);
        VdsAgent.setWebChromeClient(webView, webChromeClient);

        // Downloads are not handled in the web view; the URL is handed to whatever app can view
        // it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }
        });
    }

    private void optionUrl(){
        // Title styling is chosen from the start URL here; later pages restyle through
        // shouldOverrideUrlLoading.
        mViewInterface.loadUrl(url);
        changeTitleStyleByUrl(url);
    }


    @Override
    public void callApp(final String text) {
        LogManager.logWebInfo("WebViewActivity callApp() text:"+text);
        // The body runs on the UI thread because every branch changes widgets or starts
        // activities.
        mViewInterface.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject json =  FastJsonConvert.convertString2JSONObject(text);
                // Only the first message after construction, or after showShare, is stored as
                // share data, whatever its content.
                if(shareJsonObject==null){
                    shareJsonObject = text;
                    mViewInterface.setShareJsonObject(text);
                }
                Log.i("sh"," jsonObject "+json);

                // The switch matches the whole text, while the checks below match substrings, so a
                // message can hit both.
                switch (text){
                    case "mjPopVC":
                        //关闭当前页面
                        mViewInterface.finishAcvitity();
                        break;
                    case "goShoppingCart":
                        //跳到购物车
                        if(UserInfo.isLogin()){//登陆
                            Intent cartIntent = new Intent(mContext, ShoppingCartActivity.class);
                            mViewInterface.onStartActivityForIntent(cartIntent);
                        }else{
                            Intent loginIntent = new Intent(mContext, User_login.class);
                            mViewInterface.onStartActivityForIntent(loginIntent);
                        }
                        break;
                    case "goOnLineService":
                        Ntalker.getBaseInstance().startChat(mContext.getApplicationContext()
                                , "YOUR_NTALKER_SETTING_ID", "group", null);
                        break;
                    case "showBackBtn":
                        //显示回退按钮
                        mViewInterface.setBackImageViewVisible(View.VISIBLE);
                        mViewInterface.setBackImageSearchViewVisible(View.VISIBLE);
                        break;
                    case "hideBackBtn":
                        mViewInterface.setBackImageViewVisible(View.GONE);
                        mViewInterface.setBackImageSearchViewVisible(View.GONE);
                        break;
                    case "backBtn":
                        isBack = true;
                        break;
                    case "androidGoBack":
                        androidGoBack = true;
                        break;
                    case "returnHome":
                        canSellbtn = true;
                        break;
                    case "showLoginPage":
                        Intent intent = new Intent(mContext, User_login.class);
                        mViewInterface.onStartActivityForResult(intent,LOGIN_PAGE);
                        break;
                    case "getLocation":
                        mViewInterface.requstPermisson(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},LOCATIONN_NOTIFY_CODE);
                        break;
                    case "cartBtn":
                        cartBtn = true;
                        break;
                }
                if(text.contains("viewPics")){
                    mViewInterface.setShareViewVisible(View.GONE);
                }else if(text.contains("goAppHome")){
                    // The full message is passed as the viewPics extra to the home screen.
                    Intent returnHomeIntent = new Intent(mContext, MainActivity.class);
                    returnHomeIntent.putExtra("viewPics",text);
                    mViewInterface.onStartActivityForIntent(returnHomeIntent);
                }


                // changeView runs only when the text parsed to a JSON object, so plain command
                // strings never reach it.
                if(json!=null){
                    changeView(text,json);
                }
            }
        });
    }




    @Override
    public void changeBackMoudle(int type) {
        // Any type other than 1 clears the flag.
        isBack = (1==type);
    }

    //弹出框
    public void initTitlePoputData(int dataType) {
        LogManager.logWebInfo("initData() btnType:"+dataType);
        // Cleared first so the list holds only the menu for dataType, never entries from an
        // earlier btnType.
        menuDataList.clear();
        menuDataList.addAll(viewData.getMenuData(dataType));
        mViewInterface.initTitlePoputData(menuDataList);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel from the file chooser must still be reported so the pending upload callback is
        // released; other cancelled requests, such as login, do nothing.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_IMAGE_CAPTURE)
                mChooseUtils.onChooseCancel();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                mChooseUtils.onChooseImagesCallback(intent);
                break;
            case REQUEST_CODE_IMAGE_CAPTURE:
                mChooseUtils.onChooseImageCallback(intent);
                break;
            case LOGIN_PAGE:
                // After login, cookies are synced, the page reloaded and then told to refresh
                // through refreshAfterLogin().
                ThreadPoolUtils.syncCookie(mContext);
                mViewInterface.reload();
                mViewInterface.loadJavascriptUrl("javascript:refreshAfterLogin()");
                break;
        }
    }

    public void onBackPressed(){
        LogManager.logWebInfo("showBack() canGoBack:"+mViewInterface.canGoBack()+"  isBack:"+isBack+"  cartBtn:"+cartBtn+"  canSellbtn:"+canSellbtn);
        // Cache is turned off before any branch, so the page shown after going back is fetched
        // fresh.
        mViewInterface.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Branches run in order and the first true one wins; the order list page always closes the
        // screen. Example: with history and isBack set, the page's goWebBack() runs even if
        // cartBtn is also set.
        if(!StringUtils.isEmpty(mViewInterface.getCurrentUrl())&&mViewInterface.getCurrentUrl().contains("/member/order/list")){
            mViewInterface.finishAcvitity();
        }else if(mViewInterface.canGoBack()&&isBack){
            mViewInterface.addJavascriptInterface("goWebBack");
            mViewInterface.loadJavascriptUrl("javascript:goWebBack()");
        }else if (cartBtn&&isBack){//购物车处理
            mViewInterface.addJavascriptInterface("goWebBack");
            mViewInterface.loadJavascriptUrl("javascript:goWebBack()");
        }else if(canSellbtn){//返回首页
            mViewInterface.finishAcvitity();
        }else if(androidGoBack){
            //返回上一个页面
            mViewInterface.finishAcvitity();
        }else if(mViewInterface.canGoBack()&&!isBack){
            mViewInterface.webViewGoback();
        }else{
            mViewInterface.finishAcvitity();
        }
    }

    public void onMenuItemClick(int position) {
        // Throws if position is outside the menu last loaded by initTitlePoputData.
        String menuUrl = menuDataList.get(position).getUrl();
        // Entries holding "javascript:" run in the page; any other entry is opened by
        // AppCommon.oppUrl.
        if (menuUrl.contains("javascript:")) {
            mViewInterface.loadJavascriptUrl(menuUrl);
        } else {
            AppCommon.oppUrl(mContext, menuUrl);
        }
    }

    public void onRequestPermissionOk(int requestCode) {
        switch (requestCode){
            case WRITE_NOTIFY_CODE:
                mChooseUtils.showChoosePicDialog();
                break;
            case PermissionTools.PERMISS_SHARE_CODE:
                mViewInterface.starShare();
                break;
            case LOCATIONN_NOTIFY_CODE:
                LocationManager manager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
                Location location = null;
                // GPS is tried only if it is an enabled provider; if it has no last fix, the
                // network provider is asked.
                if (manager.getProviders(true).contains(LocationManager.GPS_PROVIDER)) {
                    //如果是GPS
                    location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if(location==null){
                    location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                // With no fix from either provider both values stay 0.
                double latitude = 0,longitude = 0;
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                LogManager.logWebInfo("onLocationChanged() "+"changed : Lat: " + latitude + " Lng: " + longitude);
                // Longitude comes first. Example: lat 31.2, lng 121.5 becomes
                // getStoreLists(121.5,31.2).
                mViewInterface.loadJavascriptUrl("javascript:getStoreLists("+longitude+","+latitude+")");
                break;
        }
    }

    public void onRequestPermissionFaile(int requestCode) {
        Toast toast;
        switch (requestCode){
            case WRITE_NOTIFY_CODE:
                // Cancelling the chooser releases the upload callback held while permissions were
                // requested.
                mChooseUtils.onChooseCancel();
                toast = Toast.makeText(mContext, "请打开获取读写sdk权限", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case PermissionTools.PERMISS_SHARE_CODE:
                toast = Toast.makeText(mContext, "请打开存储权限", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case LOCATIONN_NOTIFY_CODE:
                toast = Toast.makeText(mContext, "请打开获取位置权限", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // On denial the page is still called, with no arguments, so it can list stores
                // without a position.
                mViewInterface.loadJavascriptUrl("javascript:getStoreLists()");
                break;
        }
    }
    @Override
    public void showShare(String jsonObjectBean) {
        // Replaces any share data stored by callApp and shows the share button.
        this.shareJsonObject = jsonObjectBean;
        mViewInterface.setShareJsonObject(jsonObjectBean);
        mViewInterface.setShareViewVisible(View.VISIBLE);
    }

    @Override
    public void setTitleBtnViewVisible(boolean isShow) {
        mViewInterface.setTitleBtnViewVisible(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleMoreBtnVisible(boolean isShow) {
        mViewInterface.setTitleMoreBtnViewVisible(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(String title) {
        mViewInterface.setTitle(title);
    }

    @Override
    public void setShadowViewVisible(boolean isShow) {
        mViewInterface.setShadowViewVisible(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Flags from the previous page are cleared so back handling follows only what the new page
        // sends.
        isBack = false;
        cartBtn = false;
        canSellbtn = false;
        androidGoBack = false;
        changeTitleStyleByUrl(url);

        // URLs starting with "alipay" are opened by an external app; if that fails, a dialog
        // offers the download page instead.
        if(url.startsWith("alipays:")||url.startsWith("alipay")){
            try{
                mContext.startActivity( new Intent( Intent.ACTION_VIEW,Uri.parse( url)));
            }catch(Exception e){
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                mContext.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消",null);
                VdsAgent.showAlertDialogBuilder(builder,builder.show());
            }
            // Returning true stops the web view from loading these URLs itself.
            return true;
        }else if(url.startsWith("tel:")){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
            return true;
        }
        // Every other URL is loaded in the web view as usual.
        return false;
    }

    //重写掉设置文件对话框
    @Override
    public void onShowFileChooserCallBackFroAndroid5(int maxChooseNum,ValueCallback<Uri[]> mUploadCallbackAboveL) {
        // The callback is stored first; the chooser dialog opens only once WRITE_NOTIFY_CODE is
        // granted in onRequestPermissionOk.
        mChooseUtils.onShowFileChooserCallBackFroAndroid5(maxChooseNum,mUploadCallbackAboveL);
         String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        mViewInterface.requstPermisson(
                permissions, WRITE_NOTIFY_CODE);
    }
    @Override
    public void onStartActivityForResult(Intent intent, int requestCode) {
        mViewInterface.onStartActivityForResult(intent, requestCode);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mViewInterface.onProgressChanged(newProgress);
    }


    @Override
    public void onOpenFileChooserCallBack(ValueCallback<Uri> mUploadMessage, String acceptType) {
        // Same flow as the Android 5 path, with a single-URI callback; the accept type is not
        // used.
        mChooseUtils.onOpenFileChooserCallBack(mUploadMessage);
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        mViewInterface.requstPermisson(permissions, WRITE_NOTIFY_CODE);
    }
}
