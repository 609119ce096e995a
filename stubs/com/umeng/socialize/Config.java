// Stand-in for Umeng share's Config (the share and sign-in service is not rebuilt).
package com.umeng.socialize;

public class Config {
    /** Mini-program cards go to the test version; kept only as a flag here. */
    public static boolean miniTest;

    public static void setMiniTest() {
        miniTest = true;
    }
}
