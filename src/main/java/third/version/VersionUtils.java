/*
 * Checks the server for a newer app version and drives the download through VersionUpload. Both
 * public entry points call the private updata, which requests the check URL with the current
 * version name appended. A non-empty reply is parsed into a VersionBean and handed to
 * optionVersion, which builds and starts the VersionUpload if an update is needed. The isDowning
 * flag is set when the user confirms and cleared when the download ends or fails; while it is set,
 * manual checks are refused.
 */
package third.version;

import acore.tools.LogManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import base.application.MyApp;

import com.calralia.dialog.HintDialog;
import com.calralia.dialog.XhLoadingDialog;
import com.download.acore.ReqInternet;
import com.download.down.VersionUpload;
import com.download.tools.NotificationsUtils;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;

import plug.utils.MyToast;
import plug.utils.StringUtils;

import third.internet.InternetCallback;

import xh.basic.tool.UtilFile;

public class VersionUtils {

    /**
     * Shared through the singleton; only manual checks read it, so an automatic check can still
     * run during a download.
     */
    public boolean isDowning = false;//是否在下载过程中

    /**
     * Replaced by each optionVersion call; onDestory releases whichever one is current.
     */
    public static VersionUpload versionUpload;

    public static volatile VersionUtils mVersionUtils;

    /**
     * The returned directory is the external storage root followed by /Download/, used as the apk
     * save path.
     */
    private String getApkPath() {
        String path;
        path = UtilFile.getSDDir()+ Tools.getPackName(MyApp.mContext)+"/long/down/";
        path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Download/";
        LogManager.logInfo("getApkPath() path:"+path);
        return path;
    }

    public static VersionUtils in() {
        if (mVersionUtils == null) {
            synchronized (VersionUtils.class) {
                if (mVersionUtils == null) {
                    mVersionUtils = new VersionUtils();
                }
            }
        }
        return mVersionUtils;
    }

    /**
     * 检测方法
     * 此方法只供调用
     */
    public void autoUpdata(Context context) {
        // Automatic check: no loading dialog, no isDowning test, and no toast when already current
        // or when the request fails.
        updata(context, true);
    }

    /**
     * 检测方法
     * 此方法只供调用
     */
    public void updata(Context context) {
        // Manual check: refused with a toast while a download runs, otherwise shows a loading
        // dialog and reports every outcome.
        updata(context, false);
    }

    private void updata(final Context context, boolean isAuto) {

        final XhLoadingDialog loadingDialog;
        if (!isAuto) {
            if(isDowning){
                Tools.showToast(context,"正在下载请稍后...");
                return;
            }
            loadingDialog = new XhLoadingDialog(context);
            loadingDialog.setTitle("正在检查版本。。。").show();
        } else {
            loadingDialog = null;
        }
        ReqInternet.in().doGet(StringUtils.versionCheckUrl + ToolsDevice.getVersionNameByUpdata(context), new InternetCallback(context) {
            @Override
            public void loaded(int code, String url, Object returnObj) {
                // The dialog is cancelled before any branch, so it closes whatever the result.
                if(null!=loadingDialog)
                    loadingDialog.cancel();
                // Only a code of 50 or more leads to parsing; a null or empty body then means no
                // update, and a lower code shows an error toast on manual checks only.
                if(code>= 50){
                    if(null != returnObj && !StringUtils.isEmpty(String.valueOf(returnObj))){
                        VersionBean versionBean = FastJsonConvert.convertJSONToObject(String.valueOf(returnObj), VersionBean.class);
                        optionVersion(context, versionBean, isAuto);
                    } else if(!isAuto){
                        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } else if(!isAuto){
                    Toast.makeText(MyApp.mContext, "出现异常，请联系客服", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void optionVersion(Context context, VersionBean updataEntity, boolean isAuto) {
        String hint;
        // The force flag picks an insisting or an asking prompt, and below it also makes the
        // update mandatory, turns off silent download and keeps the notification when paused.
        if (updataEntity.isForce()) {
            hint = "检测到新版本"+updataEntity.getAppVersion()+"，请立即更新！";
        } else {
            hint = "检测到新版本"+updataEntity.getAppVersion()+"，是否立即更新？";
        }
        versionUpload = new VersionUpload.Builder(context)
                .setTitle(hint)//更新内容
                .setIconId(R.drawable.i_logo_new)//通知栏Icon
                .setNowVersion(ToolsDevice.getVersionNameByUpdata(MyApp.mContext))//现有版本号
                .setNewVersion(updataEntity.getAppVersion())//最新版本号
                .setMustUpdata(updataEntity.isForce())//是否强制更新
                .setQuenInstall(false)//点击完成后是否立即安装
                .setPlay(!updataEntity.isForce())//是否静默下载
                .setHintNum(-1)//未开启通知下的提示次数
                .setAppNum(1)
                .setUpdateUrl(updataEntity.getUpdateUrl())
                .setPath(getApkPath())//下载保存路径
                .setFileName("示例应用")//文件名 不带后缀
                .setClearNotify(!updataEntity.isForce())//暂停下载时是否清除通知
                .setVersionListener(new VersionUpload.VersionUpdateListener() {
                    @Override
                    public void downError(String err) {
                        isDowning = false;
                        LogManager.logInfo("setVersionListener() downError");
                    }
                    @Override
                    public void downOk(String path,boolean hasOpen) {
                        isDowning = false;
                        LogManager.logInfo("setVersionListener() downOk");
                    }
                    @Override
                    public void unShowNotify() {
                        // Called when notifications are off; the dialog's button starts the
                        // notification permission request with request code 2003.
                        new HintDialog.Builder(context)
                                .setTitle("请打开通知")
                                .setOnPositiveButton("打开", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NotificationsUtils.requestPermission(context, 2003);
                                    }
                                })
                                .show();
                    }
                })
                .setDialogListener(new VersionUpload.VersionDialogListener() {
                    @Override
                    public void onCancel() {
                        LogManager.logInfo("dialogListener() onCancel");
                    }

                    @Override
                    public void onShow() {
                        LogManager.logInfo("dialogListener() onShow");
                    }

                    @Override
                    public void onSureClick() {
                        LogManager.logInfo("dialogListener() onSureClick");
                        // Confirming marks a download in progress, which makes manual updata
                        // return early until downOk or downError clears it.
                        isDowning = true;
                    }
                })
                .builder(context);

        // The decision comes from the built VersionUpload; only manual checks report the
        // up-to-date case.
        if (versionUpload.isNeedUpdate()){//是否需要更新
            versionUpload.starUpdate(isAuto);
        } else {
            if(!isAuto)
                MyToast.makeText(MyApp.mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public void onDestory(){
        // Releases the last VersionUpload if one was ever built; otherwise does nothing.
        if (null != VersionUtils.versionUpload) {
            VersionUtils.versionUpload.onDestory();
        }
    }
}
