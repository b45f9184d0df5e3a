/*
 * Shows the detail of one installment of a reading plan, identified by server_id. initViews reads
 * server_id, name and num from the Intent and sets up a vertical list. On a normal reply,
 * initDatas posts server_id with the user token and builds a list of row types. It then creates an
 * OrderOnLineMinuteDetailAdapter, which also gets the name and num. Only the back icon has a click
 * action.
 */
package com.melridex.shuji.xhs.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.melridex.shuji.xhs.adapter.orderadapter.OrderOnLineMinuteDetailAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OLoMinuteDetailBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OnLineMinuteDetailActivity extends BaseActivity {

    @BindView(R.id.olmd_rv)
    RecyclerView recyclerView;
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;

    private OLoMinuteDetailBean data;
    private List<OLoMinuteDetailBean.DataBean.BookBean> bookBeans;

    /**
     * server_id starts as "" so that initDatas can test it; the extras read in initViews overwrite
     * these defaults.
     */
    private String server_id = "";
    private String name = "";
    private int num = 0;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.olmd_layout);
        ButterKnife.bind(this);
        action_tv.setText("分次阅读详情");
        server_id = getIntent().getStringExtra("server_id");
        name = getIntent().getStringExtra("name");
        // num falls back to 0 when the extra is absent; it is only passed on to the adapter.
        num = getIntent().getIntExtra("num", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initDatas() {
        // With no server id, no request is sent and the list stays without an adapter.
        if (server_id.equals("")) {
            return;
        }
        String url = "https://m.bookplan.example/mifeng/order/getPachageServerDetails";
        // Posts server_id with the stored token in the User-Token header and a fixed Device-Type
        // header.
        OkGo.post(url)
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("server_id", server_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("new_order_minute_detail------>" + s);
                        // Login errors show a login toast; any code 0 or 10001 body stops here
                        // and is not parsed as a detail response.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                Toast.makeText(OnLineMinuteDetailActivity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            return;
                        }

                        data = new Gson().fromJson(s, OLoMinuteDetailBean.class);
                        bookBeans = data.getData().getBook();

                        // Row types for the adapter: "1" first, "book" when the book list has
                        // entries, then "shipment". Three books give ["1", "book", "shipment"],
                        // and none give ["1", "shipment"].
                        List<Cheese> cheeseList = new ArrayList<>();
                        cheeseList.add(new Cheese("1"));
                        if (data.getData().getBook().size() != 0) {
                            cheeseList.add(new Cheese("book"));
                        }
                        if (data != null) {
                            cheeseList.add(new Cheese("shipment"));
                        }

                        // The adapter gets the row types, the reply, and the name and num taken
                        // from the Intent.
                        OrderOnLineMinuteDetailAdapter adapter = new OrderOnLineMinuteDetailAdapter(OnLineMinuteDetailActivity.this, cheeseList, data, name, num);
                        recyclerView.setAdapter(adapter);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent callback runs first; then the message is shown as a short
                        // toast and logged.
                        super.onError(call, response, e);
                        T.showShort(OnLineMinuteDetailActivity.this, e.getMessage());
                        L.e(e.getMessage() + "lw");
                    }
                });
    }

    @Override
    public void clickEvents() {
        // The back icon closes the screen; no other view here takes clicks.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
