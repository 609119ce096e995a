/*
 * Base fragment that reports a banner click to the Sensors tracker, with the page type and banner
 * location always fixed to category-page labels.
 */
package home.fragment;

import androidx.fragment.app.Fragment;

import home.bean.TypeInfo;

import java.util.HashMap;
import java.util.Map;

import third.sensors.SensorsUtils;

public class BaseFragmentClass extends Fragment {

	/**
	 * Returns without tracking when info is null. Otherwise it sends a "bannerClick" event with
	 * the banner's name, its int ID as a string, the given link and a rank of 1.
	 */
	public void onImageClick(TypeInfo info, String link) {
		if(info == null)
			return;
		Map<String,Object> properties = new HashMap<>();
		properties.put("pageType", "列表页");
		properties.put("bannerLocation", "分类页banner");
		properties.put("bannerName", info.getName());
		properties.put("bannerID", ""+info.getId());
		properties.put("bannerUrl", link);
		properties.put("bannerRank", 1);
		SensorsUtils.init().track("bannerClick", properties);
	}
}
