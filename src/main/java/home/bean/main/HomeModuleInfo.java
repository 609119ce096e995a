package home.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, and so is HomeModuleInfoItem in info, so a module can be serialized together with
 * its items.
 */
public class HomeModuleInfo implements Serializable {
	/**
	 * Only moduleName has an initial value, an empty string. The other String fields and info
	 * start as null, and cubeCount and visualType start at 0.
	 */
	public String moduleName = "";
	public int moduleType;
	public String moreLinkUrl;
	public String bgColor;
	public int cubeCount;
	/**模块商品的展示类型*/
	public int visualType;
	public String productUrl;
	public ArrayList<HomeModuleInfoItem> info;

	/**
	 * @return the bgColor
	 */
	public String getBgColor() {
		return bgColor;
	}

	/**
	 * @return the cubeCount
	 */
	public int getCubeCount() {
		return cubeCount;
	}

	/**
	 * @return the info
	 */
	public ArrayList<HomeModuleInfoItem> getInfo() {
		// Returns the stored list itself, so changes made through it show up in this module.
		return info;
	}

	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @return the moduleType
	 */
	public int getModuleType() {
		return moduleType;
	}

	/**
	 * @return the moreLinkUrl
	 */
	public String getMoreLinkUrl() {
		return moreLinkUrl;
	}

	/**
	 * @return the productUrl
	 */
	public String getProductUrl() {
		return productUrl;
	}

	/**
	 * @return the visualType
	 */
	public int getVisualType() {
		return visualType;
	}

	/**
	 * @param bgColor
	 *            the bgColor to set
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * @param cubeCount
	 *            the cubeCount to set
	 */
	public void setCubeCount(int cubeCount) {
		this.cubeCount = cubeCount;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(ArrayList<HomeModuleInfoItem> info) {
		this.info = info;
	}

	/**
	 * @param moduleName
	 *            the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @param moduleType
	 *            the moduleType to set
	 */
	public void setModuleType(int moduleType) {
		this.moduleType = moduleType;
	}

	/**
	 * @param moreLinkUrl
	 *            the moreLinkUrl to set
	 */
	public void setMoreLinkUrl(String moreLinkUrl) {
		this.moreLinkUrl = moreLinkUrl;
	}

	/**
	 * @param productUrl
	 *            the productUrl to set
	 */
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	/**
	 * @param visualType
	 *            the visualType to set
	 */
	public void setVisualType(int visualType) {
		this.visualType = visualType;
	}
}
