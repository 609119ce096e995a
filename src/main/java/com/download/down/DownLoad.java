/*
 * Wraps a download task with an optional status-bar notification that mirrors its progress,
 * success and failure. A caller may first call setNotifaction to create the notification, then
 * starDownLoad, which stores the URL and the caller's callback and hands the task an inner
 * callback. That inner callback updates the notification, if one exists, and then forwards each
 * event to the caller's callback. cancelDownLoad and onDestory stop the task for the last URL
 * started and cancel the notification.
 */
package com.download.down;

import android.content.Context;
import android.content.Intent;

import com.download.acore.MyNotifiction;
import com.download.acore.NotificationClick;
import com.download.container.DownloadAsyncTask;
import com.download.container.DownloadCallBack;
import com.download.container.DownloadParent;

public class DownLoad {
    public Context mCon;

    public DownloadParent mDownLoad;
    public String mUrl;
    public MyNotifiction myNotifiction;
    public boolean isOld = false;
    public DownloadCallBack mdownCallBack;

    public DownLoad(Context context) {
        mCon = context;
        mDownLoad = new DownloadAsyncTask();
        // Overrides the false default, so every instance built through this constructor reports
        // isOld as true in its notification intents.
        isOld = true;
    }

    public void cacelNotification() {
        if (myNotifiction != null) {
            myNotifiction.cancel();
        }
    }

    public void cancelDownLoad() {
        // Stops only the download for the URL most recently passed to starDownLoad.
        mDownLoad.stopDownLoad(mUrl);
        cacelNotification();
    }

    public void onDestory() {
        cancelDownLoad();
    }

    public DownLoad setNotifaction(String notifaction_small_title, String title, String txt, int icon, boolean isClear) {
        Intent intent = new Intent(mCon, NotificationClick.class);
        intent.putExtra("isDownOk", false);
        intent.putExtra("isOld", this.isOld);
        // The notification is built only on the first call; later calls keep the same instance and
        // its click intent and only refresh title, text, icon and clearability.
        if (myNotifiction == null) {
            myNotifiction = new MyNotifiction(mCon, "vs_item_notification", notifaction_small_title, intent, android.R.drawable.stat_sys_download);
        }
        myNotifiction.setTitle(title).setContentText(txt).setIcon(icon).setIsCanClear(isClear);
        return this;
    }

    public void starDownLoad(String url, String path, String fileName, boolean isOverWrite, DownloadCallBack downloadCallBack) {
        mUrl = url;
        mdownCallBack = downloadCallBack;
        // The inner callback forwards every event to mdownCallBack without a null check, so a
        // non-null downloadCallBack is required.
        mDownLoad.starDownLoad(mCon, mUrl, path, fileName, isOverWrite, new DownloadCallBack() {
            @Override
            public void downError(String info) {
                if (myNotifiction != null) {
                    Intent intent = new Intent(mCon, NotificationClick.class);
                    intent.putExtra("isFail", true);
                    myNotifiction.setSmlIcon(android.R.drawable.stat_sys_download_done)
                            .setProgressBar(0, 0, false)
                            .setContentText("下载失败")
                            .setClickIntent(intent)
                            .show();
                }
                mdownCallBack.downError(info);
            }

            @Override
            public void downOk(String cacheName) {
                if (myNotifiction != null) {
                    Intent intent = new Intent(mCon, NotificationClick.class);
                    intent.putExtra("isDownOk", true);
                    intent.putExtra("isOld", isOld);
                    intent.putExtra("filePath", cacheName);
                    myNotifiction.setSmlIcon(android.R.drawable.stat_sys_download_done)
                            .setProgressBar(100, 100, false)
                            .setContentText("下载完成")
                            .setClickIntent(intent)
                            .show();
                }
                mdownCallBack.downOk(cacheName);
            }

            @Override
            public void starDown() {
                mdownCallBack.starDown();
            }

            @Override
            public void onProgressUpdate(int progress) {
                super.onProgressUpdate(progress);
                if (myNotifiction != null) {
                    myNotifiction.setProgressBar(100, progress, false).show();
                }
                mdownCallBack.onProgressUpdate(progress);
            }
        });
        // The notification is shown here only if setNotifaction ran before this call; otherwise
        // the download runs with no notification.
        if (this.myNotifiction != null) {
            this.myNotifiction.show();
        }
    }

}
