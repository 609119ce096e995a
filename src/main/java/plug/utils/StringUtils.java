/*
 * Holds the app's request and page addresses as static strings, plus small helpers for image
 * resize links, hex color checks, emptiness checks and MD5 hex digests. A static block picks a
 * channel from a system property and fills DOMAIN and five base prefixes. Every endpoint field
 * declared after that block is built once, when the class loads, by joining one of those bases to
 * a fixed path. The helpers share no state and can be called in any order.
 */
package plug.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import xh.basic.tool.UtilString;

public class StringUtils extends UtilString {
    /**
     * Read once when the class loads. The endpoint strings are joined at that moment, so later
     * assigning channel, DOMAIN or a base does not change any endpoint already built.
     */
    public static int channel;                     //渠道环境: 110 / 113 / 115 / 119 / 200(正式)
    public static String DOMAIN;                   //网络请求域名

    /**
     * Each base ends with '/', so endpoint paths below are appended without a leading slash. In
     * all five channels HOME_URL and LOCAL_URl get the same value, and HOME_COME_URL and WEB_URL
     * are the bare server root.
     */
    public static String HOME_URL;
    public static String HOME_COME_URL;
    public static String WEB_URL;
    public static String LOCAL_URl;
    public static String C2B_URL;

    static {
        // Only 110, 113, 115, 119 and 200 assign the bases. Any other value leaves DOMAIN and
        // every base URL null, and each endpoint below then starts with the text "null".
        // The system properties "store.channel" and "store.domain" (host:port for 110) select another server.
        channel = Integer.getInteger("store.channel", 200);

        switch (channel) {
            case 110:// 内网
                // This is the only channel using plain http, and all five bases equal the server
                // root, so every endpoint path sits directly under host:port with no app prefix.
                DOMAIN = System.getProperty("store.domain", "203.0.113.10:8080");
                HOME_URL = "http://" + DOMAIN + "/";
                HOME_COME_URL = "http://" + DOMAIN + "/";
                WEB_URL = "http://" + DOMAIN + "/";
                LOCAL_URl = "http://" + DOMAIN + "/";
                C2B_URL = "http://" + DOMAIN + "/";
                break;
            case 113:// wx开发环境
                DOMAIN = "wx.partner.example";
                HOME_URL = "https://" + DOMAIN + "/mj-app-test/";
                HOME_COME_URL = "https://" + DOMAIN + "/";
                WEB_URL = "https://" + DOMAIN + "/";
                LOCAL_URl = "https://" + DOMAIN + "/mj-app-test/";
                C2B_URL = "https://" + DOMAIN + "/mj-c2b-test/";
                break;
            case 115: // 内部测试环境
                DOMAIN = "dev.fe.store.example";
                HOME_URL = "https://" + DOMAIN + "/mj-app/";
                HOME_COME_URL = "https://" + DOMAIN + "/";
                WEB_URL = "https://" + DOMAIN + "/";
                LOCAL_URl = "https://" + DOMAIN + "/mj-app/";
                C2B_URL = "https://" + DOMAIN + "/mj-c2b/";
                break;
            case 119:
                DOMAIN = "audit.trade.example";
                HOME_URL = "https://" + DOMAIN + "/mj-app/";
                HOME_COME_URL = "https://" + DOMAIN + "/";
                WEB_URL = "https://" + DOMAIN + "/";
                LOCAL_URl = "https://" + DOMAIN + "/mj-app/";
                C2B_URL = "https://" + DOMAIN + "/mj-c2b/";
                break;
            case 200:// 正式地址
                DOMAIN = "s.store.example";
                HOME_URL = "https://" + DOMAIN + "/mj-app/";
                HOME_COME_URL = "https://" + DOMAIN + "/";
                WEB_URL = "https://" + DOMAIN + "/";
                LOCAL_URl = "https://" + DOMAIN + "/mj-app/";
                C2B_URL = "https://" + DOMAIN + "/mj-c2b/";
                break;
        }
    }

    /**
     * These initializers must stay below the static block. Java runs static initializers in
     * textual order, so a field moved above the switch would be built from still-null bases and
     * begin with "null".
     */
    public static String homeTagList = C2B_URL + "banner/query/tagList";
    /**
     * Hash-routed page whose query ends in "tab=", so the tab value is concatenated straight onto
     * this string.
     */
    public static String homeUrl = WEB_URL + "app/home/index.html#/?hideTab=true&tab=";      //首页url
    public static String home_pictures = C2B_URL + "banner/tag/carouselFigure/";       //部分homeUrl  这个只是图片数据配置
    public static String homeFloatingWindow = C2B_URL + "banner/floatingWindow/app";       //悬浮窗
    public static String homeSplashScreen = C2B_URL + "banner/splashScreen/app";       //闪屏
    public static String homeChannel = C2B_URL + "banner/chnl/";                            //首页频道
    public static String homeModule = C2B_URL + "banner/module/";                          //首页模块
    public static String guessYouLike = C2B_URL + "sku/recommend";//猜你喜欢接口
    public static String home_sale = WEB_URL + "sellGoodApp/01";       //卖货
    public static String app_activity = C2B_URL + "idfa/active";
    public static String goodsDetails = WEB_URL + "product_details/";
    /**
     * Fields ending in "=" or "/", like this one, are incomplete on their own; the value, here the
     * sku id, goes directly after the last character.
     */
    public static String productFavorite = C2B_URL + "favorite/addOrCancel?skuId=";//收藏
    public static String goodsList = WEB_URL + "app/search/index.html#/";//搜索商品列表页
    public static String messageBuyUrl = HOME_URL + "api/message/list";


    public static String sellInfo = WEB_URL + "noticeForSeller"; //卖货流程
    public static String sellPackge = LOCAL_URl + "static/sale_luggage.html"; //卖包
    public static String sellWatch = LOCAL_URl + "static/sale_watch.html"; //卖手表
    public static String sellJewellery = LOCAL_URl + "static/sale_jewellery.html"; //卖首饰


    //分类
    public static String classBrandList = C2B_URL + "brand/brandList"; //获取所有品牌
    public static String home_category = C2B_URL + "categoryModule/list";
    public static String clasSelectCategory = C2B_URL + "categoryModule/";//选择分类后的获取分类下商品列表

    //登录注册
    public static String userLoginUrl = C2B_URL + "userLogin/login";
    /**
     * HOME_COME_URL is the server root in every channel, so this path never carries the app prefix
     * that HOME_URL adds; the mobile number goes after "mobile=".
     */
    public static String userVerificationCode = HOME_COME_URL + "api/sms/verifyCode/send?mobile=";     //全路径
    public static String userChekVerificationCode = HOME_COME_URL + "api/sms/verifyCode/check";     //全路径
    public static String userLoginWxUrl = C2B_URL + "userLogin/social_user/login"; //微信登录
    public static String userRegiAgreement = HOME_URL + "static/regiAgreement.html";      //注册协议
    public static String userUserPrivate = HOME_URL + "static/privacyStatement.html";
    public static String userBindMobile = C2B_URL + "userLogin/social_user/bind_mobile";
    public static String userForgetPassword = C2B_URL + "userLogin/forget/password";
    public static String userRegister = C2B_URL + "userLogin/register";
    public static String userChekMobile = C2B_URL + "userLogin/check/";

    //我的模块
    public static String settingPrivacyUrl = LOCAL_URl + "static/privacyStatement.html"; //隐私协议
    public static String settingOpptionUrl = LOCAL_URl + "static/setting_opinion.html"; //意见反馈
    public static String settingAboutUrl = LOCAL_URl + "static/about_us.html"; //关于我们
    public static String settingCancelUrl = WEB_URL + "app/logout/index.html"; //注销

    public static String myBannerInfo = C2B_URL + "banner/position/413"; //我的页面的banner图
    public static String myOrderListUrl = WEB_URL + "myPurchase/1"; //我的订单页面
    public static String mySaleListUrl = HOME_URL + "static/mySale.html"; //卖货订单
    public static String myCouponUrl = WEB_URL + "coupons/0/-1/-2";      //我的卡券
    public static String myShopSearchUrl = WEB_URL + "grantCoupon/20190627130002";      //优惠码领券
    public static String myAdressListUrl = LOCAL_URl + "member/receiver/list";      //收货地址管理
    public static String myAccountListUrl = WEB_URL + "receivableAccount/-1";      //收款账户管理
    public static String userValidate = WEB_URL + "realName/0/-1";    //用户发起实名认证
    public static String userCheckValidate = LOCAL_URl + "api/statistics/check_real";    //实名点开判断
    public static String myCuringUrl = WEB_URL + "pro_upkeep/order_list";
    public static String myFavUrl = WEB_URL + "collectOrBrowse/1";      //我的收藏
    public static String mySeeUrl = WEB_URL + "collectOrBrowse/2";      //浏览记录

    public static String myPersonUrl = LOCAL_URl + "member/profile/member_info";      //个人信息
    public static String helpUrl = WEB_URL + "app/help/index.html";      //帮助
    public static String urlQuilification = WEB_URL + "app/license/index.html";//营业资质
    /**
     * Fixed absolute address that does not come from a channel base, so it stays the same whatever
     * store.channel selects.
     */
    public static String urlGift = "https://trade.example/grantCoupon/235";//领取优惠券跳转uri
    public static String cartAdd = C2B_URL + "cartItem/updateCount";
    public static String check_stock = C2B_URL + "stock/check";

    //购物车
    public static String shoppingListUrl = C2B_URL + "cartItem/list";                  //购物车列表
    public static String shoppingRemoveUrl = C2B_URL + "cartItem/delete";        //移除购物车
    public static String shoppingRemoveCartUrl = C2B_URL + "cartItem/remove/toFavorite";        //移入收藏
    /**
     * Hash route with a query; the selected sku ids are concatenated after "skuIds=".
     */
    public static String shoppPlaceOrderUrl = WEB_URL + "app/home/#/submit?skuIds=";      //购物车 提交订单
    public static String getShoppGoodsNumberUrl = C2B_URL + "cartItem/count";

    //首页 搜索
    public static String searchHotUrl = HOME_URL + "api/app_search/hotSearch";                  //搜索热词
    public static String searchAssociationalWordUrl = C2B_URL + "search/associational_word?keyword="; //搜索联想词
    public static String searchCommonCategoryUrl = C2B_URL + "search/commonCategory";          //搜索常用分类
    public static String searchDefaultKeywordUrl = C2B_URL + "search/defaultKeyword";      //搜索默认关键字
    public static String personUrl = C2B_URL + "personalCenter/info";      //获取个人信息
    public static String hasUnreadOrderUrl = C2B_URL + "redPoint/hasUnreadOrder";      //我的订单状态
    public static String hasUnreadMessageUrl = C2B_URL + "cartItem/count";      //获取消息未读数
    public static String messageReadUrl = HOME_URL + "api/message/already/read";      //消息已读
    public static String delUrl = HOME_URL + "api/message/delete";      //消息删除
    public static String versionCheckUrl = C2B_URL + "home/getAppVersion/Android/";      //版本更新检查


    /**
     * 获取图片url带高宽处理
     */
    public static String getImageUrlByWH(String url, int width, int height) {
        String imageUrl = url;
        // Adds one resize query: both sides when both are positive, otherwise only the positive
        // side. For example ("a.jpg", 200, 0) gives "a.jpg?x-oss-process=image/resize,w_200". When
        // neither side is positive the url is returned unchanged.
        if (width > 0 && height > 0) {
            imageUrl += String.format("?x-oss-process=image/resize,w_%s,h_%s", width, height);
        } else if (width > 0) {
            imageUrl += String.format("?x-oss-process=image/resize,w_%s", width);
        } else if (height > 0) {
            imageUrl += String.format("?x-oss-process=image/resize,h_%s", height);
        }
        return imageUrl;
    }

    /**
     * 验证颜色
     */
    public static boolean isColor(String color) {
        if (isEmpty(color)) return false;
        color = color.trim();
        // After trimming, the length must be 7 to 9, that is '#' plus 6 to 8 characters. "#FF0000"
        // and "#80FF0000" get past this check; "#FFF" is rejected here.
        if (color.length() < 7 || color.length() > 9) return false;
        // The pattern requires '#' first and only hex digits after it. Together with the length
        // check, that allows 6, 7 or 8 digits.
        return color.matches("^([#][a-fA-F0-9]*$)");
    }

    /**
     * 验证空数据
     *
     * @param obj
     * @return
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        // Catches objects whose string form is empty, such as "" or a StringBuilder with no
        // content.
        if (TextUtils.isEmpty(String.valueOf(obj))) return true;
        // String.equals matches only a String argument, so just the text "null" counts as empty
        // here; another object whose toString returns "null" is treated as non-empty.
        return "null".equals(obj);
    }

    /**
     * Returns the MD5 of the UTF-8 bytes as lowercase hex, or null if the digest or charset is
     * unavailable. A null plainText throws NullPointerException at getBytes, which these catches
     * do not handle.
     */
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(plainText.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder md5code = new StringBuilder(2 * secretBytes.length);
        for (byte secretByte : secretBytes) {
            // Masking turns the signed byte into 0..255 (byte -1 becomes 255, giving "ff"). Values
            // below 16 get a leading zero (5 becomes "05"), so each of the 16 digest bytes yields
            // exactly two characters and the result is 32 characters long.
            int temp = secretByte & 0xff;
            if (temp < 0x10) {
                md5code.append("0");
            }
            md5code.append(Integer.toHexString(temp));
        }
        return md5code.toString();
    }
}
