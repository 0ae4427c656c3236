/*
 * Contract for showing a screen's state: network error, loading, reload, no data, and web page
 * loading or error. Each can be limited to a container view or given label and icon resources, and
 * hideStatus clears whatever is shown.
 */
package com.dorritro.client.ui;

import android.view.View;

/**
 * 各种页面情况的显示和回调统一管理,各个Activity可以继承, 也可以把里边的实现剥离出来提取成类
 */
public interface IDataStatus {

    //显示网络错误，重新尝试链接
    void showNetworkErr();

    //显示加载中,页面->具体控件
    void showLoading();
    void showLoading(int label, int icon);
    void showLoading(View container);
    void showLoading(View container, int label, int icon);

    //只显示重新加载,不显示label和icon
    void showReload();
    void showReload(int label, int icon);
    void showReload(View container, int label, int icon);


    //只显示无数据,不显示label和icon
    void showNoData();
    void showNoData(int label, int icon);
    void showNoData(View container, int label, int icon);

    //显示网页加载和出错情况
    void showPageLoading();
    void showPageError(int errorCode);
    void showPageError(View container, int errorCode);

    //隐藏当前显示状态
    void hideStatus();

    /**
     * Click handlers the implementer supplies for retrying a load and for loading more.
     */
    View.OnClickListener getLoadListener();

    View.OnClickListener getLoadMoreListener();

}
