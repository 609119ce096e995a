/*
 * Lazily created shared network client, built on first access from the context saved by init.
 */
package test;

import android.content.Context;

import xh.basic.internet.UtilInternet;

/**
 * 单例
 */
public class TestReqInternet extends UtilInternet {
    public static TestReqInternet instance;
    public static Context appContext;

    public TestReqInternet(Context ctx) {
        super(ctx);
    }

    public static TestReqInternet in() {
        if(instance==null){
            // A call before init creates the instance with a null context, and a later init does
            // not replace it.
            instance=new TestReqInternet(appContext);
        }
        return instance;
    }

    public static TestReqInternet init(Context context){
        appContext =context;
        return in();
    }
}
