/*
 * Shows the frozen-funds detail screen. initViews binds the title, back button, amount fields,
 * customer-service entry and list. initDatas posts the stored token to the frozen-money endpoint;
 * on success the response body is logged, and on error the exception message is logged and shown
 * as a toast. clickEvents wires the back button to finish and the customer-service entry to the
 * shared bottom dialog.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.walletadapter.WalletMoneyDeatailListAdapter;
import com.melridex.shuji.xhs.bean.WalletTxDetailsListBean;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WalletMoneyDongJieDetailActivity extends BaseActivity {

    private TextView mAction_tv, wd_all_money1_tv, wd_all_money2_tv, wd_all_money3_tv, tx_money_tv, wc_kefu_tv;
    private ImageView mBack_img;
    private RecyclerView recyclerView;
    private WalletMoneyDeatailListAdapter adapter;
    private WalletTxDetailsListBean data;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.wd_dongjie_layout);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        // Uses the same title text as WalletMoneyDetailActivity.
        mAction_tv.setText("钱包详情");
        mBack_img.setVisibility(View.VISIBLE);
        wd_all_money1_tv = (TextView) findViewById(R.id.wd_all_money1_tv);
        wd_all_money2_tv = (TextView) findViewById(R.id.wd_all_money2_tv);
        wd_all_money3_tv = (TextView) findViewById(R.id.wd_all_money3_tv);
        tx_money_tv = (TextView) findViewById(R.id.tx_money_tv);
        wc_kefu_tv = (TextView) findViewById(R.id.wc_kefu_tv);
        recyclerView = (RecyclerView) findViewById(R.id.wd_rv);
    }

    @Override
    public void initDatas() {
        // Headers match the other wallet screens: User-Token comes from SPUtils, and Device-Type
        // is android.
        PostRequest request = OkGo.<String>post("https://m.app.example/mifeng/mem/vip_frozen_money")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android");
        request.execute(new DialogCallback(this) {
            @Override
            public void onSuccess(String stringBody, Call call, Response response) {
                L.e("钱包金额详情UrlTest-->" + stringBody);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent callback runs first, then the message is logged with a fixed suffix
                // and shown as a short toast.
                super.onError(call, response, e);
                L.e(e.getMessage() + "lwcouponerr");
                T.showShort(WalletMoneyDongJieDetailActivity.this, e.getMessage());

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

        // Opens the bottom dialog with its class name as the tag; no VIP check applies here.
        wc_kefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment dialogFragment = new UserBottomDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());

            }
        });
    }
}
