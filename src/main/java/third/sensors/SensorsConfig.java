/*
 * Collects the event names, property keys and fixed property values used in analytics reports.
 * They cover the home page, sharing, sign-up, contact, core shopping behaviour, personal center
 * and search. Each constant is a plain string or int, suited for use as an event name or a map key
 * in calls such as SensorsUtils.track(eventName, map). The reported text is the constant's value
 * and not its Java name, so renaming a value changes what the analytics data records.
 */
package third.sensors;

public class SensorsConfig {

    /**
     * Most values in this group are capitalised event-style names. home_name, home_url and
     * home_imgURL instead hold short lowercase keys.
     */
    public static final String home_tab_nav = "HomeTabNav";
    public static final String home_btn_module = "HomeBtnModule";
    public static final String home_msg_btn = "HomeMsgBtn";
    public static final String home_search_btn = "HomeSearchBtn";
    public static final String home_cube_module = "HomeCubeModule";
    public static final String home_activity_module = "HomeActivityModule";
    public static final String home_brand_module = "HomeBrandModule";
    public static final String home_channel = "HomeChannel";
    public static final String home_name = "name";
    public static final String home_url = "url";
    public static final String home_imgURL = "imgURL";
    /////////////////////////////分享////////////////////////////////////
    /**
     * 埋点名称
     */
    public static final String share = "share";
    /**
     * 分享方式（微信好友、微信朋友圈）
     */
    public static final String share_shareMethod = "shareMethod";
    /**
     * 是否分享成功（是、否）
     */
    public static final String share_isSucceed = "isSucceed";
    /**
     * 商品名称
     */
    public static final String share_productName = "productName";
    /**
     * 商品款号
     */
    public static final String share_productSn = "productSn";
    /**
     * 商品售价
     */
    public static final String share_price = "price";
    /**
     * 所属一级品类
     */
    public static final String share_firstCategory = "firstCategory";
    /**
     * 所属二级品类
     */
    public static final String share_secondCategory = "secondCategory";
    /////////////////////////////分享////////////////////////////////////

    /////////////////////////////注册登录////////////////////////////////////
    /**
     * 埋点名称
     */
    public static final String signUp = "signUp";
    /**
     * 注册方式（微信、QQ、手机号）
     */
    public static final String signUpMethodPhone = "手机号";

    /////////////////////////////注册登录////////////////////////////////////

    /////////////////////////////首页首页弹窗////////////////////////////////////
    /**
     * 埋点名称
     */
    public static final String contact = "contact";
    /**
     * 埋点名称
     */
    public static final String kefuEntrance = "kefuEntrance";
    /**
     * 发送验证码次数
     */
    public static final String authCodeCounts = "authCodeCounts";
    /**
     * 商品点击数量（商品列表UPC)
     */
    public static final String goodsClassClick = "goodsClassClick";
    /**
     * 栏目类型（自营/圈子）
     */
    public static final String classifyName = "classifyName";

    /////////////////////////////核心用户行为////////////////////////////////////
    /**
     * 页面类型 ： 首页 - 列表页
     */
    public static final String pageType = "pageType";    // 页面类型  ---->  首页
    /**
     * These two are values for the pageType key, not key names. The Chinese text is sent as it
     * stands.
     */
    public static final String pageType_home = "首页";    // 首页
    public static final String pageType_list = "列表页";    // 列表页
    /**
     * banner点击量（点击横幅轮播ID、位置排序、名称、跳转链接/地址、投放位置、投放页面）
     */
    public static final String bannerClick = "bannerClick";
    //    bannerID                首页——分类页：广告ID；搜索页面：商品ID
    public static final String bannerID = "bannerID";
    //    bannerRank              首页——第几个横幅、1,2,3……；  分类页，首页banner必是第一个,1
    public static final String bannerRank = "bannerRank";
    /**
     * This is an int, unlike its neighbours. Per the comment above, the category-page banner
     * always ranks first, so its rank is fixed at 1.
     */
    public static final int bannerRank_class = 1;
    //    bannerName              首页——横幅名称；  分类页——分类页banner
    public static final String bannerName = "bannerName";
    //    bannerUrl               首页——跳转链接；  分类页——跳转地址（一级分类-二级分类）
    public static final String bannerUrl = "bannerUrl";
    //    bannerLocation          首页——各聚合页；  分类页——投放位置：分类页 （不用）
    public static final String bannerLocation = "bannerLocation";
    /**
     * A fixed value for the bannerLocation key when the banner is on the category page.
     */
    public static final String bannerLocation_class = "分类页banner";//分类页banner
    /**
     * 商品加入购物车次数（活动名称、活动ID、活动跳转路径、商品名称、商品款号、活动分享按钮位置、活动结束时间、价格、用户ID、加入购物车时间）
     */
    public static final String shopping_recommend = "goSimilarRecommend";
    //    productName               商品名称；  分类页；9楼-用户喜欢-购物车； 为空
    public static final String detail_preseat_car = "购物车";
    /**
     * The three detail_preseat_* strings are values for the preseat key defined just below them.
     */
    public static final String detail_preseat_search = "搜索页面猜你喜欢";
    public static final String detail_preseat_home = "广告位";
    public static final String detail_preseat = "preseat";
    /**
     * Here and in shopping_recommend the event text differs from the constant name, so match
     * reports by the value, not the Java name.
     */
    public static final String shopping_del = "delCartProduct";

    /////////////////////////////核心用户行为////////////////////////////////////

    /////////////////////////////我的////////////////////////////////////
    public static final String my_center = "personalCenterProfile";
    /**
     * The personal center event names share a common prefix and differ only in the final word.
     */
    public static final String my_setting = "personalCenterSetting";
    public static final String my_msg = "personalCenterMsg";

    /////////////////////////////搜索////////////////////////////////////
    public static final String SERARCH = "search";
    /**
     * The search event name followed by its three property keys.
     */
    public static final String SERARCH_keyWord = "keyWord";
    public static final String SERARCH_isHistory = "isHistory";
    public static final String SERARCH_isRecommend = "isRecommend";
}
