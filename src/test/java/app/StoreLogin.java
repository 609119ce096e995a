package app;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import plug.utils.StringUtils;

import store.StoreServer;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.utils.UserInfo;

/** Logs a user in through the stand-in server with the code it logs; the app keeps the session and profile. */
public final class StoreLogin {
    private StoreLogin() {
    }

    /** The server's log lines so far. */
    public static List<String> log() {
        synchronized (StoreServer.log) {
            return new ArrayList<>(StoreServer.log);
        }
    }

    /** How many of the server's log lines start with this. */
    public static int count(String start) {
        int n = 0;
        for (String l : log()) if (l.startsWith(start)) n++;
        return n;
    }

    /** The codes the server logged for the mobile, oldest first. */
    public static List<String> codes(String mobile) {
        String prefix = "verification code for " + mobile + ": ";
        List<String> codes = new ArrayList<>();
        for (String line : log()) if (line.startsWith(prefix)) codes.add(line.substring(prefix.length()));
        return codes;
    }

    /** Sends a code to the mobile and logs in with it: a new mobile registers, a known one logs in by SMS. */
    public static void login(String mobile) {
        int seen = codes(mobile).size();
        ReqInternet.in().doGet(StringUtils.userVerificationCode + mobile, new InternetCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void loaded(int i, String s, Object o) {
            }
        });
        Settle.until(() -> codes(mobile).size() > seen);
        List<String> codes = codes(mobile);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("mobile", mobile);
        map.put("verificationCode", codes.get(codes.size() - 1));
        map.put("loginType", "sms");
        if (!post(StringUtils.userRegister, map) && !post(StringUtils.userLoginUrl, map)) {
            throw new AssertionError("login of " + mobile + " refused");
        }
    }

    /** True when the server accepted the login. */
    private static boolean post(String url, Map<String, String> map) {
        boolean[] done = {false, false};
        ReqInternet.in().doPost(url, map, new InternetCallback(RuntimeEnvironment.getApplication(), false) {
            @Override
            public void loaded(int i, String s, Object o) {
                if (i >= 50) UserInfo.onLogin(String.valueOf(o));
                done[1] = i >= 50;
                done[0] = true;
            }
        });
        Settle.until(() -> done[0]);
        return done[1];
    }
}
