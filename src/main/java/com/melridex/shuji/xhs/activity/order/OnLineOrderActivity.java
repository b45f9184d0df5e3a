/*
 * Shows the signed-in user's reading-plan orders as a paged list with pull-to-refresh and
 * load-more. initDatas posts page loadPage with the stored token, builds a new adapter on the
 * first page's order list and records the total page count. The SpringView refresh listener resets
 * loadPage to 1 and calls initDatas again, while load-more raises loadPage and calls setLoadData
 * to append the next page. loadPage, mTotalPage, data and adapter are shared across these calls,
 * so setLoadData relies on the data and adapter left by an earlier initDatas.
 */
package com.melridex.shuji.xhs.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.OrderOlOAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OLoBean;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class OnLineOrderActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBack_img;
    @BindView(R.id.action_text)
    TextView mAction_tv;
    @BindView(R.id.olo_nodata_tv)
    TextView olo_nodata_tv;
    /**
     * Page to request next; starts at 1, is reset to 1 by refresh and is raised only by load-more.
     */
    private int loadPage = 1;
    /**
     * This is set from each page reply's total page count, by both initDatas and setLoadData.
     */
    private int mTotalPage;
    /**
     * Built anew by each successful initDatas that returns orders; setLoadData reuses it.
     */
    private OrderOlOAdapter adapter;
    @BindView(R.id.olo_rv)
    RecyclerView recyclerView;
    @BindView(R.id.olo_sv)
    SpringView springView;

    /**
     * Holds the latest first-page reply; setLoadData appends to its list, which is the list the
     * adapter shows.
     */
    private OLoBean data;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.olo_layout);
        ButterKnife.bind(this);

        // Header and footer are attached here; the refresh and load-more listener is set later, in
        // clickEvents.
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
    }

    @Override
    public void initDatas() {
        mAction_tv.setText("阅读计划单");
        mBack_img.setVisibility(View.VISIBLE);

        // The token is read from SPUtils under key "token", defaulting to an empty string when
        // none is stored. type is sent here as the int 0 and in setLoadData as the string "0".
        OkGo.post("https://m.readingapp.example/mifeng/mem/my_pachage_order")
                .headers("User-Token", (String) SPUtils.get(OnLineOrderActivity.this,"token",""))
                .headers("Device-Type","android")
                .params("type", 0)
                .params("page", loadPage)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        L.e("new_order------>" + body);
                        springView.onFinishFreshAndLoad();
                        // Error replies are picked out by a raw substring test on the body before
                        // any parsing. A message about a missing token or a failed check shows a
                        // login toast; any code 0 or 10001 body stops here and is not parsed as
                        // OLoBean.
                        if (body.contains("\"code\":10001")|| body.contains("\"code\":0")) {
                            Gson gsonOKC = new Gson();
                            ErrorBean errorBean = gsonOKC.fromJson(body, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                Toast.makeText(OnLineOrderActivity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        // data is replaced on every call, so after a refresh later pages are
                        // appended to the fresh first page.
                        data = gson.fromJson(body, OLoBean.class);
                        mTotalPage = data.getTotal_page();

                        if (data.getData().size()!=0) {
                            adapter = new OrderOlOAdapter(OnLineOrderActivity.this,data.getData());
                            // The layout manager and adapter are set again on each refresh, so the
                            // list restarts from the new first page's orders.
                            recyclerView.setLayoutManager(new LinearLayoutManager(OnLineOrderActivity.this, LinearLayoutManager.VERTICAL, false));
                            recyclerView.setAdapter(adapter);

                        }else{
                            olo_nodata_tv.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error message is shown as a toast and logged, and the pull is ended
                        // just as on success.
                        T.showShort(OnLineOrderActivity.this,e.getMessage());
                        L.e(e.getMessage() + "lw");
                        springView.onFinishFreshAndLoad();
                    }
                });



    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 and reruns the first-page request, which rebuilds
                // the adapter.
                loadPage = 1;
                initDatas();
            }

            @Override
            public void onLoadmore() {
                Log.e("hh2222222mTotalPage", mTotalPage + "");
                Log.e("hh3333333loadPage", loadPage + "");

                // Example: with mTotalPage 3, load-more at loadPage 1 and then 2 fetches pages 2
                // and 3; at 3 no request is sent. mTotalPage is 0 until a first page parses, so
                // any load-more before that takes the else branch.
                if (loadPage < mTotalPage) {
                    loadPage ++;
                    setLoadData();
                } else {
                    // The footer is closed after a 500 ms delay posted to the calling thread's
                    // looper, and a toast says there are no more orders.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            springView.onFinishFreshAndLoad();
                            T.showShort(OnLineOrderActivity.this,"没有更多订单了");
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Fetches page loadPage for load-more. It appends the new orders to the adapter's list and
     * stores the total page count, then asks the existing adapter to redraw.
     */
    public void setLoadData(){
        OkGo.post("https://m.readingapp.example/mifeng/mem/my_pachage_order")
                .headers("User-Token", (String) SPUtils.get(OnLineOrderActivity.this,"token",""))
                .headers("Device-Type","android")
                .params("type", "0")
                .params("page", loadPage)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                        L.e(body + "lworder");
                            springView.onFinishFreshAndLoad();
                        // Same substring test as in initDatas; any matching body ends here without
                        // a toast, whatever its message.
                        if (body.contains("\"code\":10001")|| body.contains("\"code\":0")) {
                            Gson gsonOKC = new Gson();
                            ErrorBean errorBean = gsonOKC.fromJson(body, ErrorBean.class);
                            // login errors are ignored while loading more pages
                            if (errorBean.msg.contains("Token不能为空")) {
                            } else if (errorBean.msg.contains("验证失败")) {
                            }
                            return;
                        }

                        Gson gson = new Gson();
                        OLoBean more = gson.fromJson(body, OLoBean.class);
                        // mTotalPage is taken from every page reply, so a changed total on the
                        // server moves the load-more limit.
                        mTotalPage = more.getTotal_page();
                        data.getData().addAll(more.getData());
                        // This needs the adapter from a non-empty first page. The new orders are
                        // appended to the list the adapter was built with.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        T.showShort(OnLineOrderActivity.this,e.getMessage());
                        L.e(e.getMessage() + "lw");
                        springView.onFinishFreshAndLoad();
                    }
                });



    }
}
