/*
 * Decides whether an app update should be offered, then either shows an update dialog or downloads
 * the new APK silently and installs it. A Builder collects the versions, URL, file name and policy
 * flags; builder() creates the instance, which computes the version gap num from the two version
 * names. starUpdate first calls isNeedUpdate, which can count and persist how many times a version
 * was offered, then chooses the silent path or the dialog. Both paths end in downLoad, which names
 * the file, starts the inherited download and reacts to its result. The static installType and
 * addNum are shared by all instances and by the static silentInstall.
 */
package com.download.down;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calralia.dialog.BaseDialog;
import com.calralia.dialog.BaseHintDialog;
import com.calralia.dialog.VersionDialog;
import com.calralia.tool.WvGetResource;
import com.download.container.DownloadCallBack;
import com.download.tools.FileUtils;
import com.download.tools.NotificationsUtils;
import com.download.tools.Tools;
import com.download.tools.VersionTools;

import java.io.File;
import java.lang.reflect.Field;

@SuppressWarnings("JavadocBlankLines")
public class VersionUpload extends DownLoad {

    /**
     * The INTALL_TYPE_ values pick when a downloaded APK is installed silently; the static
     * silentInstall stores the chosen one in installType.
     */
    public final static int INTALL_TYPE_NEXT_STAR = 1;
    public final static int INTALL_TYPE_DELAY_5S = 2;
    public final static int INTALL_TYPE_HOME_PAGE = 3;
    public final static int INTALL_TYPE_OTHER_PAGE = 4;
    /**
     * Extra version gap, on top of the Builder's appNum, that silent installing requires; being
     * static, setAddNum changes it for every instance.
     */
    public static int addNum = 8;
    public static int installType = INTALL_TYPE_NEXT_STAR;

    public VersionUpdateListener mListener;
    public VersionDialogListener mSilentListener;
    public Context mContext;
    public Builder mBuilder;
    /**
     * Difference of the new and current version numbers; zero or below means no update is needed.
     */
    public int num;
    public BaseHintDialog processDialog;
    public boolean mIsSilent = false;

    private VersionUpload(Context context, Builder builder) {
        super(context);
        mContext = context;
        mBuilder = builder;
        // With the Builder's defaults, both versions are "1.0.0", so num is 0 and no update is
        // offered until the versions are set.
        num = VersionTools.verNameToNumber(builder.getNewVersion()) - VersionTools.verNameToNumber(builder.getNowVersion());
        setDialogListener(builder.getDialogListener());
        setDownListener(builder.getVersionListener());
    }

    public boolean isNeedUpdate() {
        if (this.num <= 0) {
            return false;
        }
        if (mBuilder.isMustUpdata()) {
            return true; //必须升级,没什么可说的
        }
        if (!mBuilder.isPlay()) {
            return true;//打包升级  没什么可说的
        }
        if (mBuilder.getHintNum() < 0) {
            return true;//小于0 不限制提醒次数
        }
        // The count is stored per new-version name, so each new version starts its own hint count.
        String countString = (String) FileUtils.loadShared(mContext, "hintNum", mBuilder.getNewVersion());  //是否已经提示过次数
        int count = 0;
        if (!TextUtils.isEmpty(countString)) {
            try {
                count = Integer.parseInt(countString);
            } catch (Exception e) {

            }
            if (count >= mBuilder.getHintNum()) {
                return false;//已经提示次数  不需要提示了
            }
        }
        // Example with hintNum 3: stored "2" passes the check, becomes "3" and returns true; on
        // the next call 3 >= 3 returns false. With nothing stored, "1" is saved.
        count++;
        FileUtils.saveShared(mContext, "hintNum", mBuilder.getNewVersion(), "" + count);
        return true;//升级
    }

    public void starUpdate(boolean insSilent) {
        // isNeedUpdate can write to shared storage, so each starUpdate call may use up one of the
        // allowed hints.
        if (isNeedUpdate()) {
            // The silent path needs queue install enabled, a silent request, no forced update and
            // a version gap of at least appNum + addNum; everything else falls through to the
            // dialog.
            if (mBuilder.isQuenInstall() && isNeedQuenInstall(insSilent && !mBuilder.isMustUpdata(), num, mBuilder.getAppNum())) {
                String type = Tools.getNetWorkType(mContext);
                // The silent path never uses mobile data: off Wi-Fi it only reports
                // SILENT_UP_NOT_WIFI and downloads nothing.
                if (!"wifi".equals(type)) {
                    if (mListener != null) {
                        mListener.onUnShowDialog(VersionUpdateListener.SILENT_UP_NOT_WIFI);
                    }
                } else {
                    mIsSilent = true;
                    // Silent downloads pass false, so no notification is created.
                    downLoad(false);
                }
            } else {
                mIsSilent = false;
                showUpdataDialog();
            }
        } else {
            if (mListener != null) {
                mListener.onUnShowDialog(VersionUpdateListener.NEED_NOT_UP);
            }
        }
    }


    private void showUpdataDialog() {
        final VersionDialog dialog = new VersionDialog(mContext);
        // An empty Builder title is replaced by a default text that includes the version gap num.
        dialog.setTitle(TextUtils.isEmpty(mBuilder.getTitle()) ? "你已经错过" + num + "个版本了哦！当前版本修改内容：" : mBuilder.getTitle())
            .setMessage(mBuilder.getContent(), mBuilder.isMustUpdata())
            .setSureButton(mContext.getString(WvGetResource.getIdByName(mContext, "string", "update_button_content")), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onActionDown();
                    }
                    if (mSilentListener != null) {
                        mSilentListener.onSureClick();
                    }
                    // In a forced update with isPlay false, a non-cancelable progress dialog is
                    // shown and the update dialog is kept instead of cancelled; with isPlay true
                    // the dialog is cancelled once the download starts. Optional updates go
                    // through checkNet before downloading.
                    if (mBuilder.isMustUpdata()) {
                        if (!mBuilder.isPlay()) {
                            processDialog = new BaseHintDialog(mContext);
                            processDialog.setMessage("正在下载新版").setCancelable(false);
                            processDialog.show();
                            keepDialog(dialog);
                            downLoad(true);
                        } else {
                            downLoad(true);
                            dialog.cancel();
                        }
                    } else {
                        checkNet();
                        dialog.cancel();
                    }
                }
            })
            .setCanselButton(mContext.getString(WvGetResource.getIdByName(mContext, "string", "later_button_content")), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onLaterUpdate();
                    }
                    // Declining a forced update exits the app after stopping any download.
                    if (mBuilder.isMustUpdata()) {
                        exitApp();
                    } else {
                        dialog.cancel();
                    }
                }
            });
        // A forced update dialog can't be dismissed with back, so the user must pick one of the
        // two buttons.
        if (mBuilder.isMustUpdata()) {
            dialog.setCancelable(false);
        }
        dialog.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mSilentListener != null) {
                    mSilentListener.onCancel();
                }
            }
        }).show();
        if(mSilentListener!=null){
            mSilentListener.onShow();
        }
    }

    /**
     * Sets the private mShowing field declared on the dialog's superclass to false by reflection;
     * if the field is missing or inaccessible, the exception is only printed.
     */
    private void keepDialog(VersionDialog dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    public void checkNet() {
        String type = Tools.getNetWorkType(mContext);
        // Tools.getNetWorkType reports no network as the literal string "null", not a null
        // reference.
        if ("null".equals(type)) {
            Toast.makeText(mContext, "网络状态有问题哦", Toast.LENGTH_LONG).show();
        } else if (("wifi").equals(type)) {
            downLoad(true);
        } else {
            // Any other network type needs confirmation in a second dialog before the download
            // starts.
            final BaseDialog dialog = new BaseDialog(mContext);
            dialog.setMessage("您现在使用的是移动网络，\n是否继续升级？")
                    .setCanselButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    })
                    .setSureButton("继续", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            downLoad(true);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * isShowNoti controls whether a notification is created; after that, the listener's
     * unShowNotify is called if the system has notifications disabled for the app.
     */
    private void downLoad(boolean isShowNoti) {
        if (isShowNoti) {
            setNotifaction(mContext.getString(WvGetResource.getIdByName(mContext, "string", "notifaction_small_title")), mBuilder.getFileName(), "连接中...", mBuilder.getIconId(), mBuilder.isClearNotify());
            if (!NotificationsUtils.isNotificationEnabled(mContext)) {
                if (mListener != null) {
                    mListener.unShowNotify();
                }
            }
        }
        String url = mBuilder.getUpdateUrl();
        String path = mBuilder.getPath();
        // Example with the default Builder file name: package "com.a" and new version "2.0.1" give
        // "com.a.apk_2.0.1.apk".
        String fileName = mBuilder.getFileName() + "_" + mBuilder.getNewVersion() + ".apk";
        starDownLoad(url, path, fileName, mBuilder.isOverite(), new DownloadCallBack() {

            @Override
            public void downError(String info) {
                // Only the forced-update path with isPlay false creates processDialog, so for the
                // other paths this does nothing.
                if (processDialog != null) {
                    processDialog.cancel();
                }
                if (mListener != null) {
                    mListener.downError(info);
                }
            }

            @Override
            public void downOk(final String filePath) {
                if (mListener != null) {
                    mListener.downOk(filePath, mIsSilent);
                }
                // mIsSilent was set by starUpdate before the download started, so it chooses
                // between silent and interactive install for this result.
                if (mIsSilent) {
                    silentInstall(filePath);
                } else {
                    Toast.makeText(mContext, "下载成功", Toast.LENGTH_SHORT).show();
                    // The installer is opened right away; in the forced-update progress-dialog
                    // path a second dialog also offers to reinstall or exit, since the update
                    // can't be skipped.
                    FileUtils.install(mContext, filePath);
                    if (processDialog != null) {
                        new BaseDialog(mContext)
                                .setTitle("下载完成!")
                                .setSureButton("点击安装", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        FileUtils.install(mContext, filePath);
                                    }
                                })
                                .setCanselButton("退出app", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        exitApp();
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void starDown() {
                if (mListener != null) {
                    mListener.starDown();
                }
            }
        });
    }

    /**
     * Returns true only for a silent request whose gap nowNum reaches needNum + addNum; with the
     * defaults addNum 8 and appNum 1, a gap of 9 or more is required.
     */
    public static boolean isNeedQuenInstall(boolean insSilentInstall, int nowNum, int needNum) {
        if (!insSilentInstall) {
            return false;
        }
        if (nowNum >= needNum + addNum) {
            return true;
        } else {
            return false;
        }
    }

    public static void setAddNum(int num) {
        addNum = num;
    }

    /**
     * Acts only when installType is INTALL_TYPE_DELAY_5S; for every other type, a silently
     * downloaded file is left for the static silentInstall to install later.
     */
    private void silentInstall(final String path) {
        if (installType == INTALL_TYPE_DELAY_5S) {
            // new Handler() binds to the calling thread's Looper, so this has to run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VersionTools.silentInstallNow(mContext, path, mSilentListener);
                }
            }, 5000);
        }
    }

    /**
     * Installs an APK that was already downloaded, for a caller that has no VersionUpload
     * instance. It stores type into the shared installType, then applies the same version-gap rule
     * as starUpdate, with forced updates never installed silently. It returns true only if an
     * install was started or scheduled.
     */
    public static boolean silentInstall(final Context context, final String path, int type, boolean isMustUpdate, String nowVer, String newVer, int needApkNum, int hintNum, final VersionDialogListener versionDialogListener) {
        installType = type;
        boolean isQuenInstall = VersionUpload.isNeedQuenInstall(!isMustUpdate, VersionTools.verNameToNumber(newVer) - VersionTools.verNameToNumber(nowVer), needApkNum);
        if (!isQuenInstall) {
            return false;
        }
        File file = new File(path);
        if (file.isFile()) {
            if (installType == INTALL_TYPE_NEXT_STAR) {
                // For INTALL_TYPE_NEXT_STAR, attempts are counted per file path. Example with
                // hintNum 2: counts 0, 1 and 2 each install and save count + 1; at 3, 3 < 3 fails
                // and false is returned. A negative hintNum allows any number of attempts.
                String countString = (String) FileUtils.loadShared(context, "starNum", path);   //条件足够  看次数够了没有
                if (TextUtils.isEmpty(countString)) {
                    countString = "0";
                }
                if (hintNum < 0 || Integer.parseInt(countString) < hintNum + 1) {
                    FileUtils.saveShared(context, "starNum", path, "" + (Integer.parseInt(countString) + 1));
                    VersionTools.silentInstallNow(context, path, versionDialogListener);//silent安装
                    return true;
                } else {
                    return false;
                }

            } else if (installType == INTALL_TYPE_DELAY_5S) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VersionTools.silentInstallNow(context, path, versionDialogListener);
                    }
                }, 5000);
            } else if (installType == INTALL_TYPE_HOME_PAGE) {
                VersionTools.silentInstallNow(context, path,versionDialogListener);
            } else if (installType == INTALL_TYPE_OTHER_PAGE) {
                VersionTools.silentInstallNow(context, path,versionDialogListener);
            } else {
                // An unknown type installs nothing, and installType keeps that unknown value.
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private void exitApp() {
        // Stops the download and notification before the process exits.
        onDestory();
        Tools.exitApp();
    }

    private void setDownListener(VersionUpdateListener listener) {
        mListener = listener;
    }

    private void setDialogListener(VersionDialogListener listener) {
        mSilentListener = listener;
    }

    public static abstract class VersionDialogListener {
        public abstract void onSureClick();
        public abstract void onCancel();
        public abstract void onShow();
    }

    /**
     * Adds update-flow events to the download callback. NEED_NOT_UP and SILENT_UP_NOT_WIFI are the
     * states passed to onUnShowDialog.
     */
    public static abstract class VersionUpdateListener extends DownloadCallBack {

        public static final int NEED_NOT_UP = 100;
        public static final int SILENT_UP_NOT_WIFI = 102;

        /**
         * 不弹出升级框时回调
         */
        public void onUnShowDialog(int state) {

        }

        /**
         * 开始升级
         */
        public void onActionDown() {

        }

        /**
         * 下载完成
         *
         * @param filePath 文件路径
         */
        public abstract void downOk(String filePath, boolean isSilentUp);

        /**
         * 稍后更新
         */
        public void onLaterUpdate() {

        }

        /**
         * 无法显示通知栏
         */
        public void unShowNotify() {

        }

    }

    /**
     * Holds the settings read by VersionUpload. hintNum -1 means there is no limit on how many
     * times the update is offered, isPlay true lets the hint limit apply, and appNum 1 is the base
     * gap for queue install.
     */
    public static class Builder {
        public boolean isQuenInstall = false;
        public String content;
        public VersionUpdateListener versionListener;
        public String title;
        public String updateUrl;
        public int iconId;
        public boolean isClearNotify;
        public VersionDialogListener dialogListener;

        public String fileName;
        public boolean isOverite = true;
        public String path;
        public String nowVersion = "1.0.0";
        public String newVersion = "1.0.0";
        public boolean isMustUpdata = false;
        public boolean isPlay = true;
        public int hintNum = -1;
        public int appNum = 1;

        public Builder(Context context) {
            // The default file name already ends in ".apk", and downLoad then appends
            // "_<newVersion>.apk" to it.
            fileName = context.getPackageName() + ".apk";
        }

        public Builder setQuenInstall(boolean isQuenInstall) {
            this.isQuenInstall = isQuenInstall;
            return this;
        }

        public Builder setAppNum(int appNum) {
            this.appNum = appNum;
            return this;
        }

        public int getAppNum() {
            return appNum;
        }

        public boolean isQuenInstall() {
            return isQuenInstall;
        }

        public Builder setClearNotify(boolean clear) {
            isClearNotify = clear;
            return this;
        }

        public boolean isClearNotify() {
            return isClearNotify;
        }

        public int getIconId() {
            return iconId;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setUpdateUrl(String url) {
            this.updateUrl = url;
            return this;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setVersionListener(VersionUpdateListener versionListener) {
            this.versionListener = versionListener;
            return this;
        }

        public VersionUpdateListener getVersionListener() {
            return this.versionListener;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDialogListener(VersionDialogListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public VersionDialogListener getDialogListener() {
            return dialogListener;
        }

        public String getContent() {
            return content;
        }

        public String getFileName() {
            return fileName;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public boolean isOverite() {
            return isOverite;
        }

        public void setOverite(boolean isOverite) {
            this.isOverite = isOverite;
        }

        public String getPath() {
            return path;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setNowVersion(String nowVersion) {
            this.nowVersion = nowVersion;
            return this;
        }

        public String getNowVersion() {
            return nowVersion;
        }

        public Builder setNewVersion(String newVersion) {
            this.newVersion = newVersion;
            return this;
        }

        public String getNewVersion() {
            return newVersion;
        }

        public boolean isMustUpdata() {
            return isMustUpdata;
        }

        public Builder setMustUpdata(boolean isMustUpdata) {
            this.isMustUpdata = isMustUpdata;
            return this;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public Builder setPlay(boolean isPlay) {
            this.isPlay = isPlay;
            return this;
        }

        public int getHintNum() {
            return hintNum;
        }

        public Builder setHintNum(int hintNum) {
            this.hintNum = hintNum;
            return this;
        }

        /**
         * The instance uses this context for its dialogs, storage and notifications, not the one
         * passed to the Builder's constructor.
         */
        public VersionUpload builder(Context context) {
            return new VersionUpload(context, this);
        }


    }
}
