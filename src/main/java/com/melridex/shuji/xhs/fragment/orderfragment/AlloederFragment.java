/*
 * Lists the signed-in user's orders of type 0 from the my_books_order endpoint, reloading them on
 * every onStart and on each pull-to-refresh. initView binds the views and wires the SpringView
 * refresh listener to setData. setData posts the request, and its callback rewrites the list, the
 * empty label or the af_rl container. The callback relies on initView having already bound those
 * views.
 */
package com.melridex.shuji.xhs.fragment.orderfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.base.BaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.OfoFragmentAdapter_Ne;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OfoBean;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Response;

/**
 * 全部订单fragment
 */

public class AlloederFragment extends BaseFragment {
    private RecyclerView allorder_rv;
    private OfoBean allOrderBean;
    private OfoFragmentAdapter_Ne orderFragmentAdapter;
    private TextView mNoorderTv;
    private RelativeLayout af_rl;
    /**
     * Holds the order list from the most recent successful reply and is replaced on each load.
     */
    private List<OfoBean.DataBean> data;
    SpringView springView;
    private TextView go_jy_tv;
    /**
     * Left empty; loading is done from onStart instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_fragment,container,false);
        allorder_rv = (RecyclerView) view.findViewById(R.id.allorder_recyclview);
        af_rl = (RelativeLayout) view.findViewById(R.id.af_rl);
        springView = (SpringView) view.findViewById(R.id.af_sv);
        mNoorderTv = (TextView) view.findViewById(R.id.noorder_tv);
        go_jy_tv = (TextView) view.findViewById(R.id.go_jy_tv);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(getActivity()));
        // A pull-down triggers a refresh through setData; onLoadmore does nothing, so the list is
        // never paged.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }

            @Override
            public void onLoadmore() {

            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads whenever the fragment starts, so returning to it shows fresh orders.
     */
    @Override
    public void onStart() {
        super.onStart();
        setData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * 加载数据
     */
    public void setData() {
        // Uses the same endpoint and headers as DaiAlsoFragment, DaiPayFragment and
        // DaiBorrrowFragment; only the type parameter differs, and it is 0 here.
        OkGo.<String>post("https://m.books.example/mifeng/mem/my_books_order").headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")
                .params("type", 0).execute(new DialogCallback(getActivity())
            {
                @Override
                public void onSuccess(String body, okhttp3.Call call, Response response) {
                    L.e("全部订单--》" + body);
                    // A reply that comes after the user left finds the fragment detached.
                    if (!isAdded()) {
                        return;
                    }
                    // Ends the pull-to-refresh indicator before the reply is inspected, so it
                    // stops on error replies as well as on lists.
                    springView.onFinishFreshAndLoad();
                    // Errors are detected by substring on the raw body: a reply holding
                    // "code":10001 or "code":0 is read as an ErrorBean, and any other reply as an
                    // OfoBean.
                    if (body.contains("\"code\":10001") || body.contains("\"code\":0")) {
                        ErrorBean errorBean = new Gson().fromJson(body, ErrorBean.class);
                        // Only the two listed messages hide af_rl; any other error message leaves
                        // the screen as it was.
                        if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                            af_rl.setVisibility(View.GONE);
                        }
                    } else {
                        allOrderBean = new Gson().fromJson(body, OfoBean.class);
                        data = allOrderBean.getData();
                        // The empty label is shown and the list cleared when no orders arrive,
                        // and hidden otherwise.
                        if (data.size()==0) {
                            mNoorderTv.setVisibility(View.VISIBLE);
                            allorder_rv.setAdapter(null);
                        } else {
                            mNoorderTv.setVisibility(View.GONE);

                            // Each non-empty reply builds a new adapter and vertical layout
                            // manager, taking the list, the comment string resource and 0.
                            orderFragmentAdapter = new OfoFragmentAdapter_Ne(AlloederFragment.this.getContext(), getString(R.string.comment), data,0);
                            LinearLayoutManager manager = new LinearLayoutManager(AlloederFragment.this.getContext(), LinearLayoutManager.VERTICAL, false);
                            allorder_rv.setLayoutManager(manager);
                            allorder_rv.setAdapter(orderFragmentAdapter);
                        }
                    }
                }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e){
                // After the superclass handling, the exception message is passed to T and L, and
                // the refresh indicator is ended so a failed pull does not stay open.
                super.onError(call, response, e);
                T.showShort(getActivity(), e.getMessage());
                L.e(e.getMessage() + "lw");
                springView.onFinishFreshAndLoad();


            }
        })
        ;
    }
}
