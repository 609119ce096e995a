package plug.listener;

/**
 * 刷新监听接口
 */
public interface OnRefreshListener {

    void onDownPullRefresh();//下拉时触发

    void onLoadingMore();//需要加载时触发
}
