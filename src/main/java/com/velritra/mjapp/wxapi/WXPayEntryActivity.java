/*
 * Receives the payment result: onCreate and onNewIntent hand the intent to the IWXAPI handler,
 * which calls back onResp. For pay responses, onResp starts the screen whose class name came back
 * in extData, passes errCode along, and then finishes this screen. Requests reaching onReq are
 * ignored.
 */
package com.velritra.mjapp.wxapi;

import acore.tools.LogManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Created in onCreate; onNewIntent relies on that having run.
     */
    public IWXAPI api;

    public String url = "product/goods_details/";
    public String myOrderListUrl = "member/order/list?state=all";
    public WebView contentWebView;
    public int type;
    public Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        contentWebView = findViewById(R.id.webview);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        appContext = this;
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent just delivered.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        LogManager.logInfo("支付回调, url = " + Common.getUrl(myOrderListUrl, "")
                + ",code=" + resp.errCode + ",payType=" + resp.getType() + ",transaction=" + resp.transaction);

        // Other response types are only logged, and this screen stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // extData carries back the class name of the screen that started the pay.
            Intent intent = new Intent().setClassName(this, ((PayResp) resp).extData);
            // Sent as a String, so the receiving screen must read it with getStringExtra, not
            // getIntExtra.
            intent.putExtra("errCode", "" + resp.errCode);
            // CLEAR_TOP with SINGLE_TOP returns to the existing paying screen through onNewIntent
            // instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            LogManager.logInfo("支付回调,跳转到支付前页面");
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back does not return to it.
            finish();
        }
    }
}
