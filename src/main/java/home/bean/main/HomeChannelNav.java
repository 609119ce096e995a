package home.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * getChnlNav returns the stored list itself, so changes made by callers show up in this object.
 */
public class HomeChannelNav implements Serializable {
	public String bgColor;
	public ArrayList<HomeChannelNavItem> chnlNav;

	/**
	 * @return the bgColor
	 */
	public String getBgColor() {
		return bgColor;
	}

	/**
	 * @return the chnlNav
	 */
	public ArrayList<HomeChannelNavItem> getChnlNav() {
		return chnlNav;
	}

	/**
	 * @param bgColor
	 *            the bgColor to set
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * @param chnlNav
	 *            the chnlNav to set
	 */
	public void setChnlNav(ArrayList<HomeChannelNavItem> chnlNav) {
		this.chnlNav = chnlNav;
	}

}
