/*
 * Starts a customer-service chat SDK and opens its chat screen. Each open first sends a "contact"
 * analytics event that carries the entrance the user came from. Entrance values are the four FROM_
 * label constants, which the source-retained ChatFrom annotation limits at lint time only, so
 * nothing checks them at run time. Both openChatUi overloads open the same group chat configured
 * by settingId.
 */
package third.chat;

import acore.tools.LogManager;

import android.content.Context;
import android.support.annotation.StringDef;

import base.application.MyApp;

import cn.xiaoneng.uiapi.Ntalker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import third.sensors.SensorsUtils;

public class ChatUtill {
    /**
     * Site id and key are passed to the SDK when initChat runs.
     */
    public static String siteid = "YOUR_SITE_ID";//正式
    public static String sdkkey = "YOUR_SDK_KEY";//正式

    /**
     * The group setting that both openChatUi overloads ask the SDK to open.
     */
    public static String settingId="YOUR_SETTING_ID";//APP咨询导购的id

    /**初始化*/
    public static void initChat(){
        LogManager.logInfo("------初始化小能客服--------");
        // Uses the application context from MyApp rather than a caller's context.
        Ntalker.getBaseInstance().initSDK(MyApp.mContext, siteid, sdkkey);// 初始化SDK
    }


    /**
     * These labels are sent as the kefuEntrance property of the contact event.
     */
    public static final String FROM_DETAIL = "商品详情页";
    public static final String FROM_DETAIL_B2C = "B2C订单详情";
    public static final String FROM_DETAIL_C2B = "C2B单详情";
    public static final String FROM_USER = "个人中心";
    /**
     * 打开聊天界面
     *
     * @param context           上下文
     * @param kefuEntrance 入口
     */
    public static void openChatUi(Context context, @ChatFrom String kefuEntrance) {
        Map<String,String> properties = new HashMap<String, String>();
        properties.put("kefuEntrance",kefuEntrance);
        // The event is recorded before the chat starts, so it is counted even if opening the chat
        // does not succeed.
        SensorsUtils.init().track("contact",properties);

        // Passes "group" and null as fixed arguments, so every entrance opens the same chat.
        Ntalker.getBaseInstance().startChat(context, settingId, "group", null);
    }


    /**
     * 打开聊天界面
     *
     * @param context           上下文
     * @param kefuEntrance      入口字段
     * @param buyNum            采购     页面传输过来的备注信息
     */
    public static void openChatUi(Context context, @ChatFrom String kefuEntrance, String buyNum) {
        // Records the same contact event as the two-argument overload and then opens the same
        // group chat.
        Map<String,String> properties = new HashMap<String, String>();
        properties.put("kefuEntrance",kefuEntrance);
        SensorsUtils.init().track("contact",properties);

        Ntalker.getBaseInstance().startChat(context, settingId, "group", null);
    }

    /**
     * 入口 （商品详情页/个人中心/单详情/ 订单详情）
     */
    @StringDef(value = {
            FROM_DETAIL,
            FROM_USER,
            FROM_DETAIL_C2B,
            FROM_DETAIL_B2C
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatFrom {
    }

}
