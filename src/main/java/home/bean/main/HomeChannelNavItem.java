package home.bean.main;

import java.io.Serializable;

/**
 * Serializable like its HomeChannelNav container. isAddLineView starts as true, so each
 * item shows its divider until setAddLineView(false) is called.
 */
public class HomeChannelNavItem implements Serializable {
	public int linkType;
	public String linkUrl;
	public String chnlNameEn;
	public String chnlNameCn;
	// 是否显示该导航元素的分割线
	public boolean isAddLineView = true;

	/**
	 * @return the linkType
	 */
	public int getLinkType() {
		return linkType;
	}

	/**
	 * @return the chnlNameCn
	 */
	public String getChnlNameCn() {
		return chnlNameCn;
	}

	/**
	 * @return the chnlNameEn
	 */
	public String getChnlNameEn() {
		return chnlNameEn;
	}

	/**
	 * @return the linkUrl
	 */
	public String getLinkUrl() {
		return linkUrl;
	}

	/**
	 * @return the isAddLineView
	 */
	public boolean isAddLineView() {
		return isAddLineView;
	}

	/**
	 * @param isAddLineView
	 *            the isAddLineView to set
	 */
	public void setAddLineView(boolean isAddLineView) {
		// Named without the is prefix; together with isAddLineView() it forms the boolean property
		// addLineView.
		this.isAddLineView = isAddLineView;
	}

	/**
	 * @param chnlNameCn the chnlNameCn to set
	 */
	public void setChnlNameCn(String chnlNameCn) {
		this.chnlNameCn = chnlNameCn;
	}

	/**
	 * @param chnlNameEn the chnlNameEn to set
	 */
	public void setChnlNameEn(String chnlNameEn) {
		this.chnlNameEn = chnlNameEn;
	}

	/**
	 * @param linkType the linkType to set
	 */
	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	/**
	 * @param linkUrl the linkUrl to set
	 */
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
