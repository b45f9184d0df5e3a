/*
 * Shows a package's book catalogue in a RecyclerView and loads more pages when the user pulls up
 * on the SpringView. initView binds the views, prepares the layout manager and the footer,
 * registers the load-more listener and reads the package id. initData fetches the first page and
 * creates the adapter over dataBeans. Each pull-up then calls setLoadData, which asks for page
 * loadPage, appends the results to that same list and notifies the adapter. loadPage, mTotalPage,
 * dataBeans and cateListAdapter are shared between these steps, so setLoadData depends on initData
 * having already filled dataBeans and cateListAdapter.
 */
package com.melridex.shuji.xhs.fragment.taocan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.setmealadapter.TaoCanMuLuAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.taocan.TaocanDetailMuLuBean;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 套餐目录
 */

public class TaocanMuLuFragment extends BaseFragment {
    /**
     * These fields are package-private so that TaocanMuLuFragment$$ViewBinder can assign them
     * during ButterKnife.bind in initView.
     */
    @BindView(R.id.ftpl_mulu_rv)
    RecyclerView recyclerView;
    @BindView(R.id.ftpl_sv)
    SpringView springView;
    @BindView(R.id.ftpl_mulu_tv)
    TextView ftpl_mulu_tv;
    @BindView(R.id.no_data_rl)
    RelativeLayout no_data_rl;
    /**
     * Created in initView but attached to recyclerView only when the first page holds items.
     */
    private LinearLayoutManager linearLayoutManager;

    private Bundle bundle ;
    /**
     * Read from the "id" argument and sent as the "id" parameter in both the first-page and the
     * later-page requests.
     */
    private String id="";

    /**
     * loadPage starts at 1 because initData requests the first page without a page parameter.
     * mTotalPage stays 0 until a response with catalogue data sets it.
     */
    private int loadPage=1,mTotalPage;
    /**
     * Created only after a first-page response with code "1" and at least one item. setLoadData
     * calls notifyDataSetChanged on it.
     */
    private TaoCanMuLuAdapter cateListAdapter;

    /**
     * Each response parsed by either request overwrites this field.
     */
    private TaocanDetailMuLuBean data;
    /**
     * Taken from the same getter the adapter is built from, and setLoadData appends each later
     * page here before notifying the adapter.
     */
    private List<TaocanDetailMuLuBean.DataBeanX.DataBean> dataBeans;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taocao_mulu_layout,container,false);
        ButterKnife.bind(this,view);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        springView.setGive(SpringView.Give.BOTTOM);
        springView.setFooter(new DefaultFooter(getContext()));

        onClick();

        // The fragment must be created with a Bundle that holds "id", and initData reads this
        // value afterwards.
        bundle = getArguments();
        id = bundle.getString("id");
        return view;
    }

    private void onClick() {
        springView.setListener(new SpringView.OnFreshListener() {
            // Pulling down does nothing, because only load-more has behaviour.
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadmore() {
                // The total is read from the first page and from setLoadData responses. While
                // mTotalPage is 0, this branch is skipped and the "no more" toast shows.
                if (loadPage < mTotalPage) {
                    // Example: with loadPage 1 and mTotalPage 3, the first pull asks for page 2
                    // and the second for page 3. The third pull falls through to the "no more"
                    // branch.
                    loadPage++;
                    setLoadData();
                } else {
                    // The footer finish and the toast run 500 ms after the pull rather than
                    // immediately.
                    Handler handler = new Handler();
                    final Runnable r = new Runnable() {
                        public void run() {
                            springView.onFinishFreshAndLoad();
                            T.showShort(getContext(), "没有更多目录书籍了");
                        }
                    };
                    handler.postDelayed(r, 500);
                }
            }
        });

    }

    @Override
    protected void initData() {

        // With REQUEST_FAILED_READ_CACHE, OkGo falls back to a cached response if the network
        // request fails.
        OkGo.post("https://m.bookshop.example/mifeng/book_pachage/pachageBookDetails")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")
                .params("id",id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("T_add_data--->",s.toString());
                        // Only code "1" changes the list or the empty-state views. Any other code
                        // just ends the footer animation below.
                        data = new Gson().fromJson(s, TaocanDetailMuLuBean.class);
                        if (data != null) {
                            if (data.getCode().equals("1")) {
                                dataBeans = data.getData().getData();

                                // A non-empty first page hides the no-data layout, shows the
                                // catalogue heading, records the total and attaches the adapter.
                                // An empty page shows the no-data layout instead.
                                if (data.getData().getData().size()!=0){
                                    no_data_rl.setVisibility(View.GONE);
                                    ftpl_mulu_tv.setVisibility(View.VISIBLE);
                                    mTotalPage = data.getData().getTotal();
                                    cateListAdapter = new TaoCanMuLuAdapter(getContext(), data.getData().getData());
                                    recyclerView.setLayoutManager(linearLayoutManager);
                                    recyclerView.setAdapter(cateListAdapter);
                                }else {
                                    no_data_rl.setVisibility(View.VISIBLE);
                                    ftpl_mulu_tv.setVisibility(View.GONE);
                                }

                            }
                        }
                        // Runs for every parsed success response, whatever its code.
                        springView.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        // This override only adds a log line on top of the base cache handling.
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error kind is found by matching text in the exception's toString: a
                        // failed connect and a socket timeout each get a fixed message, and
                        // anything else shows e.getMessage(). In this callback only the last
                        // branch calls onFinishFreshAndLoad.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getActivity(), "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getActivity(), "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(getActivity(), e.getMessage());
                            springView.onFinishFreshAndLoad();
                        }

                    }
                });

    }

    /**
     * 加载更多
     */
    public void setLoadData() {
        // Same endpoint and headers as initData, plus "page" set to the already incremented
        // loadPage, and no cache mode.
        OkGo.post("https://m.bookshop.example/mifeng/book_pachage/pachageBookDetails")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")
                .params("id",id)
                .params("page", loadPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lworder");

                        // Error bodies are spotted by raw substring before parsing. A body
                        // containing "code":0 or "code":10001 is parsed as ErrorBean, and its msg
                        // is shown as a toast.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            T.showShort(getContext(), errorBean.msg);
                            if (errorBean.msg.contains("Token不能为空")) {

                            } else if (errorBean.msg.contains("验证失败")) {

                            }

                        } else {
                            data = new Gson().fromJson(s, TaocanDetailMuLuBean.class);
                            if (data != null) {
                                // The total is refreshed from every page, so the upper limit that
                                // onLoadmore checks can change between pulls.
                                mTotalPage = data.getData().getTotal();
                                // Appends to the first page's list, so the new rows appear after
                                // the existing ones once notifyDataSetChanged runs.
                                dataBeans.addAll(data.getData().getData());
                                cateListAdapter.notifyDataSetChanged();
                            }
                        }
                        springView.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getActivity(), "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getActivity(), "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(getContext(), e.getMessage());
                            L.e(e.getMessage() + "lw");
                        }
                        // Unlike in initData, the footer is finished here for every kind of error.
                        springView.onFinishFreshAndLoad();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
