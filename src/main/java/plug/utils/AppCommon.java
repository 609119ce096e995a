package plug.utils;

import acore.tools.LogManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import home.activity.MainActivity;

import io.flutter.embedding.android.FlutterActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import plug.webView.activity.WebViewActivity;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserInfo;

import xh.basic.tool.UtilLog;

public class AppCommon {
    //首页
    public static final String TAB_HOME = "HOME";
    //分类
    public static final String TAB_CLASS = "CLASS";
    //销售
    public static final String TAB_SELL = "SELL";
    //购物车
    public static final String TAB_SHOPPING = "SHOPPING";
    //我的
    public static final String TAB_MIME = "MINE";


    //首页消息回调的最大序号
    public static int callbackNum = 2;

    /**
     * Both flags are read by messageCallBack and handed to MainActivity.changeyMessaegHint. On a
     * non-push callback they are forwarded only while both are false.
     */
    public static boolean orderChangeFlg = false;
    public static boolean hasUnreadOrderUrl = false;

    /**
     * 根据完整类名，获得具体的跳转的intent，并带上跳转的参数
     *
     * @param context
     * @param cls
     * @param param
     * @return
     */
    public static Intent getIntent(Context context, String cls, String param) {
        Intent intent = null;
        try {
            Class<?> nextClass = Class.forName(cls);
            if (nextClass != null) {
                intent = new Intent(context, nextClass);
                // The param string becomes String extras; pieces that don't split into exactly two
                // parts are skipped. Example: "tag=HOME&x&a=b=c" yields only tag="HOME". An empty
                // param adds no extras, and a null param would throw here.
                String[] pairs = param.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    String[] keyValue = pairs[i].split("=");
                    if (keyValue.length == 2) {
                        intent.putExtra(keyValue[0], keyValue[1]);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // An unknown class leaves intent null, which oppUrl treats as the cue to open a web
            // page instead.
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * 获取客户端的版本
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // This stays empty when the package lookup throws NameNotFoundException.
        String versionName = "";
        PackageManager pkgManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = pkgManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 首页消息的callback方法，
     *
     * @param isPush        是否是推送过来的
     * @param callbackIndex 消息的顺序，等于最大值callbackNum时才进行处理
     */
    public synchronized static void messageCallBack(boolean isPush, int callbackIndex) {
        if (MainActivity.mainActivity == null) {
            return;
        }
        // A push always refreshes the hint with the current flags. A load callback is acted on
        // only when its index equals callbackNum, and then only when both flags are false.
        // Example: index 1 is ignored, and index 2 with orderChangeFlg true does nothing.
        if (isPush) {
            MainActivity.mainActivity.changeyMessaegHint(orderChangeFlg, hasUnreadOrderUrl);
        } else {
            if (callbackIndex == callbackNum) { //首页消息的加载时，是否有更新，改为最大值
                if (!orderChangeFlg && !hasUnreadOrderUrl) {
                    MainActivity.mainActivity.changeyMessaegHint(orderChangeFlg, hasUnreadOrderUrl);
                }
            }
        }

    }

    public static void onHomeOpenUrl(Context context, String url, int typeId) {
        // With typeId 1, url is a link passed straight to oppUrl. With typeId 2, it is a keyword,
        // so "sale" becomes "home.activity.MainActivity?tag=SELL". Any other typeId, or an
        // unmatched keyword leaving type at -1, opens nothing.
        switch (typeId) {
            case 1:
                oppUrl(context, url);
                break;
            case 2:
                int type = -1;
                switch (url) {
                    case "category":
                        type = 0;
                        break;
                    case "sale":
                        type = 1;
                        break;
                    case "mySelf":
                        type = 2;
                        break;
                    case "search":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        oppUrl(context, "home.activity.MainActivity?tag=" + AppCommon.TAB_CLASS);
                        break;
                    case 1:
                        oppUrl(context, "home.activity.MainActivity?tag=" + AppCommon.TAB_SELL);
                        break;
                    case 2:
                        oppUrl(context, "home.activity.MainActivity?tag=" + AppCommon.TAB_MIME);
                        break;
                    case 3:
                        oppUrl(context, "search.activity.SearchHistoryActivity");
                        break;
                }
                break;
        }
    }
    public static void openFlutterActivity(Context context, String route, String params){
        // Each call starts a fresh Flutter engine. params is appended after "?" exactly as given,
        // with no encoding.
        Intent flutterIntent = FlutterActivity.withNewEngine()
                .initialRoute(route+"?"+params)
                .build(context);
        context.startActivity(flutterIntent);
    }

    public static void openOrderDetail(Context context,String skuId){
        // The route receives the JSON text itself, for example goodsDetail?{"skuId":"42"}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("skuId", skuId);
        openFlutterActivity(context,"goodsDetail",jsonObject.toJSONString());
    }

    public static void oppUrl(Context context, String url) {
        LogManager.logInfo("----------oppUrl:" + url);
        // Empty input and the literal strings "null" and "(null)" are ignored outright.
        if(!TextUtils.isEmpty(url)&&!"null".equals(url)&&!"(null)".equals(url)) {
            if (url.indexOf("mjapp://splash?") == 0) {
                String[] urlSplashs = url.replace("mjapp://splash?", "").split("#");
                LogManager.logInfo("----------oppUrl url.length():" + url.length());
                if (urlSplashs.length > 0) {
                    try {
                        url = URLDecoder.decode(urlSplashs[0], "UTF-8");
                        if (url.contains("url=")) {
                            url = url.substring(url.indexOf("url=") + 4);
                        }
                        LogManager.logInfo("----------oppUrl url:" + url);
                    } catch (UnsupportedEncodingException e) {
                        // On a decoding failure the error is reported, url is cleared, and routing
                        // continues with the empty string.
                        url = "";
                        UtilLog.reportError("URLDecoder异常", e);
                    }
                }
            }
            // Only a single "?" yields extras; with two or more, parts has more than two entries
            // and the query is dropped. A web address fails the class lookup and falls through to
            // the web view.
            String[] parts = url.split("\\?");
            Intent intent;
            if (parts.length == 2) {
                intent = getIntent(context, parts[0], parts[1]);
            } else {
                intent = getIntent(context, parts[0], "");
            }
            if (intent == null) {
                // This is the fallback for anything that isn't a loadable class name. The full
                // url, query included, travels as the url extra.
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
            }
            context.startActivity(intent);
        }
    }

    /**
     * This shares the class lock with messageCallBack. A logged-out user gets a zero count at
     * once. A logged-in user triggers a GET whose result must parse as a plain integer.
     */
    public synchronized static void updateMessage(Context context){
         //更新首页的购物车数量信息
        if (MainActivity.mainActivity != null) {
            //如果已经登陆了，那么就请求数量，否则就置为0
            if (UserInfo.isLogin()) {
                ReqInternet.in().doGet(StringUtils.getShoppGoodsNumberUrl, new InternetCallback(context, false) {
                    @Override
                    public void loaded(int what, String url, Object returnObj) {
                        // The count is applied only when the callback's what code is at least 50;
                        // otherwise the badge keeps its current value.
                        if (what >= 50) {
                            MainActivity.changeGoodsShoopNumber(Integer.parseInt(String.valueOf(returnObj)));
                        }
                    }
                });
            } else {
                MainActivity.changeGoodsShoopNumber(0);
            }
        }
    }

}
