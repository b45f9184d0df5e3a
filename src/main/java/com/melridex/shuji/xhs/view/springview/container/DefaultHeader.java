/*
 * Supplies SpringView's header indicator by giving the Indicator constructor three fixed labels:
 * pull down to refresh, release to refresh, refreshing.
 */
package com.melridex.shuji.xhs.view.springview.container;

import android.content.Context;

import com.melridex.shuji.xhs.view.springview.SpringView;

/**
 * The pull-to-refresh header of SpringView.
 */
public class DefaultHeader extends SpringView.Indicator {

    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开立即刷新", "正在刷新...");
    }
}
