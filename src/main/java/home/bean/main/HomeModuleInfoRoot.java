package home.bean.main;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Top-level wrapper. moduleInfo stays null until setModuleInfo or a direct field assignment fills
 * it.
 */
public class HomeModuleInfoRoot implements Serializable {
	public ArrayList<HomeModuleInfo> moduleInfo;

	/**
	 * @return the moduleInfo
	 */
	public ArrayList<HomeModuleInfo> getModuleInfo() {
		return moduleInfo;
	}

	/**
	 * @param moduleInfo
	 *            the moduleInfo to set
	 */
	public void setModuleInfo(ArrayList<HomeModuleInfo> moduleInfo) {
		this.moduleInfo = moduleInfo;
	}
}
