/*
 * Shows wallet totals and a list of detail entries from the same money-details endpoint the
 * balance screen uses. initViews binds the views. initDatas posts the stored token; on success it
 * parses the body into data, fills the three totals, and attaches a new list adapter to the
 * RecyclerView. clickEvents wires the customer-service dialog, the back button, and the
 * frozen-amount entry, which opens the frozen-funds screen. Unlike on the balance screen, none of
 * these actions checks VIP status.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.walletadapter.WalletMoneyDeatailListAdapter;
import com.melridex.shuji.xhs.bean.YaJinBean;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WalletMoneyDetailActivity extends BaseActivity {

    private TextView mAction_tv, wd_all_money1_tv, wd_all_money2_tv, wd_all_money3_tv, wd_dongjie_money_tv, tx_money_tv, wd_kefu_tv;
    private ImageView mBack_img, td_hint_iv;
    private RecyclerView recyclerView;
    private WalletMoneyDeatailListAdapter adapter;
    /**
     * Set from each successful response; data.getData() supplies the list rows.
     */
    private YaJinBean data;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.wd_layout);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        wd_dongjie_money_tv = (TextView) findViewById(R.id.wd_dongjie_money_tv);
        mAction_tv.setText("钱包详情");
        mBack_img.setVisibility(View.VISIBLE);
        wd_all_money1_tv = (TextView) findViewById(R.id.wd_all_money1_tv);
        wd_all_money2_tv = (TextView) findViewById(R.id.wd_all_money2_tv);
        wd_all_money3_tv = (TextView) findViewById(R.id.wd_all_money3_tv);
        tx_money_tv = (TextView) findViewById(R.id.tx_money_tv);
        wd_kefu_tv = (TextView) findViewById(R.id.wd_kefu_tv);
        recyclerView = (RecyclerView) findViewById(R.id.wd_rv);
        // Empty-state image, shown or hidden against the list in onSuccess.
        td_hint_iv = (ImageView) findViewById(R.id.wl_hint_iv);
    }

    @Override
    public void initDatas() {
        PostRequest request = OkGo.<String>post("https://m.app.example/mifeng/mem/vip_money_details")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android");
        request.execute(new DialogCallback(this) {
            @Override
            public void onSuccess(String stringBody, Call call, Response response) {
                L.e("钱包金额详情UrlTest-->" + stringBody);
                Gson gson = new Gson();
                data = gson.fromJson(stringBody, YaJinBean.class);
                // An empty or missing list skips the whole block, so the totals, list and hint
                // image keep their layout state.
                if (data.getData() != null && data.getData().size() != 0) {
                    if (data.getData() != null && data.getData().size() != 0) {
                        // With a non-empty list, the empty-state image is hidden and the list is
                        // shown.
                        td_hint_iv.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        td_hint_iv.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // The order differs from the balance screen: all_money goes first here,
                    // withdrawals second and frozen third.
                    wd_all_money1_tv.setText(data.getAll_money() + "元");
                    wd_all_money2_tv.setText(data.getWithdrawals() + "元");
                    wd_all_money3_tv.setText(data.getFrozen() + "元");
                    // A fresh adapter is built around the parsed list on each successful response.
                    adapter = new WalletMoneyDeatailListAdapter(WalletMoneyDetailActivity.this, data.getData());
                    // Vertical and not reversed, so the first list item is drawn at the top.
                    recyclerView.setLayoutManager(new LinearLayoutManager(WalletMoneyDetailActivity.this, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the parent callback first, then logs the exception message and shows it as
                // a short toast.
                super.onError(call, response, e);
                L.e(e.getMessage() + "lwcouponerr");
                T.showShort(WalletMoneyDetailActivity.this, e.getMessage());

            }
        });
    }

    @Override
    public void clickEvents() {
        wd_kefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment dialogFragment = new UserBottomDialogFragment();
                // Same bottom dialog and tag as on the balance screen, but with no VIP check.
                dialogFragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
            }
        });

        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wd_dongjie_money_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the frozen-funds screen with no extras; that screen requests its own data.
                startActivity(new Intent(WalletMoneyDetailActivity.this, WalletMoneyDongJieDetailActivity.class));
            }
        });

    }
}
