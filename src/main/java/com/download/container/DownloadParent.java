/*
 * Shared entry check for the downloaders. Unless forceDown is set, an existing file at filePath +
 * downName is reported through downOk, and false tells the subclass not to download. Otherwise
 * that path is handed to FileUtils.delSDFile and true is returned.
 */
package com.download.container;

import android.content.Context;

import com.download.tools.FileUtils;

import java.io.File;

public class DownloadParent {
    public boolean starDownLoad(Context mCon, String updateUrl, String filePath, String downName, boolean forceDown, DownloadCallBack call) {
        if (!forceDown) {
            File file = new File(filePath + downName);
            if (file.isFile()) {
                //文件已存在，直接返回
                call.downOk(filePath + downName);
                return false;
            }
        }
        FileUtils.delSDFile(mCon, filePath + downName, 0);
        return true;
    }

    public void stopDownLoad(String url) {

    }
}
