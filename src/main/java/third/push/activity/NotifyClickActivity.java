/*
 * Acts as the click target of locally built notifications. It copies the title, alert and extra
 * strings from its launch intent into a notification-opened broadcast aimed at JGMessageReceiver,
 * sends it, and finishes at once without showing any screen.
 */
package third.push.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import base.activity.BaseActivity;

import cn.jpush.android.api.JPushInterface;

import third.push.broadcastReceiver.JGMessageReceiver;

public class NotifyClickActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent customerIntent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // setClass makes the broadcast explicit, so only JGMessageReceiver gets it. There it takes
        // the notification-opened branch.
        customerIntent.setClass(this, JGMessageReceiver.class);
        customerIntent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        customerIntent.putExtra("cn.jpush.android.ALERT", intent.getStringExtra("cn.jpush.android.ALERT"));
        // The extra string carries the JSON whose pushType and data fields decide what the
        // receiver opens.
        customerIntent.putExtra("cn.jpush.android.EXTRA", intent.getStringExtra("cn.jpush.android.EXTRA"));
        customerIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);   // this flag lets the broadcast reach the receiver even if the app is stopped
        sendBroadcast(customerIntent);
        finish();
    }
}
