package xh.basic.internet.progress;

/**
 * 文件上传下载（带进度）的单例。
 */
public class UtilInternetFile {
    private static UtilInternetFile instance;

    public static UtilInternetFile in() {
        if (instance == null) {
            instance = new UtilInternetFile();
        }
        return instance;
    }
}
