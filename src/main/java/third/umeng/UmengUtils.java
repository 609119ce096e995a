package third.umeng;

import acore.tools.LogManager;

import base.application.MyApp;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * description: 友盟统计
 */
public class UmengUtils {
    public static volatile UmengUtils umengUtils;

    public static UmengUtils init(){
        if(umengUtils==null){
            synchronized (UmengUtils.class){
                if(umengUtils==null)
                    umengUtils = new UmengUtils();
            }
        }
        return umengUtils;
    }

    public void track(String typeClick, Map<String,?> map){
        LogManager.logInfo("Umeng: eventId:"+typeClick);
        Map<String,Object> mapObj = new HashMap<>();
        try {
            for(String ky : map.keySet()){
                LogManager.logInfo("Umeng: key:"+ky + "   value:" + map.get(ky));
                mapObj.put(ky,map.get(ky));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEventObject(MyApp.mContext, typeClick, mapObj);
    }
}
