/*
 * Lists the user's orders of type 1 from my_books_order, loading them through setData from
 * initData and again on each pull-to-refresh. initView binds the list, the empty label, the af_rl
 * container and the SpringView, and wires the refresh listener. setData's callback writes to those
 * views, so they must be bound before a reply arrives. Unlike AlloederFragment, this fragment does
 * not reload on onStart.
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

public class DaiAlsoFragment extends BaseFragment {
    private RecyclerView allorder_rv;
    private OfoBean allOrderBean;
    private OfoFragmentAdapter_Ne orderFragmentAdapter;
    private TextView mNoorderTv;
    private Bundle bundle;
    private double lon, lat;
    /**
     * Replaced by the list from each successful reply that is not an error.
     */
    private List<OfoBean.DataBean> data;
    private RelativeLayout af_rl;
    SpringView springView;

    /**
     * The first load starts here rather than in onStart.
     */
    @Override
    protected void initData() {
        setData();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allorder_fragment, container, false);
        allorder_rv = (RecyclerView) view.findViewById(R.id.allorder_recyclview);
        af_rl = (RelativeLayout) view.findViewById(R.id.af_rl);
        springView = (SpringView) view.findViewById(R.id.af_sv);
        mNoorderTv = (TextView) view.findViewById(R.id.noorder_tv);

        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(getActivity()));
        // A pull-down calls setData again; onLoadmore is empty, so there is no paging.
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

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    public void setData() {
        // Posts type 1 with the stored token; the endpoint and the reply handling match the other
        // order fragments.
        OkGo.<String>post("https://m.books.example/mifeng/mem/my_books_order").headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android").params("type", 1).execute(new DialogCallback(getActivity()) {
            @Override
            public void onSuccess(String body, okhttp3.Call call, Response response) {
                L.e("全部订单--》" + body);
                // A reply that comes after the user left finds the fragment detached.
                if (!isAdded()) {
                    return;
                }
                // Stopping the refresh indicator first means it ends on both error replies and
                // list replies.
                springView.onFinishFreshAndLoad();
                // Example: a body containing "code":10001 goes to ErrorBean, and a body with
                // neither code substring is parsed as an OfoBean list.
                if (body.contains("\"code\":10001") || body.contains("\"code\":0")) {
                    ErrorBean errorBean = new Gson().fromJson(body, ErrorBean.class);
                    // af_rl is hidden only for the two listed messages; other error replies change
                    // nothing on screen.
                    if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                        af_rl.setVisibility(View.GONE);
                    }
                } else {
                    allOrderBean = new Gson().fromJson(body, OfoBean.class);
                    data = allOrderBean.getData();
                    // The empty label is shown and the list cleared when no orders arrive, and
                    // hidden otherwise.
                    if (data.size()==0) {
                        mNoorderTv.setVisibility(View.VISIBLE);
                        allorder_rv.setAdapter(null);
                    } else {
                        mNoorderTv.setVisibility(View.GONE);

                        // Each non-empty reply gets a fresh adapter and layout manager, discarding
                        // the previous ones.
                        orderFragmentAdapter = new OfoFragmentAdapter_Ne(getActivity(), getString(R.string.comment), data, 0);
                        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        allorder_rv.setLayoutManager(manager);
                        allorder_rv.setAdapter(orderFragmentAdapter);
                    }

                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                // The superclass runs first; then the message goes to T and L, and the refresh
                // indicator is ended.
                super.onError(call, response, e);
                T.showShort(getActivity(), e.getMessage());
                L.e(e.getMessage() + "lw");
                springView.onFinishFreshAndLoad();
            }
        });
    }
}
