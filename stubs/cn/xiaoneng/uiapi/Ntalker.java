// Stand-in for the Ntalker customer-service chat (the chat service is not rebuilt): no chat opens.
package cn.xiaoneng.uiapi;

import android.content.Context;

public class Ntalker {
    private static final Ntalker instance = new Ntalker();

    public static Ntalker getBaseInstance() {
        return instance;
    }

    public void initSDK(Context context, String siteId, String sdkKey) {
    }

    public void startChat(Context context, String settingId, String groupName, Object chatParams) {
    }
}
