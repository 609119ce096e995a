/*
 * Fills the static settings inherited from BasicConf for file paths, logging, networking and image
 * loading, using the context for the package name, screen width and total memory. It must run
 * before code that reads those settings; a null context returns early and leaves them unchanged.
 */
package third.internet;

import acore.tools.ToolsDevice;

import android.content.Context;

import com.velritra.mjapp.R;

import plug.utils.StringUtils;

import xh.basic.BasicConf;

public class HXConf extends BasicConf {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        //----------------------------------- 文件 --------------------------------------// 
        //SD卡根目录
        file_sdCardDir = "/hxmj";
        //数据存储目录
        file_dataDir = "/" + context.getPackageName() + "/file";
        //file读字符串时采取的编码方式
        file_encoding = "UTF-8";

        //----------------------------------- 调试 --------------------------------------// 
        //是否是开发状态
        log_isDebug = false;
        //是否将日志保存到文件
        log_save2file = false;
        log_tag_all = "mj_all";
        log_tag_default = "mj_default";
        log_tag_img = "mj_img";
        log_tag_net = "mj_network";

        //----------------------------------- 网络 --------------------------------------// 
        //链接超时
        net_timeout = 20;
        //图片防盗链
        net_imgRefererUrl = StringUtils.HOME_URL;
        //图片上传 压缩为JPG
        net_imgUploadJpg = true;
        //网络请求时采取的编码方式
        net_encode = "UTF-8";
        //上传图片的宽、高、大小
        net_imgUploadWidth = 900;
        net_imgUploadHeight = 900;
        net_imgUploadKb = 300;

        //----------------------------------- 图片 --------------------------------------// 
        //整个展示的宽高
        int width = ToolsDevice.getWindowPx(context).widthPixels;
        img_showWidth = width;
        img_showHeight = width;
        //压缩后图片的大小
        int kb = Integer.parseInt(ToolsDevice.getTotalMemory());
        img_showKb = kb / 8;
        if (img_showKb < 150)
            img_showKb = 150;
        if (img_showKb > 500)
            img_showKb = 500;
        //无网络图片  网络加载错误图片
        img_errorID = R.drawable.product_home_default;
        img_placeholderID = R.drawable.product_home_default;
        //默认图片
        img_defaultPath = "file:///android_asset/i_nopic.png";
    }
}
