/*
 * Receives download status events: subclasses must handle errors and may override the start,
 * progress and success hooks.
 */
package com.download.container;

/**
 * 下载状态回调
 */
public abstract class DownloadCallBack {
    public abstract void downError(String res);

    public void downOk(String res) {

    }

    public void starDown() {

    }

    public void onProgressUpdate(int progress) {

    }
}
