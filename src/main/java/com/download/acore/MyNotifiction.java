/*
 * Shows a download-progress notification built on a custom layout resource looked up by name. The
 * constructor sets the flags and creates the RemoteViews with its progressBar view in
 * indeterminate mode. It then attaches a PendingIntent for the intent passed in. Callers update
 * the view with setProgressBar, which also rewrites the content view's percentage text, and must
 * call show() after each update to repost it under the same id.
 */
package com.download.acore;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calralia.tool.WvGetResource;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class MyNotifiction {

	public Context mCon;
	public NotificationManager mNm;
	public Notification mNotify;
	public int NOTIFY_Id ;

	public MyNotifiction(Context context, String layout_name, String ticker,
			Intent intent, int smlIcon) {
		mCon = context;
		// Used both as the notify id and as the request code for every PendingIntent made here.
		NOTIFY_Id = hashCode();
		// 更新栏
		mNm = (NotificationManager) mCon
				.getSystemService(mCon.NOTIFICATION_SERVICE);
		
		mNotify = new Notification(smlIcon, ticker, System.currentTimeMillis());
		

		mNotify.flags |= Notification.FLAG_AUTO_CANCEL;

		mNotify.flags |= Notification.FLAG_ONGOING_EVENT;

		mNotify.flags |= Notification.FLAG_SHOW_LIGHTS;

		mNotify.defaults = Notification.DEFAULT_LIGHTS;

		// 定制的View
		mNotify.contentView = new RemoteViews(mCon.getPackageName(),
				WvGetResource.getIdByName(context, "layout", layout_name));
		// Max 0, progress 0 and indeterminate true show a spinning bar until the first
		// setProgressBar call.
		mNotify.contentView.setProgressBar(WvGetResource.getIdByName(mCon, "id", "progressBar"),0, 0, true);
		// 关联PendingIntent
		VdsAgent.onPendingIntentGetActivityShortBefore(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// The request code equals the notify id, so separate MyNotifiction instances keep separate
		// PendingIntents.
		PendingIntent pendingIntent = PendingIntent.getActivity(mCon, NOTIFY_Id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		VdsAgent.onPendingIntentGetActivityShortAfter(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
		mNotify.contentIntent = pendingIntent;
	}

	/** 设置通知栏 图片 */
	public MyNotifiction setIcon(int resId) {
		// This layout names its views iv_icon and content, unlike the icon and text names in
		// NotificationUtils.
		mNotify.contentView.setImageViewResource(WvGetResource.getIdByName(mCon, "id",
				"iv_icon"), resId);
		return this;
	}

	/** 设置点击Intent */
	public MyNotifiction setClickIntent(Intent intent) {
		// Replaces the contentIntent set by the constructor; a matching intent with the same
		// request code updates the existing PendingIntent's extras.
		VdsAgent.onPendingIntentGetActivityShortBefore(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		PendingIntent pendingIntent = PendingIntent.getActivity(mCon,
				NOTIFY_Id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		VdsAgent.onPendingIntentGetActivityShortAfter(mCon, NOTIFY_Id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT, pendingIntent);
		mNotify.contentIntent = pendingIntent;
		return this;
	}

	/** 设置标题 */
	public MyNotifiction setTitle(CharSequence content) {
		mNotify.contentView.setTextViewText(WvGetResource.getIdByName(mCon, "id",
				"title"), content);
		return this;
	}
	
	/** 设置 通告栏icon */
	public MyNotifiction setSmlIcon(int smlIcon) {
		mNotify.icon=smlIcon;
		return this;
	}
	
	/** 设置内容 */
	public MyNotifiction setContentText(CharSequence content) {
		mNotify.contentView.setTextViewText(WvGetResource.getIdByName(mCon, "id",
				"content"), content);
		return this;
	}
	
	/** 设置 进度条*/
	public MyNotifiction setProgressBar(int max, int progress, boolean indeterminate) {
		// The text is relative to max. For example, max 200 with progress 50 shows "下载25%".
		mNotify.contentView.setProgressBar(WvGetResource.getIdByName(mCon, "id", "progressBar"), max, progress, indeterminate);
		// A max of zero or less reports 0 instead of dividing by zero; integer division truncates,
		// so progress 1 of max 3 gives 33.
		this.setContentText("下载"+(max > 0 ? progress * 100 / max : 0)+"%");
		return this;
	}
	
	/**是否可以侧滑清理掉*/
	public MyNotifiction setIsCanClear(boolean canClear){
		// Flags are only added here, never removed, on top of the FLAG_AUTO_CANCEL already set by
		// the constructor.
		if(canClear){
			mNotify.flags |= Notification.FLAG_AUTO_CANCEL;
		}else{
			mNotify.flags |= Notification.FLAG_NO_CLEAR;
		}
		return this;
	}

	public int getNotifyId() {
		return NOTIFY_Id;
	}

	public void show() {
		// Each call reposts under the same id, which is how progress updates replace the previous
		// display.
		mNm.notify(NOTIFY_Id, mNotify);
		VdsAgent.onNotify(mNm, NOTIFY_Id, mNotify);
	}

	public void cancel() {
		try {
			if (mNm != null)
				mNm.cancel(NOTIFY_Id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
