/*
 * Android service that downloads one file in an AsyncTask when started with an Intent carrying the
 * URL under URL and the target path under PATH. onStartCommand launches the task once per service
 * instance. Later start commands, and restarts that deliver a null Intent, start nothing. The task
 * streams the file and reports start, throttled progress and the result through the service's
 * private helpers to mCallBack. onDestroy cancels the task. Binding returns an empty Binder and
 * starts no download.
 */
package com.download.container;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于Service进行异步下载
 */
public class UpdateService extends Service {
    public static final String URL = "downloadUrl";
    public static final String PATH = "downPath";
    /**
     * Set on the first start command that has an Intent and never cleared, so one service instance
     * downloads at most once.
     */
    public boolean startDownload;//防止重复启动
    public String downloadUrl;
    public int lastProgressNumber;
    public DownloadApk downloadApkTask;
    /**
     * Carries no methods; binding only yields this object.
     */
    public LocalBinder localBinder = new UpdateService.LocalBinder();

    public class LocalBinder extends Binder {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind for later binds.
        return true;
    }

    @Override
    public void onDestroy() {
        if (null != downloadApkTask) {
            // Cancelling makes AsyncTask skip onPostExecute, so no success or error is reported
            // after the service is destroyed.
            downloadApkTask.cancel(true);
        }
        super.onDestroy();
    }

    public String path;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        Log.i("FRJ", "onStartCommand()");
        if (!startDownload && null != intent) {
            //只开启一次更新服务，防止重复下载更新
            startDownload = true;
            downloadUrl = intent.getStringExtra(URL);
            path = intent.getStringExtra(PATH);
            Log.i("FRJ", "onStartCommand:" + path);
            downloadApkTask = new DownloadApk(this, path);
            downloadApkTask.execute(downloadUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Every status callback goes only through this field and is skipped while it is null.
     */
    public DownloadCallBack mCallBack;

    public class DownloadApk extends AsyncTask<String, Integer, String> {
        /**
         * Weak, so each callback first checks that the service is still reachable and does nothing
         * if it is gone.
         */
        public WeakReference<UpdateService> serviceWeakReference;
        public String mPath;

        public DownloadApk(UpdateService service, String path) {
            serviceWeakReference = new WeakReference<UpdateService>(service);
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
            // mPath comes straight from the PATH extra; its parent directories are created before
            // the connection opens so the output file can be opened.
            File newFile = new File(mPath);
            File fileParent = newFile.getParentFile();
            if (!fileParent.exists()) {
                fileParent.mkdirs();
            }
            try {
                httpConnection = (HttpURLConnection) new URL(url).openConnection();
                httpConnection.setConnectTimeout(20000);
                httpConnection.setReadTimeout(20000);
                // Any status other than 200 leaves result null, which is reported as an error.
                if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    int contentLen = httpConnection.getContentLength();
                    if (newFile.exists()) {
                        // An existing file whose size equals the server's Content-Length is
                        // returned as complete without a new transfer; with an unknown length of
                        // -1 it never matches, and the file is replaced.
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

                    // read returns -1 at end of stream, ending the loop; progress is published
                    // only when the length is known.
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, len);
                        count += len;
                        if (contentLen > 0) {
                            // Long arithmetic keeps count * 100 from overflowing int on files over
                            // about 21 MB; e.g. 3,000,000 of 12,000,000 bytes gives 25.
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
                // Runs on every exit, including the early return above, so the connection and both
                // streams are closed.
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
            // Runs on the main thread before doInBackground, so starDown comes before any
            // progress.
            UpdateService service = serviceWeakReference.get();
            if (service != null) {
                service.start();
            }
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.i("FRJ", "onProgressUpdate:" + progress[0]);
            UpdateService service = serviceWeakReference.get();
            if (service != null) {
                service.onProgressUpdate(progress[0].intValue());
            }
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            UpdateService service = serviceWeakReference.get();
            if (service != null) {
                // A null result means a non-200 response or an exception; otherwise it is the
                // absolute path of the file.
                if (null != result) {
                    service.success(result);
                } else {
                    service.error();
                }
            }
        }
    }

    /**
     * Forwards only rises of more than 3 points over the last forwarded value: from 0, values 1 to
     * 3 are dropped and 4 is sent; after 97, a final 100 is dropped. lastProgressNumber lasts as
     * long as the service.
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
