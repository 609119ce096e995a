/*
 * Starts an Alipay payment with the SDK's PayTask on a new thread for each call and hands the raw
 * result map to the caller's Handler as a message tagged SDK_PAY_FLAG. The class is reached
 * through a lazily created shared instance.
 */
package third.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AliPayUtile {
    public static volatile AliPayUtile aliPayUtile;
    public static final int SDK_PAY_FLAG = 521;

    public static AliPayUtile init() {
        if (aliPayUtile == null) {
            synchronized (AliPayUtile.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance. Because the field is volatile, the
                // finished instance is visible to every thread.
                if (aliPayUtile == null) {
                    aliPayUtile = new AliPayUtile();
                }
            }
        }
        return aliPayUtile;
    }

    /**
     * 在子线程中调起支付宝支付，结果通过 handler 以 SDK_PAY_FLAG 返回
     */
    public void goPay(Activity activity, final String payInfo, final Handler handler) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // The payment call runs on this thread rather than the caller's. The result reaches the
        // handler's own thread only through sendMessage.
        new Thread(payRunnable).start();

    }


}
