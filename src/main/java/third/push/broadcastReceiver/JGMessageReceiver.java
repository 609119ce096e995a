/*
 * Handles JPush broadcasts by action. Registration IDs and ordinary notifications are only logged,
 * custom messages without a showFlag become local notifications, and notification clicks open the
 * Flutter activity. A custom message goes from onReceive to onReceiverMessage, then through an
 * optional image load, to showNotify, whose notification click launches NotifyClickActivity. That
 * activity rebroadcasts a notification-opened intent back here, which reaches openNotification.
 * mContext is set on each onReceive and used by the later helpers, including the asynchronous
 * image callback.
 */
package third.push.broadcastReceiver;

import acore.tools.LogManager;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.transition.Transition;
import com.calralia.notify.BaseNotification;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import plug.utils.StringUtils;

import third.flutter.FlutterBaseActivity;
import third.internet.LoadImage;
import third.internet.SubBitmapTarget;
import third.push.activity.NotifyClickActivity;

public class JGMessageReceiver extends BroadcastReceiver {
    /**
     * Holds the context from the most recent onReceive. The helpers read it instead of taking a
     * context parameter.
     */
    public Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        LogManager.logInfo("JGMessageReceiver onReceive（）");
        mContext = context;
        Bundle bundle = intent.getExtras();
        // The extra JSON is read before the action is checked, because both the custom-message
        // branch and the notification-opened branch parse it.
        final String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogManager.logInfo("JGMessageReceiver onReceive（）type: " + extra);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogManager.logInfo("[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogManager.logInfo("收到了自定义消息。type：" + extra);
            JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(extra);
            // Any non-empty showFlag in the extra JSON suppresses the local notification for this
            // message.
            String showFlag = jsonObject.getString("showFlag");
            if (TextUtils.isEmpty(showFlag)) {
                final String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                final String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                onReceiverMessage(title, content, extra);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogManager.logInfo("收到了普通 通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogManager.logInfo("用户点击打开了通知");
            // JPush's own notification clicks and the rebroadcast from NotifyClickActivity both
            // arrive here carrying the same extra string.
            openNotification(extra);

        } else {
            LogManager.logInfo("Unhandled intent - " + intent.getAction());
        }
    }

    //消息在这里处理
    private void onReceiverMessage(String title, String content, String extras) {
        JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(extras);
        String imgUrl = jsonObject.getString("image");
        if (TextUtils.isEmpty(imgUrl)) {
            showNotify(title, content, extras, null);
        } else {
            // The URL is passed through getImageUrlByWH with 50 and 0 before loading. The
            // notification is then shown from onResourceReady, with the loaded bitmap as its large
            // icon.
            imgUrl = StringUtils.getImageUrlByWH(imgUrl, 50, 0);
            LoadImage.getInstance().displayImage(mContext, imgUrl, new SubBitmapTarget() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    showNotify(title, content, extras, resource);
                }
            });
        }
    }

    private void openNotification(String pushMessage) {
        LogManager.logInfo("processIntent pushMessage " + pushMessage);
        JSONObject jsonObject = FastJsonConvert.convertString2JSONObject(pushMessage);
        // For pushType "h5", the data field is passed on as the url extra. Any other or missing
        // type opens the same activity with no url.
        String type = (String) jsonObject.get("pushType");
        LogManager.logInfo("openNotification() pushType:" + type);
        if ("h5".equals(type)) {
            Intent intent = new Intent(mContext, FlutterBaseActivity.class);
            intent.putExtra("url", jsonObject.getString("data"));
            // The new-task flag is needed because this context comes from a receiver, not from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, FlutterBaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    private void showNotify(String title, String content, String extra, Bitmap bitmap) {
        Intent intent = new Intent(mContext, NotifyClickActivity.class);
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", content);
        // NotifyClickActivity reads this value back by the literal key cn.jpush.android.EXTRA, so
        // it reaches the click path only while this constant holds that string.
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new BaseNotification.Builder(R.drawable.i_logo_new, title, content).
                setClickIntent(intent).setLargeIcon(bitmap).builder(mContext).show();
    }

    /**
     * 定制通知栏样式
     */
    public static void changeNotifycationStyle(Context mContext) {
        // Sets the default builder for notifications that JPush displays itself, which is separate
        // from the BaseNotification path in showNotify. It only takes effect for notifications
        // that arrive after this call.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mContext);
        builder.statusBarDrawable = R.drawable.i_logo_new;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL |
                Notification.FLAG_SHOW_LIGHTS;   //设置为点击后自动消失，并显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND |
                Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
