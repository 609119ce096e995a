/*
 * Serializable user profile summary: mobile, nickname and avatar, plus counts of coupons, items on
 * sale and items bought.
 */
package home.bean.main;

import java.io.Serializable;

public class MyPersonEntity implements Serializable{

	public String mobile;
	public String nickname;
	public String headIcon;
	/**
	 * The int counts default to 0 when never set, so an unfilled entity shows zero rather than an
	 * absent value.
	 */
	public int couponCount;
	public int saleCount;//出售中商品数量
	public int buyCount;//购入商品数量
	
	public int getBuyCount() {
		return buyCount;
	}
	public int getCouponCount() {
		return couponCount;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public String getMobile() {
		return mobile;
	}
	public String getNickname() {
		return nickname;
	}
	public int getSaleCount() {
		return saleCount;
	}
	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}
	public void setCouponCount(int couponCount) {
		this.couponCount = couponCount;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}
}
