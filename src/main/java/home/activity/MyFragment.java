/*
 * Builds the personal-center tab of the home screen: a profile header, a top row of entries with
 * count badges, an icon grid of entries, an optional banner and a recommendation feed. initView
 * turns parallel arrays of names, tags, icons and analytics event names into MyFragmentEntity
 * lists for two grid adapters. Every tap, from a grid item or a header view, becomes a tag that
 * the private onClick(int) dispatches, mostly by opening WebViewActivity with a title and a URL.
 * loadData runs whenever the tab becomes visible or is pulled to refresh: for a logged-in user it
 * requests the profile, the banner and the feed, and otherwise it resets the header from an empty
 * profile. onCreateView must set mParentView and mContext before initView, which reads both.
 */
package home.activity;

import acore.tools.LogManager;
import acore.tools.ToolsDevice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.view.BaseRereshView;
import com.bumptech.glide.request.transition.Transition;
import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.FastJsonConvert;
import com.velritra.mjapp.utils.ImageUtil;

import goods.shopping.view.GuessYouLikeView;

import home.adapter.AdapterMyFragment;
import home.adapter.AdapterMyFragmentTop;
import home.adapter.MyFragmentEntity;
import home.bean.main.MyBannerEntity;
import home.bean.main.MyPersonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plug.utils.AppCommon;
import plug.utils.StringUtils;
import plug.utilsView.HXRefreshView;
import plug.utilsView.MyScrollView;
import plug.webView.activity.WebViewActivity;

import third.chat.ChatUtill;
import third.internet.InternetCallback;
import third.internet.LoadImage;
import third.internet.ReqInternet;
import third.internet.SubBitmapTarget;
import third.sensors.SensorsUtils;

import user.activity.UserMessageActivity;
import user.activity.User_setting;
import user.utils.UserInfo;

public class MyFragment extends BaseHomeFragment implements View.OnClickListener {
    /**
     * Tag values must stay distinct, because onClick(int) picks the action by value and the grid
     * entities carry only the tag.
     */
    public final int TAG_SHOPPING = 1024;//我的购买
    public final int TAG_SELL = 1034;//我的出售
    public final int TAG_CURING = 1036;//养护中心
    public final int TAG_COUPON = 1044;//优惠券
    public final int TAG_SEE = 1108;//我看过的
    public final int TAG_COLLECTION = 1112;//我的收藏
    public final int TAG_STORE = 1054;//查询门店
    public final int TAG_SERVICE = 1064;//联系客服
    public final int TAG_ADDRESS = 1074;//地址管理
    public final int TAG_ACCOUNT = 1084;//收款账号
    public final int TAG_HELP = 1094;//帮助中心
    public final int TAG_SETUP = 1098;//设置
    public final int TAG_USER_CENTER = 1102;//个人资料
    public final int TAG_MESSAGE = 1106;//消息
    public final int TAG_QUALIFICATION = 1116;//企业资质
    public final int TAG_GIFT = 1120;//新人礼物

    public View shadowView;
    public Context mContext;
    public TextView tvPhone;
    public ImageView bannerImv;
    public ImageView userImage;
    public GridView topGridView;
    public GridView contentGridView;
    public GuessYouLikeView guessYouLikeView;
    public HXRefreshView mRereshView;
    public AdapterMyFragment adapterMyFragmentContent;
    public AdapterMyFragmentTop adapterMyFragmentTop;
    public GuessYouLikeView.OnGuessYouLikeCallback gussInternetCallback;
    /**
     * The 15dp side margin in pixels, set in initView and reused by showBannerData to work out the
     * banner width.
     */
    public int dp15;
    /**
     * itemTopName, itemTopTag and itemTopEventName are parallel arrays. getTopJSon walks
     * itemTopName.length, and the top click listener indexes the names and events by grid
     * position, so all three must keep the same length and order.
     */
    public String[] itemTopName = new String[]{"\u6211\u7684\u8d2d\u4e70", "\u6211\u7684\u51fa\u552e", "\u4f18\u60e0\u5238"};
    public int[] itemTopTag = new int[]{TAG_SHOPPING, TAG_SELL, TAG_COUPON};
    public String[] itemTopEventName = new String[]{"personalCenterMyPurchase", "personalCenterMySale", "personalCenterCoupons"};

    /**
     * Column count of the content grid, used to split the usable width. For example, a 1080 px
     * screen at density 3 gives (1080 - 2 * 45) / 4 = 247 px per item.
     */
    public int lineNumber = 4;
    /**
     * itemName, itemIcon, itemTag and itempEventName are parallel arrays for the content grid.
     * getContentJSon walks itemName.length and reads icons and tags at the same index, so they
     * must stay aligned.
     */
    public String[] itemName = new String[]{"\u6211\u7684\u6536\u85cf", "\u6211\u7684\u6d4f\u89c8",
            "\u8054\u7cfb\u5ba2\u670d", "\u67e5\u8be2\u95e8\u5e97",
            "\u6536\u6b3e\u8d26\u6237", "\u5e2e\u52a9\u4e2d\u5fc3"
            , "\u4f01\u4e1a\u8d44\u8d28"
    };
    public int[] itemIcon = new int[]{
            R.drawable.f_mine_4_collection_icon,
            R.drawable.f_mine_3_visited_icon,
            R.drawable.f_mine_9_service_icon,
            R.drawable.i_search_sotre,
            R.drawable.f_mine_11_account_icon,
            R.drawable.f_mine_12_help_icon
            , R.drawable.f_mine_enterprise_qualification
    };
    public int[] itemTag = new int[]{TAG_COLLECTION, TAG_SEE,
            TAG_SERVICE,
            TAG_STORE,
            TAG_ACCOUNT,
            TAG_HELP
            , TAG_QUALIFICATION
    };
    public String[] itempEventName = new String[]{"personalCenterMyCollection", "personalCenterMyBrowse",
            "personalCenterService", "personalCenterAddrManage", "personalCenterBankAccount", "personalCenterHelperCenter"
            , "personalCenterEnterpriseQualification"
    };

    /**
     * The adapters hold these lists. Later code changes entities inside topArray and then calls
     * notifyDataSetChanged, so the lists are filled once and never replaced.
     */
    public ArrayList<MyFragmentEntity> topArray = new ArrayList<>(),
            contentArray = new ArrayList<>();

    /**
     * Needs mParentView and mContext to be set already, which onCreateView does before calling
     * this.
     */
    @Override
    public void initView() {
        super.initView();
        dp15 = ToolsDevice.dp2px(mContext, 15);
        int itemWidth = (ToolsDevice.getWindowPx(mContext).widthPixels - dp15 * 2) / lineNumber;
        // Keeps an 87:75 width-to-height ratio, and multiplies before dividing so that integer
        // division loses less. At density 3: 247 * 225 / 261 = 212 px high.
        int itemHeight = itemWidth * ToolsDevice.dp2px(mContext, 75) / ToolsDevice.dp2px(mContext, 87);
        shadowView = mParentView.findViewById(R.id.v_shadow);
        tvPhone = mParentView.findViewById(R.id.tv_phone);
        userImage = mParentView.findViewById(R.id.img_user);
        topGridView = mParentView.findViewById(R.id.grid_toplayout);
        contentGridView = mParentView.findViewById(R.id.grid_layout);
        guessYouLikeView = mParentView.findViewById(R.id.guessYouLikeView);
        bannerImv = mParentView.findViewById(R.id.bannerImv);

        // Entities are built before the adapters are created, so the first layout already shows
        // every entry.
        topArray.addAll(getTopJSon());
        contentArray.addAll(getContentJSon());
        adapterMyFragmentTop = new AdapterMyFragmentTop(mContext, topArray);
        adapterMyFragmentContent = new AdapterMyFragment(mContext, contentArray, itemHeight);

        topGridView.setAdapter(adapterMyFragmentTop);
        contentGridView.setAdapter(adapterMyFragmentContent);

        topGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position selects the tag from topArray and the name and event from the
                // parallel arrays, so all four must agree on order.
                onClick(topArray.get(position).getTag());
                Map<String, String> map = new HashMap<>();
                map.put("name", itemTopName[position]);
                SensorsUtils.init().track(itemTopEventName[position], map);
            }
        });
        contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping as the top grid, using contentArray and the content-grid arrays.
                onClick(contentArray.get(position).getTag());
                Map<String, String> map = new HashMap<>();
                map.put("name", itemName[position]);
                SensorsUtils.init().track(itempEventName[position], map);
            }
        });
        ((MyScrollView) mParentView.findViewById(com.base.R.id.scrollView)).setOnScrollChangeListener(new MyScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header shadow appears once the page has scrolled more than 10 px and
                // disappears near the top.
                shadowView.setVisibility(scrollY > 10 ? View.VISIBLE : View.GONE);
            }
        });

        mRereshView = mParentView.findViewById(R.id.home_rereshview);
        // Pull-to-refresh reloads everything through loadData. Load-more asks the feed for its
        // next page (false means not the first page) and reports back through
        // gussInternetCallback.
        mRereshView.setOnLoadListener(new BaseRereshView.OnLoadListener() {
            @Override
            public void onReresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
                guessYouLikeView.loadYouLike(false, gussInternetCallback);
            }
        });
        // The refresh listener reads this field when a load fires, not when the listener is
        // registered, so setting it here still reaches both listener paths. Passing the result to
        // onLoadOver ends the refresh view's loading state.
        gussInternetCallback = new GuessYouLikeView.OnGuessYouLikeCallback() {
            @Override
            public void onCallback(boolean isLoadingSuccess) {
                mRereshView.onLoadOver(isLoadingSuccess);
            }
        };

        // The edit text, edit icon, phone text and avatar all lead to the profile page in
        // onClick(View). Settings and messages have their own cases there.
        mParentView.findViewById(R.id.img_setting).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_phone).setOnClickListener(this);
        mParentView.findViewById(R.id.tv_edit).setOnClickListener(this);
        mParentView.findViewById(R.id.img_edit).setOnClickListener(this);
        mParentView.findViewById(R.id.img_user).setOnClickListener(this);
        mParentView.findViewById(R.id.img_message).setOnClickListener(this);
    }

    /**
     * Top entries get a name, a tag and a badge count starting at 0. No icon is set. Counts are
     * filled in later by initUserData or changeMessagePoint.
     */
    private ArrayList<MyFragmentEntity> getTopJSon() {
        ArrayList<MyFragmentEntity> array = new ArrayList<>();
        for (int i = 0; i < itemTopName.length; i++) {
            MyFragmentEntity entity = new MyFragmentEntity();
            entity.setName(itemTopName[i]);
            entity.setMessageNum(0);
            entity.setTag(itemTopTag[i]);
            array.add(entity);
        }
        return array;
    }

    /**
     * Content entries get a name, an icon and a tag. No badge count is set.
     */
    private ArrayList<MyFragmentEntity> getContentJSon() {
        ArrayList<MyFragmentEntity> array = new ArrayList<>();
        for (int i = 0; i < itemName.length; i++) {
            MyFragmentEntity entity = new MyFragmentEntity();
            entity.setName(itemName[i]);
            entity.setIcon(itemIcon[i]);
            entity.setTag(itemTag[i]);
            array.add(entity);
        }
        return array;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext is captured here because initView and the request callbacks use it to build
        // intents, convert sizes and load images.
        mParentView = inflater.inflate(R.layout.f_home_my, null);
        mContext = getActivity();
        initView();
        return mParentView;
    }

    @Override
    public void setMessageNumber(int number) {
        super.setMessageNumber(number);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The data reloads every time the tab becomes visible, not only the first time.
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * Logged out: the header is reset from an empty entity and nothing is requested. Logged in:
     * the profile, the banner and the first feed page (true) are requested independently, and
     * their callbacks may finish in any order.
     */
    private void loadData() {
        if (!UserInfo.isLogin())
            initUserData(new MyPersonEntity());
        else {
            ReqInternet.in().doGet(StringUtils.personUrl, new InternetCallback(mContext) {
                @Override
                public void loaded(int flag, String url, Object msg) {
                    // Both callbacks treat a flag of 50 or more as success. A parse that yields
                    // null, or a lower flag, falls through to an empty entity, so the header is
                    // always refreshed.
                    if (flag >= 50) {
                        MyPersonEntity entity = FastJsonConvert.convertJSONToObject(String.valueOf(msg), MyPersonEntity.class);
                        if (entity != null) {
                            initUserData(entity);
                            return;
                        }
                    }
                    initUserData(new MyPersonEntity());
                }
            });
            ReqInternet.in().doGet(StringUtils.myBannerInfo, new InternetCallback(mContext) {
                @Override
                public void loaded(int flag, String url, Object msg) {
                    if (flag >= 50) {
                        // Only the first banner is shown. A successful empty list leaves the
                        // banner's visibility as it was. A failed request hides the banner.
                        List<MyBannerEntity> list = FastJsonConvert.convertJSONToArray(String.valueOf(msg), MyBannerEntity.class);
                        if (list.size() > 0) {
                            showBannerData(list.get(0));
                        }
                    } else {
                        bannerImv.setVisibility(View.GONE);
                    }
                }
            });
            guessYouLikeView.loadYouLike(true, gussInternetCallback);
        }
    }

    /**
     * Makes the banner visible and clickable before its image arrives. A tap passes the entity URL
     * to AppCommon.oppUrl. The image is requested with 0, 0 passed to getNewImagePath.
     */
    private void showBannerData(MyBannerEntity entity) {
        bannerImv.setVisibility(View.VISIBLE);
        bannerImv.setScaleType(ImageView.ScaleType.FIT_XY);
        bannerImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCommon.oppUrl(mContext, entity.getUrl());
            }
        });
        LoadImage.getInstance().displayImage(getContext(), ToolsDevice.getNewImagePath(entity.getPath(), 0, 0), new SubBitmapTarget() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // The banner spans the screen width minus both margins, for example 1080 - 2 * 45
                // = 990 px. ImageUtil sizes the view from the bitmap and this width.
                int imgWidth = ToolsDevice.getWindowPx(getContext()).widthPixels - dp15 * 2;
                ImageUtil.setImageViewByBitmapWH(bannerImv, bitmap, imgWidth);
            }
        });
    }

    /**
     * Sets the badge counts of the first two top entries to 1 or 0 from the two flags. The size
     * check ensures both indices exist before they are written.
     */
    public void changeMessagePoint(boolean pointInvoice, boolean pointGift) {
        if (topArray.size() > 1) {
            topArray.get(0).setMessageNum(pointInvoice ? 1 : 0);
            topArray.get(1).setMessageNum(pointGift ? 1 : 0);
            adapterMyFragmentTop.notifyDataSetChanged();
        }
    }

    /**
     * Maps a tag to its screen. Most cases start WebViewActivity with "title" and "url" extras. A
     * tag with no case does nothing.
     */
    private void onClick(int tag) {
        Intent intent;
        switch (tag) {
            case TAG_SETUP://设置
                startActivity(new Intent(mContext, User_setting.class));
                break;
            case TAG_USER_CENTER://个人资料
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u4e2a\u4eba\u8d44\u6599\u7f16\u8f91");
                intent.putExtra("url", StringUtils.myPersonUrl);
                startActivity(intent);
                break;
            case TAG_MESSAGE://消息
                intent = new Intent(mContext, UserMessageActivity.class);
                startActivity(intent);
                break;
            case TAG_SHOPPING://我的购买
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", StringUtils.myOrderListUrl);
                intent.putExtra("title", "\u6211\u7684\u8d2d\u4e70");
                startActivity(intent);
                break;
            case TAG_SEE://我看过的
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u6211\u770b\u8fc7\u7684");
                intent.putExtra("url", StringUtils.mySeeUrl);
                startActivity(intent);
                break;
            case TAG_COLLECTION://我的收藏
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u6211\u7684\u6536\u85cf");
                intent.putExtra("url", StringUtils.myFavUrl);
                startActivity(intent);
                break;
            case TAG_SELL://我的出售
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u6211\u7684\u51fa\u552e");
                intent.putExtra("url", StringUtils.mySaleListUrl);
                startActivity(intent);
                break;
            case TAG_CURING://养护中心
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u517b\u62a4\u4e2d\u5fc3");
                intent.putExtra("url", StringUtils.myCuringUrl);
                startActivity(intent);
                break;
            case TAG_HELP://帮助中心
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u5e2e\u52a9\u4e2d\u5fc3");
                intent.putExtra("url", StringUtils.helpUrl);
                startActivity(intent);
                break;
            case TAG_GIFT://进入礼品界面
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u65b0\u4eba\u793c\u7269");
                intent.putExtra("url", StringUtils.urlGift);
                startActivity(intent);
                break;
            case TAG_COUPON://优惠券
                // Same result as the other WebViewActivity cases: the target class is set after
                // the extras instead of in the constructor.
                intent = new Intent();
                intent.putExtra("title", "\u6211\u7684\u4f18\u60e0\u5238");
                intent.putExtra("url", StringUtils.myCouponUrl);
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                break;
            case TAG_STORE://查询门店
                intent = new Intent();
                intent.putExtra("title", "\u67e5\u8be2\u95e8\u5e97");
                intent.putExtra("url", StringUtils.myShopSearchUrl);
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                break;
            case TAG_SERVICE://联系客服：电话或在线客服
                // The dialog offers two ways to reach support. One asks for the CALL_PHONE
                // permission with request code 260, which identifies this request in the
                // permission result. The other opens the chat UI. Each button closes the dialog
                // after acting.
                final BaseDialog dialog = new BaseDialog(getActivity());
                dialog.setTitle("\u8bf7\u9009\u62e9\u5ba2\u670d\u8054\u7cfb\u65b9\u5f0f").setCanselButton("\u5ba2\u670d\u7535\u8bdd", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requstPermisson(getActivity(), Manifest.permission.CALL_PHONE, 260);
                        dialog.cancel();
                    }
                }).setSureButtonTextColor(Color.parseColor("#ff242422")).setSureButton("\u5728\u7ebf\u5ba2\u670d", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatUtill.openChatUi(mContext, "\u4e2a\u4eba\u4e2d\u5fc3");
                        dialog.cancel();
                    }
                }).show();
                break;
            case TAG_QUALIFICATION://企业资质
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u4f01\u4e1a\u8d44\u8d28");
                intent.putExtra("url", StringUtils.urlQuilification);
                startActivity(intent);
                break;

            case TAG_ADDRESS://地址管理
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "\u5730\u5740\u7ba1\u7406");
                intent.putExtra("url", StringUtils.myAdressListUrl);
                startActivity(intent);
                break;
            case TAG_ACCOUNT://收款账户
                // Ignores repeat taps while the validation request is pending. The flag is cleared
                // as soon as any response arrives, before the outcome is checked.
                if (isClickValidate) return;
                isClickValidate = true;
                ReqInternet.in().doPost(StringUtils.userCheckValidate, "", new InternetCallback(mContext) {

                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        isClickValidate = false;
                        if (flag >= 50) {
                            String info = String.valueOf(msg);
                            // The check passes when the response text ends with "true", which
                            // opens the account list. Any other successful response shows a dialog
                            // whose confirm button opens the verification page. A flag below 50
                            // shows nothing.
                            if (info.endsWith("true")) {//可以继续
                                Intent intent = new Intent();
                                intent.putExtra("title", "\u6536\u6b3e\u8d26\u6237");
                                intent.putExtra("url", StringUtils.myAccountListUrl);
                                intent.setClass(mContext, WebViewActivity.class);
                                startActivity(intent);
                            } else {
                                final BaseDialog dialog = new BaseDialog(getActivity());
                                dialog.setTitle("\u60a8\u8fd8\u672a\u8fdb\u884c\u5b9e\u540d\u8ba4\u8bc1\uff0c\u8bf7\u5b9e\u540d\u8ba4\u8bc1\u540e\u518d\u7ed1\u5b9a\u6536\u6b3e\u8d26\u6237\u3002").setSureButton("\u786e\u5b9a", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.putExtra("title", "\u5b9e\u540d\u8ba4\u8bc1");
                                        intent.putExtra("url", StringUtils.userValidate);
                                        intent.setClass(mContext, WebViewActivity.class);
                                        startActivity(intent);
                                        dialog.cancel();
                                    }
                                }).setCanselButton("\u53d6\u6d88", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.cancel();
                                    }
                                }).show();
                            }
                        }
                    }
                });
                break;
        }
    }

    // 是否点击验证的按钮
    public boolean isClickValidate = false;

    /**
     * Maps a header view to its tag and records one analytics event with a fixed name for each
     * group. Four views share the profile route and the same event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_edit:
            case R.id.tv_edit:
            case R.id.tv_phone:
            case R.id.img_user:
                onClick(TAG_USER_CENTER);
                Map<String, String> map = new HashMap<>();
                map.put("name", "\u4e2a\u4eba\u8d44\u6599");
                SensorsUtils.init().track("personalCenterProfile", map);
                break;
            case R.id.img_message:
                onClick(TAG_MESSAGE);
                Map<String, String> map2 = new HashMap<>();
                map2.put("name", "\u6d88\u606f");
                SensorsUtils.init().track("personalCenterMsg", map2);
                break;
            case R.id.img_setting:
                onClick(TAG_SETUP);
                Map<String, String> map3 = new HashMap<>();
                map3.put("name", "\u8bbe\u7f6e");
                SensorsUtils.init().track("personalCenterSetting", map3);
                break;

        }
    }

    /**
     * Fills the header from a profile. An empty entity, as used when logged out or after a failed
     * load, resets the header.
     */
    public void initUserData(MyPersonEntity entity) {
        tvPhone.setText(entity.getNickname());
        // With no nickname, the mobile number is shown masked: the first three characters, four
        // asterisks, then everything from index 7. For example, 13812345678 becomes 138****5678. A
        // number of 7 characters or fewer is shown in full.
        if (StringUtils.isEmpty(entity.getNickname())) {
            String phone = entity.getMobile();
            if (!StringUtils.isEmpty(phone)) {
                if (phone.length() > 7) {
                    tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                } else {
                    tvPhone.setText(phone);
                }
            }
        }
        // The avatar is requested at a 65dp square. An empty resulting path shows the default
        // avatar drawable, and any other path is loaded as a round image.
        int imgW = ToolsDevice.dp2px(mContext, 65);
        String imgPath = ToolsDevice.getNewImagePath(entity.getHeadIcon(), imgW, imgW);
        LogManager.logInfo("imgPath: " + imgPath);
        if (StringUtils.isEmpty(imgPath)) userImage.setImageResource(R.drawable.f_mine_14_avatar_icon);
        else LoadImage.init().displayRoundImage(mContext, imgPath, userImage);
        // The buy, sale and coupon counts go to the first three top entries in that order. The
        // size check ensures those indices exist before the adapter is refreshed.
        if (topArray.size() > 2) {
            topArray.get(0).setMessageNum(entity.getBuyCount());
            topArray.get(1).setMessageNum(entity.getSaleCount());
            topArray.get(2).setMessageNum(entity.getCouponCount());
            adapterMyFragmentTop.notifyDataSetChanged();
        }
    }
}
