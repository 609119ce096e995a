/*
 * Holds one WeChat Open SDK API object, built from the application context, inside a lazily
 * created shared instance. It sends either a prepared payment request or a request that launches a
 * WeChat mini program.
 */
package third.pay;

import acore.tools.LogManager;

import base.application.MyApp;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import plug.utils.StringUtils;

public class WxUtile {
    public static volatile WxUtile wxUtile;
    /**
     * This field is created once per instance, so every request from the shared instance goes
     * through the same API object.
     */
    public IWXAPI api = WXAPIFactory.createWXAPI(MyApp.mContext, "YOUR_WX_APP_ID");

    public static WxUtile init() {
        if (wxUtile == null) {
            synchronized (WxUtile.class) {
                if (wxUtile == null) {
                    wxUtile = new WxUtile();
                }
            }
        }
        return wxUtile;
    }

    public void goPay(PayReq req) {
        // The boolean that sendReq returns is only logged, and the caller gets nothing back.
        LogManager.logInfo("goPay() " + api.sendReq(req));
    }

    /**
     * 跳转到微信小程序
     *
     * @param id 小程序原始ID
     */
    public void openMiniProgram(String id, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        // A null or empty path leaves req.path unset.
        if (!StringUtils.isEmpty(path)) {
            req.path = path;
        }
        // Channel 200 opens the released mini program, and any other channel value opens the test
        // build.
        if (StringUtils.channel == 200) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 测试版
        }
        api.sendReq(req);
    }

}
