/*
 * Opens the online-service entry from the mine tab's grid and checks that Sensors stored a contact
 * event tagged with that entrance. tap() finds the entry in the dialog by its text, and
 * SensorsUtilsTest.stored() is polled until the event appears.
 */
package third.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.Settle;
import third.sensors.SensorsUtilsTest;

/** The mine tab's online service opens the chat with its "contact" event. */
@RunWith(app.StoreTestRunner.class)
public class ChatUtillTest {
    @Test
    public void onlineServiceFromMineTabTracksContact() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView items = main.userInfoFragment.contentGridView;
        // Grid position 2 is expected to open the dialog that holds the online-service entry.
        items.performItemClick(items.getChildAt(2), 2, 2);
        tap((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "在线客服");
        Settle.until(() -> SensorsUtilsTest.stored(main, "\"event\":\"contact\"", "\"kefuEntrance\":\"个人中心\""));
    }

    private static void tap(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Walks the whole tree depth first and taps every TextView whose text matches exactly,
            // not just the first.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
            else if (v instanceof ViewGroup) tap((ViewGroup) v, text);
        }
    }
}
