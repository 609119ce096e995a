/*
 * Fetches server-configured promotions and shows them as dialogs: a floating image carousel and a
 * splash image. Both make a GET request, parse the reply into a list of string maps and treat a
 * state of 50 or more as success. The floating carousel shows either on every call or once a day,
 * tracked with a timestamp in shared preferences. The splash reports its lifecycle through
 * OnViewListener and starts a countdown from a duration the server may override. isShowScreen lets
 * another thread cancel the splash while its request is still pending.
 */
package third.ad;

import acore.tools.ToolsDevice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import base.application.MyApp;

import com.base.imageView.entity.SlideShowData;
import com.velritra.mjapp.utils.DateUtil;

import home.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import plug.dialog.DialogScreenImage;
import plug.dialog.DialogScreenImages;
import plug.utils.AppCommon;
import plug.utils.StringUtils;

import third.internet.InternetCallback;
import third.internet.ReqInternet;

import user.activity.User_login;
import user.utils.UserInfo;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilString;

/**
 * 首页浮窗广告
 */
public class HomeScreen {

    /**
     * volatile because it is read inside the network callback; clearing it makes the next splash
     * reply call onHind and show nothing.
     */
    public volatile boolean isShowScreen=true;//是否显示开屏 默认显示
    /**
     * In seconds; loadSplashScreen overwrites it with the server value, and that value is kept for
     * later calls.
     */
    public int duration=3;//图片的持续时间 默认3秒
    /**
     * Held so that dismisScreenDialog and the countdown can reach the dialog; it stays null until
     * a splash reply arrives.
     */
    public DialogScreenImage dialogScreenImage;

    /**浮窗今天是否已显示过*/
    private boolean isShowFloatingByDay(Context mContext){
        // This value is written by loadFloatingWindow after a once-a-day display.
        String date=(String) UtilFile.loadShared(mContext,"homeFileName","HOME_SCREEN_FLOATING");
        boolean isTime=false;
        // With no stored date the result stays false, so the floating window is allowed.
        if(!TextUtils.isEmpty(date)){
            Date savedDate=DateUtil.stringToDate(date);//时间
            Date nowDate=new Date(System.currentTimeMillis());//当前时间
            // Returns true only when the stored year, month and day are each at least today's.
            if(savedDate.getYear()>=nowDate.getYear()&& savedDate.getMonth()>=nowDate.getMonth()&& savedDate.getDate()>=nowDate.getDate()){
                isTime=true;
            }
        }
        return isTime;
    }

    /**
     * 浮窗
     * @param activity 显示浮窗的页面
     */
    public void loadFloatingWindow(Activity activity){
        ReqInternet.in().doGet(StringUtils.homeFloatingWindow, new InternetCallback(MyApp.mContext) {
            @Override
            public void loaded(int state, String url, Object returnObj) {
                // A failed request or a state below 50 shows nothing and notifies no one.
                if(state>=50){
                    ArrayList<Map<String,String>> listMapByJson = UtilString.getListMapByJson(returnObj);
                    if(listMapByJson.size()>0){
                        // The first entry's showType decides the mode for the whole list.
                        String showType = listMapByJson.get(0).get("showType");
                        // Mode "1" shows on every call; any other value shows only when no display
                        // has been recorded for today.
                        if("1".equals(showType)||!isShowFloatingByDay(activity)){//showType为1时每次显示，否则每天一次
                            ArrayList<SlideShowData>imageList=new ArrayList<>();
                            for(Map<String,String>tempImageData:listMapByJson){
                                SlideShowData slideShowData=new SlideShowData();
                                // Requests each image in a variant sized to 300 by 370 dp,
                                // converted to pixels.
                                slideShowData.setImgPath(ToolsDevice.getNewImagePath(tempImageData.get("path"), ToolsDevice.dp2px(MyApp.mContext,300),ToolsDevice.dp2px(MyApp.mContext,370)));
                                slideShowData.setClickUrl(tempImageData.get("url"));
                                imageList.add(slideShowData);
                            }
                            // imageList is built in the same order as listMapByJson, so a click
                            // position can index straight into the map list.
                            DialogScreenImages dialogScreenImages=new DialogScreenImages(activity);
                            dialogScreenImages.setImageUrl(imageList).setOnDialogListener(new DialogScreenImages.OnDialogListener() {
                                @Override
                                public void onItemClick(int position) {
                                    dialogScreenImages.dismiss();
                                    // An entry with isToSale "1" opens MainActivity with tag SELL
                                    // for a logged-in user and the login screen otherwise; every
                                    // other entry opens its own url.
                                    if ("1".equals(listMapByJson.get(position).get("isToSale"))) {// 去出售页
                                        if (UserInfo.isLogin()) {
                                            Intent intent = new Intent(activity, MainActivity.class);
                                            intent.putExtra("tag", "SELL");
                                            activity.startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(activity, User_login.class);
                                            activity.startActivity(intent);
                                        }
                                    } else {//点击
                                        AppCommon.oppUrl(activity,listMapByJson.get(position).get("url"));
                                    }
                                }

                                @Override
                                public void onClose() {
                                    dialogScreenImages.dismiss();
                                }
                            }).show();
                            // Only daily mode stores the display time, so later calls on the same
                            // day skip the window.
                            if(!"1".equals(showType)){// 每天一次的变下时间
                                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
                                UtilFile.saveShared(activity,"homeFileName","HOME_SCREEN_FLOATING", formatter.format(System.currentTimeMillis()));
                            }
                        }
                    }
                }
            }
        });
    }


    //关闭开屏弹窗
    public void dismisScreenDialog(){
        // Does nothing before the first splash dialog has been created.
        if (dialogScreenImage !=null)
            dialogScreenImage.dismiss();
    }


    public void loadSplashScreen(Activity activity, final OnViewListener listener) {
        ReqInternet.in().doGet(StringUtils.homeSplashScreen, new InternetCallback(MyApp.mContext) {
            @Override
            public void loaded(int flag, String url, Object returnObj) {
                // Checked only when the reply arrives, so clearing the flag during the request
                // still suppresses the dialog.
                if (!isShowScreen){//取消
                    listener.onHind();
                    return;
                }
                // A failed request or an empty list calls onHind, so the caller can carry on
                // without a splash.
                if (flag>=50){
                    final ArrayList<Map<String, String>> listMapByJson = UtilString.getListMapByJson(returnObj);
                    if (listMapByJson.size()>0){
                        final Map<String,String> map = listMapByJson.get(0);
                        String duration=map.get("duration");
                        // A missing duration keeps the previous value; a non-numeric one makes
                        // parseInt throw NumberFormatException.
                        if (!StringUtils.isEmpty(duration)){
                            HomeScreen.this.duration = Integer.parseInt(duration);
                        }
                        // onShow fires before the dialog is built, so the caller can delay its
                        // follow-up work.
                        listener.onShow();
                        dialogScreenImage = new DialogScreenImage(activity);
                        dialogScreenImage.setImageUrl(activity,map.get("path")).setOnDialogListener(new DialogScreenImage.OnDialogListener() {
                            @Override
                            public void onSkipClick() {
                                listener.onClose();

                            }

                            @Override
                            public void onImageClick() {
                                listener.onImageClick(map.get("url"));

                            }
                        }).show();
                        /** 倒计时发送通知 */
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                // Fires after duration seconds, so "5" gives 5000 ms; onTimeOver
                                // is sent only if the dialog is still visible, which means an
                                // earlier skip or dismiss suppresses it.
                                if (dialogScreenImage.isVisible()){
                                    listener.onTimeOver();
                                }
                            }
                        }, HomeScreen.this.duration*1000);
                    }else {
                        listener.onHind();
                    }
                }else {
                    listener.onHind();
                }
            }
        });
    }

    /**
     * onHind means no splash will be shown (cancelled, failed or empty reply); after onShow, the
     * skip, image click and timeout callbacks report what happens to the dialog.
     */
    public interface OnViewListener{
        /** 点击图片 */
        void onImageClick(String url);
        /** 点击跳过 */
        void onClose();
        /** 显示 因为广告延时的后续操作 */
        void onShow();
        /** 隐藏 */
        void onHind();
        /** 消失 xx秒时间结束 */
        void onTimeOver();
    }
}
