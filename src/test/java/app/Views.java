package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import home.activity.MainActivity;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import plug.webView.activity.WebViewActivity;

/** Finds and taps views on a screen as a user would, and answers permission requests as the system would. */
public final class Views {
    private Views() {
    }

    /** The view that shows this text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The main screen's tab at this index (0 home ... 4 mine). */
    public static View tab(MainActivity main, int index) {
        return (View) main.tabTv[index].getParent();
    }

    /** Taps the view and returns the screen it starts. */
    public static Intent tap(View v) {
        return Settle.started(v::performClick);
    }

    /** Answers the oldest open permission request as the system would; returns its request code. */
    public static int answer(Activity a, boolean grant) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(a).getNextStartedActivityForResult();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction()));
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        else Arrays.fill(results, -1);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return request.requestCode;
    }

    /** The url a web screen is opened with by the action. */
    public static String web(Runnable action) {
        Intent i = Settle.started(action);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }
}
