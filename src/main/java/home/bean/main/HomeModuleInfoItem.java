package home.bean.main;

import java.io.Serializable;

/**
 * Serializable, which its place in HomeModuleInfo's info list needs when that list is serialized.
 * pictureUrl and mainImg are separate image fields.
 */
public class HomeModuleInfoItem implements Serializable {
	public String brandEn;
	public int linkType;
	public String linkUrl;
	public String skuId;
	public String pictureUrl;
	public String mainImg;
	/**
	 * Prices are ints and read 0 until set, so a zero price cannot be told apart from an unset
	 * one. Any fraction must already be scaled by the source.
	 */
	public int salePrice;
	public int publicPrice;

	/**
	 * @return the brandEn
	 */
	public String getBrandEn() {
		return brandEn;
	}

	/**
	 * @return the linkType
	 */
	public int getLinkType() {
		return linkType;
	}

	/**
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @return the mainImg
	 */
	public String getMainImg() {
		return mainImg;
	}

	/**
	 * @return the pictureUrl
	 */
	public String getPictureUrl() {
		return pictureUrl;
	}

	/**
	 * @return the publicPrice
	 */
	public int getPublicPrice() {
		return publicPrice;
	}

	/**
	 * @return the salePrice
	 */
	public int getSalePrice() {
		return salePrice;
	}

	/**
	 * @return the skuId
	 */
	public String getSkuId() {
		return skuId;
	}

	/**
	 * @param brandEn
	 *            the brandEn to set
	 */
	public void setBrandEn(String brandEn) {
		this.brandEn = brandEn;
	}

	/**
	 * @param linkType
	 *            the linkType to set
	 */
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	/**
	 * @param linkUrl
	 *            the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * @param mainImg
	 *            the mainImg to set
	 */
	public void setMainImg(String mainImg) {
		this.mainImg = mainImg;
	}

	/**
	 * @param pictureUrl
	 *            the pictureUrl to set
	 */
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	/**
	 * @param publicPrice
	 *            the publicPrice to set
	 */
	public void setPublicPrice(int publicPrice) {
		this.publicPrice = publicPrice;
	}

	/**
	 * @param salePrice
	 *            the salePrice to set
	 */
	public void setSalePrice(int salePrice) {
		this.salePrice = salePrice;
	}

	/**
	 * @param skuId
	 *            the skuId to set
	 */
	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}
}
