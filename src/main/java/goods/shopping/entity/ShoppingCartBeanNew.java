/*
 * One cart line held in public fields, with getters for reading. Only quantity and choosed have
 * setters, so those are the values changed on the device after loading. Because it is
 * Serializable, a whole item can be put into an Intent or Bundle. price, quantity and stock are
 * ints.
 */
package goods.shopping.entity;

import java.io.Serializable;

/**
 * 购物袋里的一个商品；choosed是本地的选中状态
 */
public class ShoppingCartBeanNew implements Serializable {

	public String skuId;
	public String productName;
	public String brandName;
	public String image;
	public int price;//单价
	public int quantity;//数量
	public int avialStockNum;//库存
	public String productType;//sell已售出，offShelf已下架
	public String newOldDegree;//新旧程度
	public String specs;//规格
	public String[] activityTags;//活动标签图片
	public boolean choosed;//是否选中

	public String getSkuId() {
		return skuId;
	}
	public String getProductName() {
		return productName;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getImage() {
		return image;
	}
	public int getPrice() {
		return price;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public int getAvialStockNum() {
		return avialStockNum;
	}
	public String getProductType() {
		return productType;
	}
	public String getNewOldDegree() {
		return newOldDegree;
	}
	public String getSpecs() {
		return specs;
	}
	/**
	 * Returns the array itself, so changing its elements changes this item.
	 */
	public String[] getActivityTags() {
		return activityTags;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public void setChoosed(boolean choosed) {
		this.choosed = choosed;
	}
}
