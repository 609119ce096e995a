package xh.basic;

/**
 * 基础库配置：应用在启动时改写这些字段（见 HXConf），库里读取。
 */
public class BasicConf {
    //----------------------------------- 文件 --------------------------------------//
    //SD卡根目录
    public static String file_sdCardDir = "/xhbasic";
    //数据存储目录
    public static String file_dataDir = "/xhbasic/file";
    //file读字符串时采取的编码方式
    public static String file_encoding = "UTF-8";

    //----------------------------------- 调试 --------------------------------------//
    public static boolean log_isDebug = false;
    public static boolean log_save2file = false;
    public static String log_tag_all = "xh_all";
    public static String log_tag_default = "xh_default";
    public static String log_tag_img = "xh_img";
    public static String log_tag_net = "xh_network";

    //----------------------------------- 网络 --------------------------------------//
    /** 连接/读取超时：小于1000按秒算（HXConf 的 20 即 20 秒），否则按毫秒算（TestConf 的 20000）。 */
    public static int net_timeout = 20;
    //图片防盗链
    public static String net_imgRefererUrl = "";
    public static boolean net_imgUploadJpg = true;
    //网络请求时采取的编码方式
    public static String net_encode = "UTF-8";
    public static int net_imgUploadWidth = 900;
    public static int net_imgUploadHeight = 900;
    public static int net_imgUploadKb = 300;
    //域名对应的ip
    public static String net_domain2ipJson = "";

    //----------------------------------- 图片 --------------------------------------//
    public static int img_showWidth = 0;
    public static int img_showHeight = 0;
    public static int img_showKb = 150;
    //加载错误、加载中图片，0为不设置
    public static int img_errorID = 0;
    public static int img_placeholderID = 0;
    public static String img_defaultPath = "";
}
