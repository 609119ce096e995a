/*
 * Checks Sensors tracking in two ways. A tab tap must appear in Sensors' own event store, which
 * stored() reads through its content provider. InternetCallback's request headers must carry a
 * presetProperties JSON built from the login state and Sensors' distinct id. stored() is public
 * and static so other tests can poll it too.
 */
package third.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velritra.mjapp.R;

import home.activity.MainActivity;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.Settle;
import third.internet.InternetCallback;

/** A tracked tab tap reaches Sensors' event store; requests carry Sensors' preset properties. */
@RunWith(app.StoreTestRunner.class)
public class SensorsUtilsTest {
    @Test
    public void tabTapTracksAndRequestsCarryPresetProperties() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_menu)).getChildAt(1).performClick();
        Settle.until(() -> stored(main, "\"event\":\"HomeTabNav\"", "\"name\":\"分类\""));

        // An anonymous callback with an empty loaded() is enough to call getReqHeader; only its
        // presetProperties header is read.
        String preset = new InternetCallback(main) {
            public void loaded(int flag, String url, Object msg) {}
        }.getReqHeader(new HashMap<>(), "http://127.0.0.1/", null).get("presetProperties");
        JSONObject properties = JSONObject.parseObject(preset);
        // Nothing in this test logs in, so isLogin is false.
        assertFalse(properties.getBooleanValue("isLogin"));
        assertEquals("Android", properties.getString("channel"));
        assertEquals(SensorsDataAPI.sharedInstance().getDistinctId(), properties.getString("distinctId"));
    }

    /** Whether Sensors' own event store (what it sends on) holds an event with all the parts. */
    public static boolean stored(Context context, String... parts) {
        // Queries the events table of the app's SensorsDataContentProvider; try-with-resources
        // closes the cursor even when a match returns early.
        try (Cursor rows = context.getContentResolver().query(Uri.parse("content://" + context.getPackageName() + ".SensorsDataContentProvider/events"), null, null, null, null)) {
            while (rows.moveToNext()) {
                String event = rows.getString(rows.getColumnIndexOrThrow("data"));
                // A row matches only if its data column contains every part; with no parts, the
                // first row matches.
                if (Arrays.stream(parts).allMatch(event::contains)) return true;
            }
        }
        return false;
    }
}
