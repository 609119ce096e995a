/*
 * Application subclass that sets the shared configuration first and then initialises the network,
 * image and file helpers with the application context.
 */
package test;

import android.app.Application;

import xh.basic.internet.progress.UtilInternetFile;

public class TestApplication extends Application{

    public static TestApplication instance;
    public static TestApplication in() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Configuration goes first because the helpers created on the next lines may read the
        // static settings it assigns.
        TestConf.init(this);
        TestReqInternet.init(this);
        TestLoadImage.init(this);
        UtilInternetFile.in();
        // Assigned last, so in() returns null until onCreate has finished.
        instance = this;

    }
}
