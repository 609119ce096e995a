/*
 * Fills the static settings inherited from BasicConf for the test app: storage paths, the file and
 * network encoding, logging switches and tags, the network timeout, and the size and quality
 * limits for uploaded images. The domain-to-IP JSON is assigned only when debug logging is off.
 */
package test;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;

import xh.basic.BasicConf;

public class TestConf extends BasicConf{
    //test自定义
    public static String log_tag_test = "xh_test";
    
    //test设置配置
    @TargetApi(Build.VERSION_CODES.KITKAT)//只支持4.4以上
    public static  void init(Context ctx){
        //sdcard根目录
        file_sdCardDir="/xhbasic";
        //应用包文件目录
        file_dataDir="/jar.xh.basic.test/file";
        //日志
        log_isDebug=true;
        //文件或目录
        file_encoding= StandardCharsets.UTF_8.toString();
        //日志
        log_save2file=false;
        // Log tags that separate general, default, network and image output.
        log_tag_all="xh_all";
        log_tag_default="xh_default";
        log_tag_net="xh_network";
        log_tag_img="xh_img";

        //网络请求
        net_timeout=20000;
        // Referer value used for image requests.
        net_imgRefererUrl="www.img-referer.example";
        net_imgUploadJpg=true;
        net_encode= StandardCharsets.UTF_8.toString();
        // Upload images are limited to 900 by 900 and a 300 KB size, and are sent as JPEG because
        // of the flag above.
        net_imgUploadWidth=900;
        net_imgUploadHeight=900;
        net_imgUploadKb=300;
        //正式环境
        if (!log_isDebug){
            // Maps each host name to a list of IP entries with weights.
            net_domain2ipJson="{'apis.main.example':[{'ip':'203.0.113.10','weight':100}]," +
                    "'apis.backup.example':[{'ip':'203.0.113.11','weight':100}]}";
        }
    }
}
