/*
 * A SmartRefreshLayout that installs a classic header and a scaling classic footer at construction
 * time. It forwards both pull-to-refresh and load-more to one OnLoadListener. onLoadOver finishes
 * both animations at once. The text setters write static strings on the header and footer classes.
 */
package com.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * @desc      : 刷新框架
 */
public class BaseRereshView extends SmartRefreshLayout {

    public ClassicsHeader classicsHeader;
    public ClassicsFooter classicsFooter;

    public BaseRereshView(Context context) {
        super(context);
        init();
    }

    public BaseRereshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseRereshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }
    private void init() {
        classicsHeader = new ClassicsHeader(getContext());
        //下拉刷新
        setRefreshHeader(classicsHeader);

        // setSpinnerStyle returns the footer, so the chained result can be stored directly.
        classicsFooter = new ClassicsFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale);
        //上拉加载
        setRefreshFooter(classicsFooter);
    }

    /**
     * Finishes both gestures, so callers need not track which one started the load.
     */
    public void onLoadOver() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * These setters write static fields of ClassicsFooter and ClassicsHeader. The text therefore
     * changes for every instance in the process, not only this view. This one sets
     * REFRESH_FOOTER_FINISH.
     */
    public void setFootLoadFinishText(String txt) {
        ClassicsFooter.REFRESH_FOOTER_FINISH = txt;
    }
    public void setFootLoadNothingText(String txt) {
        ClassicsFooter.REFRESH_FOOTER_NOTHING = txt;
    }

    public void setHeadPullingText(String txt) {
        ClassicsHeader.REFRESH_HEADER_PULLING = txt;
    }

    public void setHeadRefreshingText(String txt) {
        ClassicsHeader.REFRESH_HEADER_REFRESHING = txt;
    }

    public void setHeadLoadingText(String txt) {
        ClassicsHeader.REFRESH_HEADER_LOADING = txt;
    }

    public OnLoadListener mOnLoadListener;

    /**
     * Registers both library listeners, replacing any set earlier on this layout. They look up
     * mOnLoadListener only when a gesture fires, so a null listener throws NullPointerException at
     * that point.
     */
    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOnLoadListener(BaseRereshView.this).onReresh();
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getOnLoadListener(BaseRereshView.this).onLoadMore();
            }
        });
    }

    /**
     * The anonymous listeners use this static accessor to read the current listener field.
     */
    public static OnLoadListener getOnLoadListener(BaseRereshView baseRereshView) {
        return baseRereshView.mOnLoadListener;
    }

    /**
     * onReresh is reached from pull-to-refresh and onLoadMore from load-more.
     */
    public interface OnLoadListener {
        void onReresh();

        void onLoadMore();
    }
}
