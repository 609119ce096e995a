/*
 * Drives a WeChat payment and a mini program launch from a web page's bridge and records the
 * requests the app hands to the WeChat SDK. It then plays WeChat's answer back into the app. The
 * recorded pay request supplies the prepay id and ext data for a built PayResp. The SDK's channel
 * turns that PayResp into a start of WXPayEntryActivity. That screen forwards the result to
 * WebViewActivity, and giving the forwarded intent to the paying page makes it run its order
 * status check.
 */
package com.velritra.mjapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static plug.webView.activity.WebPage.bridge;
import static plug.webView.activity.WebPage.loaded;
import static plug.webView.activity.WebPage.open;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import plug.utils.StringUtils;
import plug.webView.activity.WebViewActivity;
import third.pay.WxUtile;

/** WeChat pay and mini program from a web page; WeChat answers through the SDK's channel. */
@RunWith(app.StoreTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultGoesBackToThePayingPage() {
        ActivityController<WebViewActivity> controller = open(StringUtils.WEB_URL + "check_order/1");
        WebViewActivity web = controller.get();
        List<BaseReq> sent = new ArrayList<>();
        // Keeps the real SDK object so the proxy can forward to it and the finally block can put
        // it back. The api set on WxUtile.init() is read again by later calls, so leaving the
        // proxy in place would leak into other tests.
        IWXAPI api = WxUtile.init().api;
        // Records what the app hands to the WeChat SDK, which then runs as served.
        WxUtile.init().api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq is recorded, in call order, but every method, including
                    // sendReq, is still forwarded to the real api. The assertions below rely on
                    // the pay request landing at index 0 and the mini program request at index 1.
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.invoke(api, args);
                });
        try {
            // The JSON carries the fields of a WeChat app-pay order, and its appid matches the one
            // in the answer's content further down.
            bridge(web).callAppPay("wechat", "{\"appid\":\"wx01\",\"partnerid\":\"1900\",\"prepayid\":\"wx2024\","
                    + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S\"}");
            bridge(web).goMiniProgram("gh_0001", "pages/goods?id=1");
        } finally {
            WxUtile.init().api = api;
        }
        // The cast fails unless callAppPay handed the SDK a PayReq. The prepay id checked next is
        // read back from the JSON's prepayid field.
        PayReq req = (PayReq) sent.get(0);
        assertEquals("wx2024", req.prepayId);
        WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) sent.get(1);
        assertEquals("gh_0001", mini.userName);
        assertEquals("pages/goods?id=1", mini.path);
        // The mini program request must target the test build type, not the release one.
        assertEquals(WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST, mini.miniprogramType);

        // WeChat answers the pay: its result screen in this app is started with the SDK's extras.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = req.prepayId;
        // The response echoes the request's prepay id and ext data, so the entry screen sees the
        // same order the page started.
        resp.extData = req.extData;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = web.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.content = "weixin://sendresp?appid=wx01";
        answer.bundle = new Bundle();
        // toBundle writes the response fields in the SDK's own extras format, which the entry
        // screen parses back.
        resp.toBundle(answer.bundle);
        MMessageActV2.send(web, answer);
        // MMessageActV2.send starts the target class in this app, and the shadow captures that
        // start. The token extra is added by hand before the intent is given to the real entry
        // activity.
        Intent fromWeChat = shadowOf(web).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();

        Intent back = shadowOf(entry).getNextStartedActivity();
        // The entry screen only relays: it finishes itself and starts the web screen with the
        // error code as a string, so 0 becomes "0".
        assertTrue(entry.isFinishing());
        assertEquals(WebViewActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("0", back.getStringExtra("errCode"));
        // Delivering the relayed intent to the page that paid is what makes it load the status
        // check script; the check reads that page's last loaded URL.
        controller.newIntent(back);
        assertEquals("javascript:checkOrderPayStatus()", loaded(web));
    }
}
