// Stand-in for GrowingIO's reporter (analytics are not rebuilt): events go nowhere.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class AbstractGrowingIO {
    private static final AbstractGrowingIO instance = new AbstractGrowingIO();

    public static AbstractGrowingIO getInstance() {
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
    }
}
