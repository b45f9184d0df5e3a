/*
 * Shows the user's order list in a pull-to-refresh SpringView and loads it page by page from the
 * order index endpoint. initView wires the spring listener. A pull down resets loadPage to 1 and
 * calls initData, which replaces allOrderBeanList and installs the adapter. A pull up calls
 * setLoadData for the next page, which appends to that list. Both requests send the stored token
 * and read mTotalPage back from the response, and the load-more check compares loadPage against
 * it.
 */
package com.melridex.shuji.xhs.fragment;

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

import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.OfoFragmentAdapter_Ne;
import com.melridex.shuji.xhs.bean.AllOrderNewBean;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BorrowOrderFragment extends MyBaseFragment {

    private TextView title_bar_tv;
    private String request_id;
    private String timestamp;
    private View view;
    private RecyclerView allorder_rv;
    private OfoFragmentAdapter_Ne orderFragmentAdapter;
    /**
     * Replaced by each successful initData and appended to by setLoadData, so a refresh drops any
     * pages loaded earlier.
     */
    private List<AllOrderNewBean.DataBean.BookBean> allOrderBeanList;
    private RelativeLayout af_rl;
    private AllOrderNewBean allOrderBean;
    private List<Map<String, Object>> list;
    private SpringView springView;
    /**
     * Page count read from the response's total field and updated on every successful load. Before
     * the first response it is 0, so a pull up then finds loadPage 1 not below it and sends no
     * request.
     */
    private int mTotalPage;
    /**
     * One-based page sent as the page parameter. It is reset to 1 on refresh and raised by one
     * before each load-more request.
     */
    private int loadPage = 1;
    private TextView mNoorderTv;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_list_layout, container, false);
        title_bar_tv = (TextView) view.findViewById(R.id.title_bar_tv);
        title_bar_tv.setText("订单");
        request_id = "11";
        timestamp = "11";
        allorder_rv = (RecyclerView) view.findViewById(R.id.allorder_recyclview);
        af_rl = (RelativeLayout) view.findViewById(R.id.af_ll);
        springView = (SpringView) view.findViewById(R.id.af_sv);
        mNoorderTv = (TextView) view.findViewById(R.id.noorder_tv);
        // The header serves pull-down refresh and the footer serves pull-up load-more. Every path
        // that ends a request, on success or error, calls onFinishFreshAndLoad to retract them.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(getContext()));
        springView.setFooter(new DefaultFooter(getContext()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from the first page, and initData then replaces the list
                // instead of appending to it.
                loadPage = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                Log.e("hh2222222mTotalPage",mTotalPage+"");
                Log.e("hh3333333loadPage",loadPage+"");
                // Example: with mTotalPage 3, loadPage 2 becomes 3 and page 3 is fetched, but at
                // loadPage 3 no request is sent. The page is raised before setLoadData because
                // that method reads loadPage for its page parameter.
                if (loadPage < mTotalPage) {
                    loadPage++;
                    setLoadData();
                } else {
                    //当刷新页面的方法执行完毕以后，必须调用刷新成功回调。
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            springView.onFinishFreshAndLoad();
                            T.showShort(getContext(), "没有更多订单了");
                        }
                    }, 500);
                }
            }
        });
        return view;
    }

    /**
     * Fetches page loadPage with the same request as initData and appends its books to the
     * existing list, so initData must have set allOrderBeanList beforehand.
     */
    public void setLoadData() {
        String orderUrl = "https://m.books-service.example/mifeng/mem/my_book_order_index";
        OkGo.<String>post(orderUrl)
                .headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .params("type", 0 + "")
                .params("page", loadPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lworder");

                        // Finishes the spring before parsing, so the header or footer retracts
                        // whatever the body holds.
                        springView.onFinishFreshAndLoad();
                        // Error codes are matched on the raw text, written exactly as "code":10001
                        // or "code":0 with no space. Such a body is parsed only as ErrorBean, and
                        // the list is left unchanged.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                af_rl.setVisibility(View.GONE);
                            }

                        } else {
                            allOrderBean = new Gson().fromJson(s, AllOrderNewBean.class);
                            // The total is read again on every page, so a changed count from the
                            // server moves the load-more limit.
                            mTotalPage = allOrderBean.getData().getTotal();
                            af_rl.setVisibility(View.VISIBLE);

                            // Appends to the list the adapter shows, then asks it to redraw once
                            // one is set.
                            allOrderBeanList.addAll(allOrderBean.getData().getBook());
                            if (orderFragmentAdapter != null) {
                                orderFragmentAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any request failure shows the exception message and still retracts the
                        // spring. loadPage stays at the value onLoadmore already advanced it to.
                        super.onError(call, response, e);
                        T.showShort(getContext(), e.getMessage());
                        L.e(e.getMessage() + "lw");
                        springView.onFinishFreshAndLoad();

                    }
                });
    }


    @Override
    protected void initData() {

        String orderUrl = "https://m.books-service.example/mifeng/mem/my_book_order_index";
        OkGo.<String>post(orderUrl)
                .headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .params("type", 0 + "")
                .params("page", loadPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lworder");
                        springView.onFinishFreshAndLoad();
                        // As in setLoadData, a code-matched body is not parsed as order data; the
                        // list is hidden only for the two token messages.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                af_rl.setVisibility(View.GONE);
                                return;
                            }
                            return;
                        }
                            allOrderBean = new Gson().fromJson(s, AllOrderNewBean.class);
                            mTotalPage = allOrderBean.getData().getTotal();
                            // Uses the response's book list itself as the backing list, and
                            // setLoadData later appends to it.
                            allOrderBeanList = allOrderBean.getData().getBook();

                            af_rl.setVisibility(View.VISIBLE);
                            // The empty-orders text is shown only when both the book and package
                            // lists are empty, and any book or package hides it. For example, 0
                            // books and 2 packages hides it through this first check.
                            if (allOrderBean.getData().getBook().size() != 0 || allOrderBean.getData().getPachage().size() != 0) {
                                mNoorderTv.setVisibility(View.GONE);

                            }
                            if (allOrderBean.getData().getBook().size() != 0 && allOrderBean.getData().getPachage().size() == 0) {
                                mNoorderTv.setVisibility(View.GONE);

                            }
                            if (allOrderBean.getData().getBook().size() == 0 && allOrderBean.getData().getPachage().size() == 0) {
                                mNoorderTv.setVisibility(View.VISIBLE);

                            }
                            // A new vertical layout manager and the adapter field are installed on
                            // every successful load, including each refresh.
                            allorder_rv.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
                            allorder_rv.setAdapter(orderFragmentAdapter);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        T.showShort(getContext(), e.getMessage());
                        L.e(e.getMessage() + "lw");
                        // Retracts the spring after a failed first-page request, just as the
                        // success path does.
                        springView.onFinishFreshAndLoad();
                    }
                });

    }

    @Override
    protected void initRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



}
