package third.internet;

import android.content.Context;

import xh.basic.internet.UtilInternet;

/**
 * 应用内的请求单例；init 须在 in() 之前调用（MyApp 中）。
 */
public class ReqInternet extends UtilInternet {
    public static ReqInternet instance;
    public static Context initContext;

    public ReqInternet(Context context) {
        super(context);
    }

    public static ReqInternet in() {
        if (instance == null) {
            instance = new ReqInternet(initContext);
        }
        return instance;
    }

    public static ReqInternet init(Context context) {
        initContext = context;
        return in();
    }
}
