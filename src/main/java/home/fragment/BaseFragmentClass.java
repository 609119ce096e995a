package home.fragment;

import androidx.fragment.app.Fragment;

import home.bean.TypeInfo;

import java.util.HashMap;
import java.util.Map;

import third.sensors.SensorsUtils;

public class BaseFragmentClass extends Fragment {

	/**
	 * A null info sends no event. bannerRank is always 1, and the int id is sent as a String.
	 */
	public void onImageClick(TypeInfo info, String link) {
		if(info == null)
			return;
		Map<String,Object> $ = new HashMap<>();
		$.put("pageType", "列表页");
		$.put("bannerLocation", "分类页banner");
		$.put("bannerName", info.getName());
		$.put("bannerID", ""+info.getId());
		$.put("bannerUrl", link);
		$.put("bannerRank", 1);
		SensorsUtils.init().track("bannerClick", $);
	}
}
