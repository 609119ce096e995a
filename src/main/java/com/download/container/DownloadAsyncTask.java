/*
 * Runs one file download on a background AsyncTask and reports its lifecycle to a
 * DownloadCallBack. starDownLoad lets the base class decide whether to download at all. If it may,
 * starDownLoad builds a DownloadApk for filePath + downName and executes it with the URL. The task
 * calls back into this object through a weak reference: start before the transfer, throttled
 * progress while bytes arrive, then success with the file path or a fixed error message.
 * stopDownLoad cancels the task, and a cancelled task skips onPostExecute, so neither success nor
 * error is reported.
 */
package com.download.container;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于AsyncTask的下载
 */
public class DownloadAsyncTask extends DownloadParent {
    /**
     * Stored only when the base class agrees to download; when it declines, the base class has
     * already called downOk on the callback passed in.
     */
    public DownloadCallBack mCallBack;
    /**
     * Last percentage forwarded to the callback; starts at 0 and is compared against each new
     * value to drop small steps.
     */
    public int lastProgressNumber;
    public DownloadApk downloadApkTask;

    @Override
    public boolean starDownLoad(Context mCon, String updateUrl, String filePath, String downName, boolean forceDown, DownloadCallBack call) {
        boolean isDown = super.starDownLoad(mCon, updateUrl, filePath, downName, forceDown, call);
        if (!isDown)
            return isDown;
        mCallBack = call;
        downloadApkTask = new DownloadApk(this, filePath + downName);
        downloadApkTask.execute(updateUrl);
        return isDown;
    }

    @Override
    public void stopDownLoad(String url) {
        super.stopDownLoad(url);
        if (downloadApkTask != null) {
            // cancel(true) may interrupt the worker thread; AsyncTask then runs onCancelled
            // instead of onPostExecute. The url argument is not used here.
            downloadApkTask.cancel(true);
        }
    }

    /**
     * Streams the URL into mPath; it reaches the outer downloader only through a weak reference
     * and skips each callback once that reference is cleared.
     */
    public class DownloadApk extends AsyncTask<String, Integer, String> {
        public WeakReference<DownloadAsyncTask> downloadAsyncTaskWeakReference;
        public String mPath;

        public DownloadApk(DownloadAsyncTask downloadAsyncTask, String path) {
            downloadAsyncTaskWeakReference = new WeakReference<DownloadAsyncTask>(downloadAsyncTask);
            mPath = path;
            Log.i("FRJ", "DownloadApk:" + path);
        }

        @Override
        public String doInBackground(String... sUrl) {
            String url = sUrl[0];
            Log.i("FRJ", "doInBackground:" + sUrl[0]);
            HttpURLConnection httpConnection = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            String result = null;
            File newFile = new File(mPath);
            File fileParent = newFile.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            try {
                httpConnection = (HttpURLConnection) new URL(url).openConnection();
                httpConnection.setConnectTimeout(20000);
                httpConnection.setReadTimeout(20000);
                Log.i("FRJ", "httpConnection.getResponseCode():" + httpConnection.getResponseCode());
                // Any status other than 200 leaves result null, which onPostExecute reports as an
                // error.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // getContentLength gives -1 when the length is unknown; then an existing file
                    // never matches and no progress is published.
                    int contentLen = httpConnection.getContentLength();
                    if (newFile.exists()) {
                        // A file whose size already equals the server's length is returned as
                        // complete without a transfer; the finally block still closes the
                        // connection.
                        if (contentLen == newFile.length()) {
                            result = newFile.getAbsolutePath();
                            return result;
                        } else {
                            newFile.delete();
                        }
                    }
                    newFile.createNewFile();
                    inputStream = httpConnection.getInputStream();
                    outputStream = new FileOutputStream(newFile, false);

                    byte[] buffer = new byte[4096];
                    int count = 0;
                    int len = -1;

                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        count += len;
                        if (contentLen > 0) {
                            // Long arithmetic keeps count * 100 from overflowing int on files over
                            // about 21 MB; e.g. 1,024,000 of 4,096,000 bytes gives 25.
                            publishProgress((int) (count * 100L / contentLen));
                        }
                    }
                    result = newFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A broken download leaves no file that a later start would take as finished.
                newFile.delete();
            } finally {
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so starDown reaches the callback
            // before any progress.
            DownloadAsyncTask downloadAsyncTask = downloadAsyncTaskWeakReference.get();
            if (downloadAsyncTask != null) {
                downloadAsyncTask.start();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.i("FRJ", "onProgressUpdate:" + progress[0]);
            DownloadAsyncTask downloadAsyncTask = downloadAsyncTaskWeakReference.get();
            if (downloadAsyncTask != null) {
                downloadAsyncTask.onProgressUpdate(progress[0].intValue());
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            DownloadAsyncTask downloadAsyncTask = downloadAsyncTaskWeakReference.get();
            if (downloadAsyncTask != null) {
                // A null result covers non-200 responses and exceptions; a non-null one is the
                // absolute file path.
                if (null != result) {
                    downloadAsyncTask.success(result);
                } else {
                    downloadAsyncTask.error();
                }
            }
        }
    }

    /**
     * Forwards a percentage only when it is more than 3 above the last forwarded one: from 0,
     * values 1 to 3 are dropped and 4 is sent; after 97, a final 100 is dropped.
     */
    private void onProgressUpdate(int progress) {
        if (mCallBack != null && progress - lastProgressNumber > 3) {
            lastProgressNumber = progress;
            mCallBack.onProgressUpdate(progress);
        }
    }

    private void success(String result) {
        if (mCallBack != null) {
            mCallBack.downOk(result);
        }
    }

    private void error() {
        if (mCallBack != null) {
            mCallBack.downError("下载失败，请重试");
        }
    }

    private void start() {
        if (mCallBack != null) {
            mCallBack.starDown();
        }
    }

}
