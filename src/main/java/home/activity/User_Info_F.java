/*
 * Builds the user's profile tab. On creation it reads the login flag from the "loginToken"
 * preferences, inflates the layout, wires the header views and builds one menu row per entry of
 * three parallel arrays. Every resume re-reads the login state, refreshes the shown name and
 * avatar, and requests the sale and buy counts. Clicks from header views and menu rows all go to
 * one handler, which keys on the view's Integer tag, or on its id when it has no tag. While logged
 * out, most targets open the login screen instead.
 */
package home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calralia.dialog.BaseDialog;
import com.velritra.mjapp.R;
import com.velritra.mjapp.utils.Common;
import com.velritra.mjapp.utils.FastJsonConvert;

import plug.utils.StringUtils;
import plug.utilsView.RoundImageView;
import plug.webView.activity.WebViewActivity;

import third.chat.ChatUtill;
import third.internet.InternetCallback;
import third.internet.LoadImage;
import third.internet.ReqInternet;

import user.activity.UserMessageActivity;
import user.activity.User_login;
import user.activity.User_setting;

public class User_Info_F extends BaseHomeFragment implements View.OnClickListener {

    private TextView txtUserMobile, txtMySale, txtMyBuy;
    /**
     * Cached login flag; onCreateView sets it and each loadData call refreshes it, so onClick sees
     * the state from the last resume.
     */
    private boolean isLogin = false;
    private RoundImageView userImage;
    private Context mContext;
    private SharedPreferences sp;
    private TextView txtUserEdit;
    /**
     * Set while the receiving-account validation request is pending, so repeated taps send only
     * one request until its callback runs.
     */
    private boolean isClickValidate = false;//只点一次实名认证
    private LinearLayout itemParentLayout;
    /**
     * Unread-message hint views inside the purchase and sale rows; they stay null until
     * initItemLayout has run.
     */
    private View messageViewBuy, messageViewSell;

    /**
     * Menu-row tags share one switch in onClick with view ids, so these values must stay distinct
     * from the R.id values handled there.
     */
    private final int TAG_SHOPPING = 1024;//我的购买
    private final int TAG_SELL = 1034;//我的出售
    private final int TAG_CURING = 1036;//我的养护
    private final int TAG_COUPON = 1044;//我的优惠券
    private final int TAG_STORE = 1054;//门店查询
    private final int TAG_SERVICE = 1064;//联系客服
    private final int TAG_ADDRESS = 1074;//地址管理
    private final int TAG_ACCOUNT = 1084;//收款账户
    private final int TAG_HELP = 1094;//帮助中心
    private final int TAG_SETUP = 1104;//设置

    /**
     * itemName, itemIcon and itemTag are parallel: index i of each describes the same row. The row
     * order on screen follows this array, and the other two need at least as many entries.
     */
    private String[] itemName = {"我的购买", "我的出售", "我的养护", "我的优惠券", "门店查询", "联系客服", "地址管理", "收款账户", "帮助中心", "设置"};
    private int[] itemIcon = {R.drawable.f_mine_5_shopping_icon, R.drawable.f_mine_6_sell_icon, R.drawable.i_curing,
            R.drawable.f_mine_7_coupon_icon, R.drawable.f_mine_8_store_icon,
            R.drawable.f_mine_9_service_icon, R.drawable.f_mine_10_sddress_icon, R.drawable.f_mine_11_account_icon,
            R.drawable.f_mine_12_help_icon, R.drawable.f_mine_13_setup_icon};
    /**
     * Each row's tag comes from here. For example, the third row (i = 2) gets TAG_CURING = 1036,
     * which onClick maps to the curing page.
     */
    private int[] itemTag = {TAG_SHOPPING, TAG_SELL, TAG_CURING, TAG_COUPON, TAG_STORE, TAG_SERVICE, TAG_ADDRESS, TAG_ACCOUNT, TAG_HELP, TAG_SETUP};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Application context used for inflating, intents and network callbacks, rather than the
        // hosting activity.
        mContext = getActivity().getApplicationContext();

        //SP数据
        sp = getActivity().getSharedPreferences("loginToken", Activity.MODE_PRIVATE);
        // Read once here so the first click before any resume still has a login state; onResume
        // refreshes it.
        isLogin = sp.getBoolean("isLogin",
                false);
        mParentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.user_f, null);
        initView();
        return mParentView;
    }

    @Override
    public void initView() {
        super.initView();
        txtUserMobile = mParentView.findViewById(R.id.user_mobile);
        txtMySale = mParentView.findViewById(R.id.id_my_sale_count);
        txtMyBuy = mParentView.findViewById(R.id.id_my_buy_count);
        userImage = mParentView.findViewById(R.id.id_user_image);
        txtUserEdit = mParentView.findViewById(R.id.user_edit);
        userImage.setCurrMode(RoundImageView.MODE_ROUND);//设置头像显示模式

        //项目
        mParentView.findViewById(R.id.ll_user_see).setOnClickListener(this);//我看过的
        mParentView.findViewById(R.id.ll_user_fav).setOnClickListener(this);//我的收藏
        userImage.setOnClickListener(this);
        //编辑资料
        txtUserEdit.setOnClickListener(this);
        mParentView.findViewById(R.id.messageView).setOnClickListener(this);//消息

        itemParentLayout = mParentView.findViewById(R.id.item_parentLayout);
        // Must run after itemParentLayout is found, since it adds the generated rows to that
        // layout.
        initItemLayout();


    }

    /**
     * Builds a row for each menu entry, then keeps the hint views of the purchase and sale rows so
     * changeMessagePoint can toggle them later.
     */
    private void initItemLayout() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        ImageView img;
        TextView txt;
        for (int i = 0; i < itemName.length; i++) {
            view = inflater.inflate(R.layout.f_home_user_item, null);
            img = view.findViewById(R.id.item_img);
            txt = view.findViewById(R.id.item_name);
            img.setImageResource(itemIcon[i]);
            txt.setText(itemName[i]);
            // The int is boxed to an Integer; onClick depends on that Integer type when it reads
            // the tag back.
            view.setTag(itemTag[i]);
            view.setOnClickListener(this);
            itemParentLayout.addView(view);
        }
        // The Integer 1024 passed here equals the boxed tag set above, so this returns the
        // purchase row; the lookup relies on TAG_SHOPPING and TAG_SELL being present in itemTag.
        View firstItem = itemParentLayout.findViewWithTag(TAG_SHOPPING);
        messageViewBuy = firstItem.findViewById(R.id.item_message_hint);
        firstItem = itemParentLayout.findViewWithTag(TAG_SELL);
        messageViewSell = firstItem.findViewById(R.id.item_message_hint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request-code 1 and result-code 2 pair restarts MainActivity; any other result
        // is ignored here.
        if (requestCode == 1 && resultCode == 2) {
            Intent intent = new Intent();
            intent.setClass(mContext, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up logins, logouts and account switches made in other
        // screens.
        loadData();
    }

    private void loadData() {
        //刷新数据
        ReqInternet.in().doGet(StringUtils.personUrl, new InternetCallback(mContext) {
            @Override
            public void loaded(int flag, String url, Object msg) {
                // Counts are updated only when the callback flag is 50 or more; otherwise the
                // previous text stays.
                if(flag >= 50) {
                    JSONObject json = FastJsonConvert.convertString2JSONObject(String.valueOf(msg));
                    if(json != null) {
                        // A missing key yields an empty label rather than the text "null".
                        txtMySale.setText(json.getString("saleCount") == null ? "" : json.getString("saleCount"));
                        txtMyBuy.setText(json.getString("buyCount") == null ? "" : json.getString("buyCount"));
                    }
                }

            }
        });
        // 刷新/切换账户
        isLogin = sp.getBoolean("isLogin", false);
        // Logged in, the label shows the nickname, or the mobile number formatted by
        // Common.getPhone when the nickname is empty. Logged out, it shows a login prompt and the
        // default avatar.
        if (isLogin) {
            if (TextUtils.isEmpty(sp.getString("nickname", "")) ) {
                txtUserMobile.setText(Common.getPhone(sp.getString("mobile",
                        "")) );
            } else {
                txtUserMobile.setText(sp.getString("nickname", "") );
            }
            // The avatar URL comes from the "headIcon" preference, with an empty string when it is
            // unset.
            LoadImage.init().displayImage(mContext, sp.getString("headIcon", ""), userImage);
        } else {
            txtUserMobile.setText("点击登陆");
            userImage.setImageResource(R.drawable.f_mine_14_avatar_icon);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The view id is the default key; generated menu rows override it with their Integer tag,
        // so one switch covers both kinds of view.
        int tag = v.getId();
        Object tagObject = v.getTag();
        if(tagObject != null && tagObject instanceof Integer) {
            tag = Integer.parseInt(tagObject.toString());
        }
        //未登录
        if (!isLogin) {
            // Listed targets open the login screen and return early. TAG_CURING, TAG_HELP and
            // TAG_SETUP are not listed, so they fall through to the normal handling below even
            // when logged out.
            switch (tag) {
                case R.id.id_user_image:
                case R.id.user_edit:
                case R.id.ll_user_see:
                case R.id.ll_user_fav:
                case TAG_SHOPPING:
                case TAG_SELL:
                case TAG_COUPON:
                case TAG_STORE:
                case TAG_SERVICE:
                case TAG_ADDRESS:
                case TAG_ACCOUNT:
                case R.id.messageView:
                    intent = new Intent(mContext,
                            User_login.class);
                    startActivity(intent);
                    return;
                default:
                    break;
            }
        }
        //子项点击
        switch (tag) {
            // The avatar and the edit button open the same personal-info URL; only the edit button
            // also passes a title.
            case R.id.id_user_image://头像
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", StringUtils.myPersonUrl);
                startActivity(intent);
                break;

            case R.id.ll_user_fav: //我的收藏
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "我的收藏");
                intent.putExtra("url", StringUtils.myFavUrl);
                startActivity(intent);
                break;

            case R.id.ll_user_see://我看过的
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "我看过的");
                intent.putExtra("url", StringUtils.mySeeUrl);
                startActivity(intent);
                break;

            case R.id.user_edit://编辑
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "个人资料编辑");
                intent.putExtra("url", StringUtils.myPersonUrl);
                startActivity(intent);
                break;
            case TAG_SHOPPING://我的购买
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", StringUtils.myOrderListUrl);
                intent.putExtra("title", "我的购买");
                startActivity(intent);
                break;
            case R.id.messageView://消息
                intent = new Intent(mContext, UserMessageActivity.class);
                startActivity(intent);
                break;
            case TAG_SELL: //我的出售
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "我的出售");
                intent.putExtra("url", StringUtils.mySaleListUrl);
                startActivity(intent);
                break;
            case TAG_CURING://我的养护
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "养护中心");
                intent.putExtra("url", StringUtils.myCuringUrl);
                startActivity(intent);
                break;

            case TAG_COUPON: //我的优惠券
                intent = new Intent();
                intent.putExtra("title", "我的优惠券");
                intent.putExtra("url", StringUtils.myCouponUrl);
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                break;
            case TAG_STORE: // 门店查询
                intent = new Intent();
                intent.putExtra("title", "门店查询");
                intent.putExtra("url", StringUtils.myShopSearchUrl);
                intent.setClass(mContext, WebViewActivity.class);
                startActivity(intent);
                break;

            case TAG_ADDRESS: //地址管理

                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "地址管理");
                intent.putExtra("url", StringUtils.myAdressListUrl);
                startActivity(intent);
                break;
            case TAG_SERVICE://联系客服
                BaseDialog dialog = new BaseDialog(getActivity());
                // The dialog offers two choices. The phone option requests CALL_PHONE with request
                // code 0X104 through the inherited requstPermisson, and the online option opens
                // the chat screen.
                dialog.setTitle("请选择客服联系方式")
                        .setCanselButton("客服电话", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //打电话
                                requstPermisson(getActivity(), Manifest.permission.CALL_PHONE, 0X104);
                                // Each button closes the dialog itself after its action.
                                dialog.cancel();
                            }
                        })
                        .setSureButtonTextColor(Color.parseColor("#ff242422"))
                        .setSureButton("在线客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //打开在线聊天
                                ChatUtill.openChatUi(mContext, "个人中心");
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
            case TAG_ACCOUNT: //收款账户
                // A second tap while the check is pending does nothing.
                if (isClickValidate) {
                    return;
                }
                // The flag is set before the request is sent, and it is cleared only when loaded
                // runs.
                isClickValidate = true;

                ReqInternet.in().doPost(StringUtils.userCheckValidate, "", new InternetCallback(mContext) {
                    @Override
                    public void loaded(int flag, String url, Object msg) {
                        // Cleared first, whatever the result, so a later tap can retry.
                        isClickValidate = false;

                        if (flag >= 50) {
                            //判断是否实名认证
                            if (String.valueOf(msg).endsWith("true")) {
                                Intent intent = new Intent();
                                intent.putExtra("title", "收款账户");
                                intent.putExtra("url", StringUtils.myAccountListUrl);
                                intent.setClass(mContext, WebViewActivity.class);
                                startActivity(intent);
                            } else {
                                // Declared final because the button listeners below reference it
                                // to cancel the dialog.
                                final BaseDialog dialog = new BaseDialog(getActivity());
                                dialog.setTitle("您还未进行实名认证，请实名认证后再绑定收款账户。")
                                        .setSureButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //跳转到实名认证
                                                Intent intent = new Intent();
                                                intent.putExtra("title", "实名认证");
                                                intent.putExtra("url", StringUtils.userValidate);
                                                intent.setClass(mContext, WebViewActivity.class);
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        })
                                        .setCanselButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.cancel();
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                });
                break;
            case TAG_HELP: //帮助中心
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "帮助中心");
                intent.putExtra("url", StringUtils.helpUrl);
                startActivity(intent);
                break;
            case TAG_SETUP://设置
                startActivity(new Intent(mContext, User_setting.class));
                break;
            default:
                break;
        }

    }

    /**
     * 外部设置消息提示点是否显示
     *
     * @param hasNotReadBuy  我的购买是否有未读消息
     * @param hasNotReadSell 我的出售是否有未读消息
     */
    public void changeMessagePoint(boolean hasNotReadBuy, boolean hasNotReadSell) {
        // Calls made before onCreateView has built the rows are ignored, because both hint views
        // are still null then.
        if(messageViewBuy == null || messageViewSell == null) return;
        messageViewBuy.setVisibility(hasNotReadBuy ? View.VISIBLE : View.GONE);
        messageViewSell.setVisibility(hasNotReadSell ? View.VISIBLE : View.GONE);

    }
}
