/*
 * Queues downloads with the system DownloadManager and tracks each one by URL in three maps: the
 * download id, the expected file path and the callback. starDownLoad enqueues a request and fills
 * all three maps. downLoadOk checks the tracked ids and reports one finished download, and
 * downloadError reports a network failure to every tracked URL. stopDownLoad removes one download
 * and deletes its partial file. stopDownLoadAll removes every queued id but keeps the maps.
 * getInstance hands out one shared instance.
 */
package com.download.container;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.download.tools.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 基于系统的DownloadManager管理下载
 */
public class MyDownloadManager extends DownloadParent {
    public DownloadManager downloadManager;
    /**
     * Keyed by download URL; a second start for the same URL replaces the earlier id, path and
     * callback.
     */
    public Map<String, Long> downMap;
    public Map<String, String> downPath;
    public Map<String, DownloadCallBack> downCall;
    /**
     * volatile lets the double-checked getInstance publish a fully built instance across threads.
     */
    public static volatile MyDownloadManager mDownloadManager;
    public Context mCon;

    public MyDownloadManager(Context con) {
        downloadManager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
        downMap = new HashMap<>();
        downPath = new HashMap<>();
        downCall = new HashMap<>();
    }

    /**
     * Only the first call's Context is used; later calls return the existing instance whatever
     * Context they pass.
     */
    public static MyDownloadManager getInstance(Context con) {
        if (null == mDownloadManager) {
            synchronized (MyDownloadManager.class) {
                if (null == mDownloadManager) {
                    mDownloadManager = new MyDownloadManager(con);
                }
            }
        }
        return mDownloadManager;
    }

    /**
     * 检测是否下载完成，每次最多处理一个已完成的下载
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void downLoadOk() {
        // Reports at most one finished download per call; breaking right after downMap.remove
        // stops the for-each iterator from advancing over the changed map, which would throw
        // ConcurrentModificationException.
        for (String downloadUrl : downMap.keySet()) {
            long loadID = downMap.get(downloadUrl).longValue();
            if (!getDownloadIsOk(loadID)) {
                continue;
            }
            downMap.remove(downloadUrl);
            Uri uri = downloadManager.getUriForDownloadedFile(loadID);
            //根据MIME类型判断下载文件是否有效
            String type = downloadManager.getMimeTypeForDownloadedFile(loadID);
            // An empty MIME type is reported as a parse error. downCall entries are removed on
            // neither branch, and downPath keeps its entry on this branch.
            if (TextUtils.isEmpty(type)) {
                downCall.get(downloadUrl).downError("解析错误");
            } else {
                downCall.get(downloadUrl).downOk(downPath.get(downloadUrl));
                downPath.remove(downloadUrl);
            }
            break;
        }
    }

    public void downloadError() {
        //网络异常
        for (String downloadUrl : downMap.keySet()) {
            // The entries stay in the maps, so a later call reports the same URLs again.
            downCall.get(downloadUrl).downError("网络错误");
        }
    }

    /*
    * 返回下载是否完成
    * */
    public boolean getDownloadIsOk(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        // No row counts as not finished; only STATUS_SUCCESSFUL returns true.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            c.close();
            return status == DownloadManager.STATUS_SUCCESSFUL;
        }
        return false;
    }

    public boolean isOk(Context mCon) {
        //这里有三种情况会确定下载管理器不能使用:
        int status = mCon.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        boolean configurationStatus = true;
        // Any of the three disabled states of the downloads provider package gives false; default
        // and enabled states fall through as true.
        switch (status) {
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
                configurationStatus = false;
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
                configurationStatus = false;
                break;
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
                configurationStatus = false;
                break;
        }
        return configurationStatus;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean starDownLoad(Context mCon, String updateUrl, String filePath, String downName, boolean forceDown, DownloadCallBack call) {
        boolean isDown = super.starDownLoad(mCon, updateUrl, filePath, downName, forceDown, call);
        if (!isDown)
            return isDown;
        this.mCon = mCon;
        //rootPath 做裁剪,方便放在外置存储里，方便外置存储的删除
        String rootPath = filePath.replace(FileUtils.getExternalPath(), "");
        Uri uri = Uri.parse(updateUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedOverRoaming(false);
        // The MIME type is looked up from the URL's file extension and may be null when the
        // extension is unknown.
        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(updateUrl));
        request.setMimeType(mimeString);
        //隐藏系统的下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //公共下载，文件在外部存储中，下载完成也是可管理的。
        File floderPath = Environment.getExternalStoragePublicDirectory(rootPath);
        if (!floderPath.exists() && floderPath.isDirectory()) {
            floderPath.mkdirs();
        }
        request.setDestinationInExternalPublicDir(rootPath, downName);
        long loadID = downloadManager.enqueue(request);
        downMap.put(updateUrl, loadID);
        // The recorded path joins the external storage root, rootPath and downName, matching the
        // request's destination; downLoadOk passes it to downOk.
        downPath.put(updateUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + rootPath + downName);
        downCall.put(updateUrl, call);
        call.starDown();
        return isDown;
    }

    @Override
    public void stopDownLoad(String url) {
        super.stopDownLoad(url);
        //删除未下载的下载任务
        try {
            // downMap.get returns null for an untracked URL and unboxing it throws; the empty
            // catch absorbs that and any failure from remove.
            downloadManager.remove(downMap.get(url));
        } catch (Exception e) {

        }
        //删除已下载但是下载不完整的apk
        Iterator<String> iterator = downMap.keySet().iterator();
        while (iterator.hasNext()) {
            String downloadUrl = iterator.next();
            long loadID = downMap.get(downloadUrl).longValue();
            // Matches only the stopped URL while its download is not marked successful; its entry
            // is then dropped through the iterator, avoiding ConcurrentModificationException, and
            // the file at its recorded path is deleted.
            if (downloadUrl.equals(url) && !getDownloadIsOk(loadID)) {
                iterator.remove();
                //删除下载不完全的apk
                FileUtils.delSDFile(mCon, downPath.get(downloadUrl), 0);
            }
        }
    }

    public void stopDownLoadAll() {
        for (String downloadUrl : downMap.keySet()) {
            long loadID = downMap.get(downloadUrl).longValue();
            try {
                // Only the system downloads are removed; downMap, downPath and downCall keep their
                // entries.
                downloadManager.remove(loadID);
            } catch (Exception e) {

            }
        }
    }

}
