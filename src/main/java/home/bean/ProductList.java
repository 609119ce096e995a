/*
 * Serializable holder for one product in a list such as guess-you-like, with public fields read
 * through getters; only image has a setter, so the picture address can be replaced after the
 * object is filled.
 */
package home.bean;

import java.io.Serializable;

/**
 * 猜你喜欢等商品列表的一个商品
 */
public class ProductList implements Serializable {

	public String skuId;//商品skuId
	public String image;//图片
	public String brand;//品牌
	public String name;//名称
	public String price;//价格
	public String newOldDegree;//新旧程度
	/**
	 * Holds image addresses, not label text; stays null unless it was filled.
	 */
	public String[] activityTags;//活动标签图片

	public String getSkuId() {
		return skuId;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getBrand() {
		return brand;
	}
	public String getName() {
		return name;
	}
	public String getPrice() {
		return price;
	}
	public String getNewOldDegree() {
		return newOldDegree;
	}
	public String[] getActivityTags() {
		return activityTags;
	}
}
