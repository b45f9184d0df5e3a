/*
 * Fetches the detail of one reading-plan order and lets the user act on it. initViews reads p_id
 * and p_order_id from the Intent and prepares a vertical list. initDatas posts both ids with the
 * stored user token, parses the reply and fills the list through OrderOnLineDetailAdapter. The
 * reply also sets shared fields (detailsBean, orderStatus, name, img, sn) and the label of old_tv.
 * The old_tv click listener reads those same fields to open the review, continue-borrow or
 * return-book screen.
 */
package com.melridex.shuji.xhs.activity.order;

import android.content.Intent;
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
import com.melridex.shuji.xhs.adapter.orderadapter.OrderOnLineDetailAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OLoJhDetailBean;
import com.melridex.shuji.xhs.bean.view_type.Cheese;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OnLineDetailActivity extends BaseActivity {
    @BindView(R.id.old_rv)
    RecyclerView recyclerView;
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.old_tv)
    TextView old_tv;
    OLoJhDetailBean data;

    /**
     * The server_num list of the reply; it may be null, which the row building below allows for.
     */
    List<OLoJhDetailBean.DataBean.ServerNumBean> serverNumBeans;

    OrderOnLineDetailAdapter adapter;

    /**
     * Both ids arrive as Intent extras; they are sent as request parameters and passed on to the
     * next screen.
     */
    String p_id;

    String p_order_id;
    /**
     * Status of the first server_num entry; it stays "" when that list is null or empty.
     */
    private String sn = "";
    private String img = "";

    /**
     * Status text from the details; it drives both the label of old_tv and the click action.
     */
    private String orderStatus;
    private OLoJhDetailBean.DataBean.DetailsBean detailsBean;
    private String name = "";



    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.old_layout);
        // Must follow setContentView so that the views exist; every bound field is null before
        // this call.
        ButterKnife.bind(this);
        action_tv.setText("阅读计划详情");
        p_id = getIntent().getStringExtra("p_id");
        p_order_id = getIntent().getStringExtra("p_order_id");

        // Vertical, non-reversed list; the adapter is attached only when a reply is parsed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setFocusable(true);
    }


    @Override
    public void initDatas() {
        String url = "https://m.bookplan.example/mifeng/order/myPachagesOrder";
        // Posts p_id and p_order_id with the stored token in the User-Token header and a fixed
        // Device-Type header.
        OkGo.post(url)
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("p_id", p_id)
                .params("p_order_id", p_order_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("new_order_detail------>" + s);
                        // Error replies are recognised by substring on the raw JSON before
                        // parsing; a login-related msg shows a login toast, and any error body
                        // stops here and is not parsed.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                Toast.makeText(OnLineDetailActivity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            return;
                        }
                        data = new Gson().fromJson(s, OLoJhDetailBean.class);
                        // The book list is read without a null check further down, so the
                        // response must carry it.
                        serverNumBeans = data.getData().getServer_num();
                        // Details are dereferenced only inside the null check below.
                        if (data.getData().getDetails() != null) {
                            detailsBean = data.getData().getDetails();
                            name = detailsBean.getBook_pachage_name();
                            img = detailsBean.getPachage_image();
                            orderStatus = detailsBean.getOrder_status();
                            // Label choice, traced: 已完成 hides the button and 待评价 shows 去评价.
                            // Otherwise a remainder of "2" shows 继续借阅 and a remainder of "0" shows
                            // 还书. The click listener repeats this test, so the two must change
                            // together.
                            if (orderStatus.equals("已完成")) {
                                old_tv.setVisibility(View.GONE);
                            } else {
                                old_tv.setVisibility(View.VISIBLE);
                                if (orderStatus.equals("待评价")) {
                                    old_tv.setText("去评价");
                                } else {
                                    if (!detailsBean.getRemainder().equals("0")) {
                                        //继续借阅
                                        old_tv.setText("继续借阅");
                                    } else {
                                        //归还
                                        old_tv.setText("还书");
                                    }
                                }
                            }
                        }

                        if (serverNumBeans != null) {
                            // Each pass reads entry 0, so for a list of any length sn ends as the
                            // first entry's status; an empty list leaves sn unchanged.
                            for (int i = 0; i < data.getData().getServer_num().size(); i++) {
                                sn = data.getData().getServer_num().get(0).getStatus();
                            }
                        }



                        // Row types for the adapter: "1" always comes first, "jihua" follows when
                        // server_num has entries, and "includebook" follows when the book list has
                        // entries. For example, two server_num entries and no books give ["1",
                        // "jihua"].
                        List<Cheese> saleBeen = new ArrayList<>();
                        saleBeen.add(new Cheese("1"));
                        if (serverNumBeans != null && serverNumBeans.size() != 0) {
                            saleBeen.add(new Cheese("jihua"));
                        }
                        if (data.getData().getBook().size() != 0) {
                            saleBeen.add(new Cheese("includebook"));
                        }
                        // Each successful response creates a new adapter that receives both the
                        // row types and the full reply.
                        recyclerView.setAdapter(new OrderOnLineDetailAdapter(OnLineDetailActivity.this, saleBeen, data));

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent callback runs first; then the exception message is shown as a
                        // short toast and logged.
                        super.onError(call, response, e);
                        T.showShort(OnLineDetailActivity.this, e.getMessage());
                        L.e(e.getMessage() + "lw");
                    }
                });
    }

    @Override
    public void clickEvents() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        old_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sn "0" blocks every action with a wait-for-shipping message; before a response
                // arrives sn is "" and orderStatus is null, so a click then is ignored.
                if (detailsBean == null) {
                    return;
                }
                // A hidden old_tv (status 已完成) gets no clicks, so only the review, continue and
                // return cases remain below.
                if(sn.equals("0")){
                    Toast.makeText(OnLineDetailActivity.this, "请等待书香人员发货！", Toast.LENGTH_SHORT).show();
                }else{
                    if (orderStatus.equals("待评价")){
                        // The review screen takes the order id under the key orderid, unlike the
                        // p_order_id key used by the other two screens.
                        startActivity(new Intent(OnLineDetailActivity.this,OnLineCommentActivity.class)
                                .putExtra("orderid",p_order_id)
                                .putExtra("p_id",p_id)
                                .putExtra("mBookcom",name)
                                .putExtra("img",img)
                        );
                    }else{
                        // Same remainder test as the label: a remainder of "0" opens the
                        // return-book screen, and any other value opens continue-borrow.
                        if(!detailsBean.getRemainder().equals("0")){
                            //继续借阅
                            startActivity(new Intent(OnLineDetailActivity.this,OnLineContinueBorrowActivity.class)
                                    .putExtra("p_order_id",p_order_id)
                                    .putExtra("name",name)
                            );
                        }else{
                            //归还
                            startActivity(new Intent(OnLineDetailActivity.this,OnLineReturnBookActivity.class)
                                    .putExtra("p_order_id",p_order_id)
                                    .putExtra("name",name)
                            );
                        }
                    }
                }

            }
        });
    }
}
