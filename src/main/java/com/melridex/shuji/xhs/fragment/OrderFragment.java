/*
 * Shows the user's book-list home: a list whose sections depend on the server reply, and two
 * buttons that open the online and offline order screens. initView wires up the views and the
 * swipe layout. Each time the fragment becomes visible, onVisible calls initData, which posts the
 * stored token, parses the reply and installs a new adapter. The adapter's section types are
 * chosen from that data.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.order.OffLineOrderActivity;
import com.melridex.shuji.xhs.activity.order.OnLineOrderActivity;
import com.melridex.shuji.xhs.adapter.orderadapter.OrderFIndexAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OrderIndexBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.melridex.shuji.xhs.view.VpSwipeRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 书单
 */

public class OrderFragment extends MyBaseFragment {

    private View view;
    private TextView title_bar_tv,fol_online_tv,fol_ofline_tv;
    private RecyclerView recyclerView;
    private TencentMap tencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocation mLocation;
    private LatLng latLngLocation;
    private VpSwipeRefreshLayout mRefreshLayout;
    /**
     * Latest parsed reply, handed to the adapter together with the section list.
     */
    private OrderIndexBean allOrderBean;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_layout, container, false);
        title_bar_tv = view.findViewById(R.id.title_bar_tv);
        fol_online_tv = view.findViewById(R.id.fol_online_tv);
        fol_ofline_tv = view.findViewById(R.id.fol_ofline_tv);
        title_bar_tv.setText("我的书单");

        recyclerView = view.findViewById(R.id.fol_rv);
        mRefreshLayout =  view.findViewById(R.id.fol_vp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        /*调整下拉刷新显示位置*/
        mRefreshLayout.setProgressViewOffset(true, -20, 100);
        mRefreshLayout.setColorSchemeResources(R.color.main_color);
        /*刷新监听*/
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The pull gesture stops the spinner at once and fetches nothing; the list reloads
                // only through onVisible.
                mRefreshLayout.setRefreshing(false);
            }
        });

        // Limits the pull so it starts only when the list is scrolled to its top.
        setSwipeRefreshLayout(mRefreshLayout);


        fol_online_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), OnLineOrderActivity.class));
            }
        });
        fol_ofline_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), OffLineOrderActivity.class));
            }
        });

        return view;
    }

    /**
     * Called from onVisible each time the fragment is shown; sends the stored token, or an empty
     * string when none is saved.
     */
    @Override
    protected void initData() {


        OkGo.<String>post("https://api.booksapp.example/mifeng/mem/my_book_order_index")
                .headers("User-Token",(String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("new_order------>" + s);
                        // Token errors and other error replies stop the update and leave the
                        // previous list in place.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                return;
                            }
                            return;
                        }
                        allOrderBean = new Gson().fromJson(s, OrderIndexBean.class);
                        // The section list always starts with "1" and adds "book" and "tuijian"
                        // only when those lists are not empty. Example: three books and no
                        // recommendations give ["1","book"], so the adapter builds two sections.
                        List<Cheese> list = new ArrayList<>();
                        list.add(new Cheese("1"));
                        if (allOrderBean.getBook().size() != 0) {
                            list.add(new Cheese("book"));
                        }
                        if (allOrderBean.getRecommend().size() != 0) {
                            list.add(new Cheese("tuijian"));
                        }

                        // A new adapter replaces the old one on each load instead of updating it
                        // in place.
                        recyclerView.setAdapter(new OrderFIndexAdapter(getActivity(), list,allOrderBean));
                        recyclerView.setFocusable(true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        T.showShort(getContext(), e.getMessage() + "是我");
                        L.e(e.getMessage() + "lw");
                        // Stops the spinner when the request fails.
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initRefreshData() {

    }

    /**
     * SwipeRefreshLayout嵌套RecyclerView冲突解决：列表第一项未完全可见时视为子控件可上滑
     *
     * @param mRefreshLayout
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout mRefreshLayout) {
        // Reports that the child can still scroll up whenever the first fully visible row is not
        // row 0, so SwipeRefreshLayout waits for the list top before it starts a pull. A result of
        // -1, meaning no row is fully visible, also counts as scrollable, and a null list never
        // blocks the pull.
        mRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView == null ? false :
                        ((android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() != 0;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list is fetched again.
        initData();
    }

}
