/*
 * Starts a download through ReqInternet and turns its loaded callback into downOk or downError.
 * The fields are set before the base-class check. As a result, stopDownLoad can delete the file at
 * filePath + downName whenever no success has been recorded.
 */
package com.download.container;

import android.content.Context;

import com.download.acore.ReqInternet;
import com.download.tools.FileUtils;

import xh.basic.internet.InterCallback;

/**
 * 基于ReqInternet下载
 */
public class DownloadCommon extends DownloadParent {
    public String filePath;
    /**
     * Set only by a loaded result of 70 or more; stopDownLoad keeps the file only then.
     */
    public boolean isDownOk = false;
    public Context mCon;
    public DownloadCallBack mCallBack;

    @Override
    public boolean starDownLoad(Context mCon, String updateUrl, String filePath, String downName, boolean forceDown, DownloadCallBack call) {
        this.mCon = mCon;
        mCallBack = call;
        this.filePath = filePath + downName;
        boolean isDown = super.starDownLoad(mCon, updateUrl, filePath, downName, forceDown, call);
        if (!isDown)
            return isDown;
        ReqInternet.init(mCon).getInputStream(updateUrl, filePath, downName, new InterCallback(mCon) {
            @Override
            public void loaded(int what, String url, Object obj) {
                // Values of what from 70 upward count as success, with obj as the result; lower
                // values are errors described by obj.
                if (what >= 70) {
                    isDownOk = true;
                    if (mCallBack != null) {
                        mCallBack.downOk(String.valueOf(obj));
                    }
                } else {
                    if (mCallBack != null) {
                        mCallBack.downError(obj.toString());
                    }
                }
            }
        });
        call.starDown();
        return isDown;
    }

    @Override
    public void stopDownLoad(String url) {
        super.stopDownLoad(url);
        if (!isDownOk) {
            //删除下载不完全的apk
            FileUtils.delSDFile(mCon, filePath, 0);
        }
    }
}
