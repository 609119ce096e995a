/*
 * Reports analytics events through MobclickAgent from one lazily created shared instance: track()
 * logs the event id and each parameter, copies them into an Object-valued map and sends them with
 * the application context.
 */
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

    public void track(String eventId, Map<String,?> map){
        LogManager.logInfo("Umeng: eventId:"+eventId);
        Map<String,Object> mapObj = new HashMap<>();
        try {
            // If map is null this loop throws; the exception is caught, so the event is still
            // sent, with an empty map.
            for(String key : map.keySet()){
                LogManager.logInfo("Umeng: key:"+key + "   value:" + map.get(key));
                mapObj.put(key,map.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEventObject(MyApp.mContext, eventId, mapObj);
    }
}
