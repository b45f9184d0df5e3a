/*
 * Loads the user's orders for the to-be-reviewed tab and shows them in a pull-to-refresh list.
 * initView inflates the layout and wires the SpringView refresh to setData. initData calls setData
 * once for the first load, so both paths run the same request. setData posts with the stored
 * token, and its success callback does one of three things: hides the content area on token
 * errors, shows the empty label, or builds a fresh adapter over the returned orders. The callbacks
 * write to the views found in initView, so setData relies on initView having run first.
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
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*
订单里的 待评价 fragment，
* */
public class DaiPlFragment extends BaseFragment {
    /**
     * Views found in initView; the request callbacks write to them after each load.
     */
    private RecyclerView allorder_rv;
    private RelativeLayout af_rl;
    /**
     * Parsed reply and its order list from the latest successful load, replaced on each refresh.
     */
    private OfoBean allOrderBean;
    private List<OfoBean.DataBean> data;
    private OfoFragmentAdapter_Ne orderFragmentAdapter;
    SpringView springView;
    private TextView mNoorderTv;
    @Override //initview 用来加载 加载view.
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.allorder_fragment, container, false);
        allorder_rv = (RecyclerView)inflate.findViewById(R.id.allorder_recyclview);
        af_rl = (RelativeLayout) inflate.findViewById(R.id.af_rl);
        springView = ((SpringView) inflate.findViewById(R.id.af_sv));
        mNoorderTv = (TextView) inflate.findViewById(R.id.noorder_tv);
        // Pulling the list down calls setData, the same load that initData runs at start.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(getActivity()));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }

            @Override
            public void onLoadmore() {
            }
        });
        return inflate;
    }

    @Override //initData 可复写用来写数据。
    protected void initData() {
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData() {
        // The token is read from SPUtils under the key "token" and falls back to an empty string
        // when none is stored; the type parameter is fixed at 2 for this tab.
        PostRequest params = OkGo.post("https://m.bookapp.example/mifeng/mem/my_books_order")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")
                .params("type", 2);
        params.execute(new DialogCallback(getActivity()) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                L.e("待评价订单--》" + s);
                // A reply that comes after the user left finds the fragment detached.
                if (!isAdded()) {
                    return;
                }
                // The refresh indicator is stopped before any parsing, so it closes whether the
                // reply is an error or a list.
                springView.onFinishFreshAndLoad();
                // Error replies are detected by a substring check on the raw JSON before parsing:
                // a body containing "code":10001 or "code":0 is read as ErrorBean, and any other
                // body as OfoBean.
                if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                    ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                    // Only the two token messages hide the content area; any other error message
                    // leaves the views as they were.
                    if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                        af_rl.setVisibility(View.GONE);
                    }
                } else {
                    allOrderBean = new Gson().fromJson(s, OfoBean.class);
                    data = allOrderBean.getData();
                    // The empty label is shown and the list cleared when no orders arrive, and
                    // hidden otherwise.
                    if (data.size() == 0) {
                        mNoorderTv.setVisibility(View.VISIBLE);
                        allorder_rv.setAdapter(null);
                    } else {
                        mNoorderTv.setVisibility(View.GONE);
                        // A new adapter is built on each load over the fresh list, so a refresh
                        // replaces the orders rather than appending to them.
                        orderFragmentAdapter = new OfoFragmentAdapter_Ne(getActivity(), getString(R.string.comment), data, 0);
                        allorder_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        allorder_rv.setAdapter(orderFragmentAdapter);
                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request shows the exception message as a toast and also stops the
                // refresh indicator, so the pull gesture does not stay spinning.
                T.showShort(getActivity(), e.getMessage());
                L.e(e.getMessage() + "lw");
                springView.onFinishFreshAndLoad();
            }
        });
    }

    @Override //onvisible 复写后可以设置fragment的初始加载条件
    protected void onVisible() {
        super.onVisible();
    }
}
