/*
 * Serializable holder for one My-page banner: the picture path and the url opened on tap.
 */
package home.bean.main;

import java.io.Serializable;

/**
 * 我的页面的广告图
 */
public class MyBannerEntity implements Serializable {

	public String path;//图片地址
	public String url;//点击跳转url

	public String getPath() {
		return path;
	}
	public String getUrl() {
		return url;
	}
}
