/*
 * Shows a notification drawn from a custom layout resource looked up by name. The constructor
 * creates an ongoing, light-showing Notification holding a RemoteViews for that layout. The
 * chained setters write into views named icon, title and text or into the notification's own
 * fields. Setters only change the local object, so show() must be called again to publish a
 * change; show and cancel both use the id taken from this object's hashCode.
 */
package com.calralia.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NotificationUtils {

	public Context mCon;
	public NotificationManager mNm;
	public Notification mNotify;
	public int NOTIFY_Id = 0;

	public NotificationUtils(Context context, String layout_name, String ticker, int smlIcon) {
		mCon = context;
		// The same value serves as the notify id and the PendingIntent request code.
		NOTIFY_Id = hashCode();
		// 更新栏
		mNm = (NotificationManager) mCon
				.getSystemService(mCon.NOTIFICATION_SERVICE);

		// Small icon and ticker come from the arguments; the post time is fixed when the object is
		// created.
		mNotify = new Notification(smlIcon, ticker, System.currentTimeMillis());

		// 持续显示的通知
		mNotify.flags |= Notification.FLAG_ONGOING_EVENT;
		// 显示指示灯
		mNotify.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 默认情况
		mNotify.defaults = Notification.DEFAULT_LIGHTS;

		// 定制的View
		mNotify.contentView = new RemoteViews(mCon.getPackageName(),
				WvGetResource.getIdByName(context, "layout", layout_name));
	}

	/** 设置通知栏 图片 */
	public NotificationUtils setIcon(int resId) {
		// The layout must contain a view named icon; setBitmap writes to the same view, so
		// whichever runs last decides the image.
		mNotify.contentView.setImageViewResource(WvGetResource.getIdByName(mCon, "id",
				"icon"), resId);
		return this;
	}

	/** 设置点击Intent */
	public NotificationUtils setClickIntent(Intent intent) {
		// With request code NOTIFY_Id and FLAG_UPDATE_CURRENT, calling again with a matching
		// intent updates the existing PendingIntent's extras.
		VdsAgent.onPendingIntentGetActivityShortBefore(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntent = PendingIntent.getActivity(mCon, NOTIFY_Id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		VdsAgent.onPendingIntentGetActivityShortAfter(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
		mNotify.contentIntent = pendingIntent;
		return this;
	}

	public NotificationUtils setBitmap(Bitmap bit) {
		mNotify.contentView.setImageViewBitmap(WvGetResource.getIdByName(mCon, "id",
				"icon"), bit);
		return this;
	}

	/** 设置标题 */
	public NotificationUtils setTitle(CharSequence content) {
		mNotify.contentView.setTextViewText(WvGetResource.getIdByName(mCon, "id",
				"title"), content);
		return this;
	}

	/** 设置 通告栏icon */
	public NotificationUtils setSmlIcon(int smlIcon) {
		mNotify.icon = smlIcon;
		return this;
	}

	/** 设置内容 */
	public NotificationUtils setContentText(CharSequence content) {
		mNotify.contentView.setTextViewText(WvGetResource.getIdByName(mCon, "id",
				"text"), content);
		return this;
	}

	/** 是否可以侧滑清理掉 */
	public NotificationUtils setIsCanClear(boolean canClear) {
		// Flags are only ever OR'd in, so calling with true and then false leaves both
		// FLAG_AUTO_CANCEL and FLAG_NO_CLEAR set.
		if (canClear) {
			mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		} else {
			mNotify.flags |= Notification.FLAG_NO_CLEAR;
		}
		return this;
	}

	public int getNotifyId() {
		return NOTIFY_Id;
	}

	public void show() {
		mNm.notify(NOTIFY_Id, mNotify);
		VdsAgent.onNotify(mNm, NOTIFY_Id, mNotify);
	}

	public void cancel() {
		try {
			// A null manager is skipped and platform exceptions are printed, so cancel never
			// throws from here.
			if (mNm != null)
				mNm.cancel(NOTIFY_Id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
