/*
 * Follows a JPush custom message from broadcast to Flutter. The receiver posts exactly one
 * notification. Its PendingIntent opens NotifyClickActivity, which sends a broadcast to
 * JGMessageReceiver and starts FlutterBaseActivity. Once Dart reports flutterLaunchFinish, that
 * activity sends the extra's h5 data to Dart as goH5.
 */
package third.push.broadcastReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.Settle;
import third.flutter.FlutterBaseActivity;
import third.push.activity.NotifyClickActivity;

/** A JPush custom message becomes a notification whose tap opens the Flutter screen. */
@RunWith(app.StoreTestRunner.class)
public class JGMessageReceiverTest {
    @Test
    public void customMessageNotifiesAndTapOpensFlutter() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra's pushType h5 and data activity/16 are what come out as the goH5 call at the
        // end.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_TITLE, "title16")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "message16")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"pushType\":\"h5\",\"data\":\"activity/16\"}"));
        Settle.idle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        PendingIntent tap = shown.get(0).contentIntent;
        // The notification's tap intent is required to be immutable.
        assertTrue(shadowOf(tap).isImmutable());

        // getSavedIntent is the intent the PendingIntent wraps, so building NotifyClickActivity
        // with it replays the user's tap.
        Robolectric.buildActivity(NotifyClickActivity.class, shadowOf(tap).getSavedIntent()).setup();
        Settle.idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, the one aimed explicitly at JGMessageReceiver.
        assertEquals(JGMessageReceiver.class.getName(), sent.get(sent.size() - 1).getComponent().getClassName());
        Intent flutter = shadowOf(app).getNextStartedActivity();
        assertEquals(FlutterBaseActivity.class.getName(), flutter.getComponent().getClassName());

        DartExecutor dart = Robolectric.buildActivity(FlutterBaseActivity.class, flutter).setup().get().getFlutterEngine().getDartExecutor();
        // A null result is passed because only the call the activity sends to Dart is checked.
        dart.send(FlutterBaseActivity.CHANNEL, new MethodCall("flutterLaunchFinish", null), null);
        assertEquals("goH5", dart.toDart.get(0).method);
        assertEquals("activity/16", dart.toDart.get(0).arguments);
    }
}
