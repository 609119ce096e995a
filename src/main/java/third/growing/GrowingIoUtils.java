/*
 * Wraps GrowingIO event tracking behind a lazily created shared instance, turning a map of values
 * into the JSONObject the SDK expects.
 */
package third.growing;

import com.growingio.android.sdk.collection.AbstractGrowingIO;

import java.util.Map;

import org.json.JSONObject;

public class GrowingIoUtils {
    public static volatile GrowingIoUtils growingIoUtils;

    public static GrowingIoUtils init() {
        if (growingIoUtils == null) {
            // Double-checked locking; the field is volatile so other threads see the fully built
            // instance.
            synchronized (GrowingIoUtils.class) {
                if (growingIoUtils == null) {
                    growingIoUtils = new GrowingIoUtils();
                }
            }
        }
        return growingIoUtils;
    }

    public void track(String eventName, Map<String, ?> valuesMap) {
        JSONObject jsonObject = new JSONObject();
        // A null map or a failed put lands in this catch; the object built so far, possibly empty,
        // is still tracked.
        try {
            for (String key : valuesMap.keySet()) {
                jsonObject.put(key, valuesMap.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbstractGrowingIO.getInstance().track(eventName, jsonObject);
    }
}
