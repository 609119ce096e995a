/*
 * Streams the device charging state to Dart over an event channel. onListen registers a receiver
 * for the battery-changed broadcast, bound to the listener's sink, and onCancel unregisters it, so
 * the two calls must alternate. Each broadcast yields "charging", "discharging" or an error when
 * the status is unknown.
 */
package third.flutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.flutter.plugin.common.EventChannel;

/**
 * 描述：EventChannel通道监听实现，用于发送事件给flutter
 */
public class MyStreamHandler implements EventChannel.StreamHandler {
    public BroadcastReceiver chargingStateChangeReceiver;
    public Context mContext;

    public MyStreamHandler(Context context) {
        this.mContext = context;
    }

    private BroadcastReceiver createChargingStateChangeReceiver(final EventChannel.EventSink events) {

        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VdsAgent.onBroadcastReceiver(this, context, intent);
                // A missing extra gives -1, which is neither charging nor full, so it reports
                // "discharging"; only BATTERY_STATUS_UNKNOWN sends an error.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                if (status == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                    events.error("UNAVAILABLE", "Charging status unavailable", null);
                } else {
                    // A full battery is also reported as "charging".
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                            || status == BatteryManager.BATTERY_STATUS_FULL;
                    //将数据进行回传
                    events.success(isCharging ? "charging" : "discharging");
                }
            }
        };
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {

        chargingStateChangeReceiver = createChargingStateChangeReceiver(events);
        // 这里记住喽 记得加上action
        mContext.registerReceiver(chargingStateChangeReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onCancel(Object arguments) {

        // The field is cleared after unregistering so the old sink is no longer referenced.
        mContext.unregisterReceiver(chargingStateChangeReceiver);
        chargingStateChangeReceiver = null;

    }
}
