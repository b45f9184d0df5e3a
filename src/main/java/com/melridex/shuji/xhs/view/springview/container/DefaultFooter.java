/*
 * Supplies SpringView's footer indicator by giving the Indicator constructor three fixed labels:
 * pull up to load more, release to load, loading.
 */
package com.melridex.shuji.xhs.view.springview.container;

import android.content.Context;

import com.melridex.shuji.xhs.view.springview.SpringView;

/**
 * The pull-up-to-load-more footer of SpringView.
 */
public class DefaultFooter extends SpringView.Indicator {

    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开立即加载", "正在加载...");
    }
}
