/*
 * Receives method calls from Dart and dispatches them by name to native login, payment, sharing,
 * app-presence, location, push-alias and version features. Some calls answer their Result
 * immediately, and login answers it from an SDK success callback. getLocation instead stores the
 * Result and asks the host, through MethodHandlerInterface, to request location permission. The
 * host later calls onRequestPermissionOk or onRequestPermissionFaile with the request code to
 * complete it. Payment does not reply to the Result; Alipay completion, and a new intent in the
 * host, tell Dart to call "checkOrderPayStatus" over the same channel.
 */
package third.flutter;

import acore.tools.LogManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import third.chat.ChatUtill;
import third.pay.AliPayUtile;
import third.pay.WxUtile;
import third.share.UmengLoginUtils;
import third.share.UmengShareUtils;

import user.utils.UserInfo;

/**
 * 描述：MethodChannel通道监听实现，用于接收flutter发出的事件
 */
public class MyMethodCallHandler implements MethodChannel.MethodCallHandler {
    public MethodChannel methodChannel;
    /**
     * Pending result for getLocation; a second getLocation before the first is answered replaces
     * it, and only the latest one is completed.
     */
    public MethodChannel.Result result;
    public Activity mAct;
    public MethodHandlerInterface handlerInterface;
    /**
     * Request code the host compares in onActivityResult before sending "login" to Dart.
     */
    public static final int LOGIN_PAGE = 0x1052;//登录页
    /**
     * Links a location permission request to its answer in the two permission callbacks below.
     */
    public static final int LOCATIONN_NOTIFY_CODE = 0x1032;//通知授权位置

    /**
     * Implemented by the host activity; the handler uses it for work that needs the activity's
     * permission flow or lifecycle.
     */
    public interface MethodHandlerInterface {
        void requstPermisson(String[] listPers, int code);

        void onExitApp();

        void flutterLaunchFinish();
    }

    public MyMethodCallHandler(Activity act, MethodChannel methodChannel, MethodHandlerInterface handlerInterface) {
        this.mAct = act;
        this.methodChannel = methodChannel;
        this.handlerInterface = handlerInterface;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        LogManager.logInfo("我是原生，我被调用了 方法名: " + call.method);
        LogManager.logInfo("我是原生，我被调用了 参数: " + call.arguments);
        // Arguments arrive as decoded channel values; the map-shaped calls cast them to Map
        // without checking, so an argument of another type throws ClassCastException.
        final Object data = call.arguments;
        switch (call.method) {
            case "goOnLineService":
                ChatUtill.openChatUi(mAct, "个人中心");
                break;
            case "loginByweibo":
                // The Result is completed from the listener when the SDK reports a successful
                // login.
                new UmengLoginUtils(mAct, "weibo", SHARE_MEDIA.SINA, getLoginListener(result)).Login();
                break;

            case "loginBywechat":
                new UmengLoginUtils(mAct, "wechat", SHARE_MEDIA.WEIXIN, getLoginListener(result)).Login();
                break;

            case "goPay":
                // goPay expects a map with payType ("wechat" or "alipay") and sign; sign holds the
                // provider payload, read as a map for WeChat and turned into a string for Alipay.
                Map<String, Object> res = (Map<String, Object>) data;
                String payType = (String) res.get("payType");
                callAppPay(payType, res.get("sign"));
                break;
            case "shareMonments":
                getShareBuildere(data).starShare(mAct, SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈");
                break;

            case "shareFriends":
                // WeChat friends go through shareWxMi; the other targets use starShare with the
                // platform and a display label.
                getShareBuildere(data).shareWxMi(mAct, SHARE_MEDIA.WEIXIN, "微信好友");
                break;
            case "shareWeibo":
                getShareBuildere(data).starShare(mAct, SHARE_MEDIA.SINA, "微博");
                break;
            case "shareQZone":
                getShareBuildere(data).starShare(mAct, SHARE_MEDIA.QZONE, "QQ空间");
                break;
            case "shareQQ":
                getShareBuildere(data).starShare(mAct, SHARE_MEDIA.QQ, "QQ");
                break;
            case "getThirdParty":
                // Reports whether each of the three apps is installed, looked up by package name,
                // as booleans keyed wechat, weibo and qq.
                HashMap<String, Object> map = new HashMap<>();
                map.put("wechat", Tools.isAppInstall(mAct, "com.tencent.mm"));
                map.put("weibo", Tools.isAppInstall(mAct, "com.sina.weibo"));
                map.put("qq", Tools.isAppInstall(mAct, "com.tencent.mobileqq"));
                result.success(map);
                break;
            case "getLocation":
                // Kept for the permission answer; other calls answer their own result at once.
                this.result = result;
                // Only fine location is requested; the answer comes back as onRequestPermissionOk
                // or onRequestPermissionFaile with LOCATIONN_NOTIFY_CODE.
                handlerInterface.requstPermisson(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATIONN_NOTIFY_CODE);
                break;
            case "onExitApp":
                handlerInterface.onExitApp();
                break;
            case "flutterLaunchFinish":
                // With no break, control falls through into the push-binding cases and leaves at
                // the break under setUserId.
                handlerInterface.flutterLaunchFinish();


            //**推送信息绑定相关**
            case "setUserId":
                break;
            case "logInSuccess":
                // The login payload is turned into text with String.valueOf and used as the push
                // alias; logout below sets the alias to an empty string.
                UserInfo.setJpushAlias(String.valueOf(data));
                break;
            case "logout":
                UserInfo.setJpushAlias("");
                break;
            case "getAppVersion":
                result.success(ToolsDevice.getVersionName(mAct));
                break;
            default:
                result.notImplemented();
        }
    }

    /**
     * [描述]：社交登录监听
     */
    private UmengLoginUtils.OnThreadLoginListener getLoginListener(final MethodChannel.Result result) {
        // Only success is wired to the Result, which receives the SDK's user fields as a map.
        return new UmengLoginUtils.OnThreadLoginListener() {
            @Override
            public void onLoginSucces(LinkedHashMap<String, String> objectMap, String loginType) {
                LogManager.logInfo("我是原生 登录成功");
                result.success(objectMap);
            }
        };
    }

    /**
     * [描述]：根据数据获取shareBuild
     */
    private UmengShareUtils getShareBuildere(Object data) {
        // A missing key gives a null field in the builder; a present value that is not a String
        // makes the cast throw.
        Map<String, Object> res = (Map<String, Object>) data;
        return new UmengShareUtils.Builder()
                .setTitle((String) res.get("shareTitle"))
                .setContent((String) res.get("shareContent"))
                .setUrl((String) res.get("shareURL"))
                .setImgUrl((String) res.get("shareImgURL"))
                .setWeappId((String) res.get("weappId"))
                .setWeappShareUrl((String) res.get("weappShareUrl"))
                .builder();
    }

    /**
     * [描述]：支付操作
     */
    private void callAppPay(String payType, Object data) {
        LogManager.logInfo("callAppPay() data: " + data);
        if ("wechat".equals(payType)) {
            Map<String, Object> res = (Map<String, Object>) data;
            LogManager.logPayInfo("callAppPay():" + res);
            PayReq request = new PayReq();
            request.appId = (String) res.get("appid");
            request.partnerId = (String) res.get("partnerid");
            request.prepayId = (String) res.get("prepayid");
            request.nonceStr = (String) res.get("noncestr");
            request.timeStamp = (String) res.get("timestamp");
            request.packageValue = (String) res.get("package");
            request.sign = (String) res.get("sign");
            request.extData = mAct.getClass().getName(); // 支付结果回到发起支付的页面
            WxUtile.init().goPay(request);
        } else if ("alipay".equals(payType)) {
            // The Alipay order string is passed on as is; a null sign would throw at toString.
            String orderInfo = data.toString();
            // The Handler receives the SDK's result message; the outcome itself is not read here,
            // and Dart is left to query the order status.
            AliPayUtile.init().goPay(mAct, orderInfo, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 521：支付宝支付回调消息
                    if (msg.what == AliPayUtile.SDK_PAY_FLAG) {
                        methodChannel.invokeMethod("checkOrderPayStatus", null);
                    }
                }
            });
        }
    }


    /**
     * Only the location code is handled; other codes, such as the start-up permission list, do
     * nothing.
     */
    public void onRequestPermissionOk(int code) {
        switch (code) {
            case LOCATIONN_NOTIFY_CODE:
                LocationManager locationManager = (LocationManager) mAct.getSystemService(Context.LOCATION_SERVICE);
                Location location = null;
                // GPS is tried first when enabled, then the network provider's cached fix; no
                // fresh fix is requested.
                if (locationManager.getProviders(true).contains(LocationManager.GPS_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                // With no cached fix from either provider, the reply is "0.0,0.0".
                double lat = 0;
                double lng = 0;
                if (location != null) {
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                }
                LogManager.logWebInfo("onLocationChanged() changed : Lat: " + lat + " Lng: " + lng);
                // Longitude comes first: lat 31.2 and lng 121.5 give "121.5,31.2". This relies on
                // result having been set by an earlier getLocation call.
                result.success(lng + "," + lat);
                break;
        }
    }

    /**
     * A denial shows a toast and fails the pending getLocation result with code "-1".
     */
    public void onRequestPermissionFaile(int code) {
        switch (code) {
            case LOCATIONN_NOTIFY_CODE:
                Toast toast = Toast.makeText(mAct, "请打开获取位置权限", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                result.error("-1", "位置权限获取失败", "");
                break;
        }
    }
}
