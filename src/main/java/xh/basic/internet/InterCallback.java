package xh.basic.internet;

import android.content.Context;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Map;

/**
 * 请求回调，UtilInternet 在主线程调用。flag：10无网络，20异常，30返回状态错误，50成功，70输入流。
 */
public abstract class InterCallback {
    public Context context;
    /** 本次请求耗时，毫秒，回调前设置 */
    public long requestTime;

    public InterCallback(Context context) {
        this.context = context;
    }

    public abstract void loaded(int flag, String url, Object msg);

    /** 返回字符串；params 为发送的参数，type 为 GET/POST */
    public void backResStr(String url, String data, String params, String encode, String type) {
        loaded(50, url, data);
        finish();
    }

    /** 请求失败；code 为 10/20/30，error 为异常或HTTP状态码，state 为HTTP状态码（无则空） */
    public void backResError(int code, String url, Object error, String msg, String encode, String type, String state) {
        toastFaildRes(code, true, msg);
        loaded(code, url, msg);
        finish();
    }

    /** 返回输入流，由接收方读取并关闭 */
    public void backResIS(String url, InputStream data) {
        loaded(70, url, data);
        finish();
    }

    /** 请求头，可在子类中添加 */
    public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String, String> data) {
        return header;
    }

    /** 返回的 Set-Cookie，name -> value */
    public void saveCookie(Map<String, String> map, String url, String encode) {
    }

    /** 请求结束 */
    public void finish() {
    }

    public String toastFaildRes(int code, boolean isShowMsg, Object error) {
        String err = String.valueOf(error);
        if (isShowMsg && err.length() > 0 && context != null) {
            Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
        }
        return err;
    }
}
