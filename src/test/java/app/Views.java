package app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import home.activity.MainActivity;

import plug.webView.activity.WebViewActivity;

/** Finds and taps views on a screen as a user would. */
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

    /** The url a web screen is opened with by the action. */
    public static String web(Runnable action) {
        Intent i = Settle.started(action);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }
}
