/*
 * Builds a platform notification from settings gathered in the nested Builder. The caller chains
 * setters and then calls builder(context). That returns a BaseNotification whose constructor turns
 * every Builder field into a Notification.Builder and builds the Notification once; the caller
 * then calls show() or cancel(). The Builder's NOTIFY_Id is used as the notify id, the cancel id
 * and the PendingIntent request code, so show and cancel act on the same entry. Builder changes
 * made after builder(context) do not reach the built Notification, but show and cancel read
 * NOTIFY_Id each time they run.
 */
package com.calralia.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BaseNotification {

	public NotificationManager manager;
	public Notification notification;
	public Builder builder = null;

	/**
	 * Private, so instances only come from Builder.builder(context), which passes the Builder
	 * itself as the settings source.
	 */
	private BaseNotification(Context context, Builder notifyBuilder) {

		this.builder = notifyBuilder;

		// 更新栏
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// This local shadows the field of the same name: inside the constructor, builder is the
		// platform builder and this.builder is the settings object read through the static
		// getters.
		Notification.Builder builder = new Notification.Builder(context);

		// 设置顶部图标
		builder.setSmallIcon(Builder.getSmallIconDrawableId(this.builder));
		// 状态通知
		builder.setTicker(Builder.getTicker(this.builder));
		// 通知时间
		builder.setWhen(System.currentTimeMillis());

		// 标题
		builder.setContentTitle(Builder.getTitle(this.builder));
		// 文本
		builder.setContentText(Builder.getText(this.builder));

		// 设置下拉图标
		if (Builder.getLargeIcon(this.builder) != null) {
			// Set only when a bitmap was supplied; otherwise the notification has no large icon.
			builder.setLargeIcon(Builder.getLargeIcon(this.builder));
		}

		// 点击后操作
		if (Builder.getClickIntent(this.builder) != null) {
			// The notify id doubles as the request code, so Builders with different ids get
			// separate PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras of one with
			// the same id and intent.
			int notifyId = Builder.getNotifyId(this.builder);
			Intent intent = Builder.getClickIntent(this.builder);
			// The Before and After hooks get the same context, id, intent and flags as the
			// getActivity call between them, and After also gets its result.
			VdsAgent.onPendingIntentGetActivityShortBefore(context, notifyId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			PendingIntent pendingIntent = PendingIntent.getActivity(context,
					notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			VdsAgent.onPendingIntentGetActivityShortAfter(context, notifyId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, pendingIntent);
			builder.setContentIntent(pendingIntent);
		}
		// DEFAULT_ALL unless the caller changed it through setDefaults.
		builder.setDefaults(Builder.getDefaults(this.builder));

		// Only API levels above JELLY_BEAN use build(); JELLY_BEAN itself and older take the
		// getNotification() branch.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}

		// 是否可以侧滑清理掉
		notification.flags |= Builder.isCanClear(this.builder) ? Notification.FLAG_AUTO_CANCEL
				: Notification.FLAG_NO_CLEAR;
	}

	/**
	 * Does nothing without a manager, and any exception from the platform is printed rather than
	 * thrown.
	 */
	public void cancel() {
		try {
			if (manager != null)
				manager.cancel(Builder.getNotifyId(builder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		// Posting again with the same id replaces the visible notification instead of adding a
		// second one.
		manager.notify(Builder.getNotifyId(builder), notification);
		VdsAgent.onNotify(manager, Builder.getNotifyId(builder), notification);
	}

	public static class Builder {

		/**
		 * Starts as this Builder's hashCode; being public, it can be overwritten to target a
		 * specific notification.
		 */
		public int NOTIFY_Id;
		public int smallIconDrawableId;
		public int defaults;
		public String ticker;
		public String title;
		public String text;
		public Bitmap largeIcon;
		public Intent clickIntent;
		/**
		 * True leads to FLAG_AUTO_CANCEL on the built notification, false to FLAG_NO_CLEAR.
		 */
		public boolean isCanClear = true;

		public Builder(int smallIconDrawableId, String title, String text) {
			super();
			this.smallIconDrawableId = smallIconDrawableId;
			this.title = title;
			this.text = text;
			this.defaults = Notification.DEFAULT_ALL;
			this.NOTIFY_Id = hashCode();
		}

		/**
		 * These static getters dereference the argument, so a null Builder throws
		 * NullPointerException.
		 */
		public static int getSmallIconDrawableId(Builder builder) {
			return builder.smallIconDrawableId;
		}

		public static String getTicker(Builder builder) {
			return builder.ticker;
		}

		public static String getTitle(Builder builder) {
			return builder.title;
		}

		public static String getText(Builder builder) {
			return builder.text;
		}

		public static Bitmap getLargeIcon(Builder builder) {
			return builder.largeIcon;
		}

		public static Intent getClickIntent(Builder builder) {
			return builder.clickIntent;
		}

		public static int getNotifyId(Builder builder) {
			return builder.NOTIFY_Id;
		}

		public static int getDefaults(Builder builder) {
			return builder.defaults;
		}

		public static boolean isCanClear(Builder builder) {
			return builder.isCanClear;
		}

		public Builder setSmallIconDrawableId(int smallIconDrawableId) {
			this.smallIconDrawableId = smallIconDrawableId;
			return this;
		}

		public Builder setTicker(String ticker) {
			this.ticker = ticker;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setLargeIcon(Bitmap largeIcon) {
			this.largeIcon = largeIcon;
			return this;
		}

		public Builder setClickIntent(Intent clickIntent) {
			this.clickIntent = clickIntent;
			return this;
		}

		public Builder setCanClear(boolean isCanClear) {
			this.isCanClear = isCanClear;
			return this;
		}

		public Builder setDefaults(int defaults) {
			this.defaults = defaults;
			return this;
		}

		/**
		 * Every call builds a new Notification with the same id, so showing two of them leaves
		 * only the later one visible.
		 */
		public BaseNotification builder(Context context) {
			return new BaseNotification(context, this);
		}

	}
}
