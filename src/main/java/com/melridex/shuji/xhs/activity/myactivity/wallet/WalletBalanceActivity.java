/*
 * Shows the account balance screen and gates its wallet actions on VIP status. initViews binds the
 * views and reads vip_state from the launching Intent. initDatas posts the stored token to the
 * money-details endpoint; on success it parses the body with Gson into the data field and fills
 * the three amounts. clickEvents wires the back button, the customer-service entry and four
 * navigation entries, and each of those five entries shows a notice unless vip_state is "5". The
 * withdraw and withdraw-record entries also read data, so they act only after the response has
 * arrived.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.notice_webview.DrawNoticeActivity;
import com.melridex.shuji.xhs.bean.YaJinBean;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class WalletBalanceActivity extends BaseActivity {

    private TextView mAction_tv, wmy_tx_tv, wmy_money_tv, wmy_money_2_tv, wmy_money_3_tv, wmy_tx_tv2, wmy_money_hint_tv3_1, wmy_money_hint_tv3_2, wmyl_kefu_tv;
    private ImageView mBack_img;
    /**
     * Parsed response, null until onSuccess runs; the click handlers below share it.
     */
    private YaJinBean data;
    /**
     * Membership level string taken from the launching Intent; only the value "5" unlocks the
     * gated entries.
     */
    private String vip_state;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.wallet_money_yu_layout);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_texts);
        mAction_tv.setVisibility(View.VISIBLE);
        mAction_tv.setText("账户余额");
        mBack_img.setVisibility(View.VISIBLE);
        wmy_tx_tv = (TextView) findViewById(R.id.wmy_tx_tv);
        wmy_money_tv = (TextView) findViewById(R.id.wmy_money_tv);
        wmy_money_2_tv = (TextView) findViewById(R.id.wmy_money_2_tv);
        wmy_money_3_tv = (TextView) findViewById(R.id.wmy_money_3_tv);
        wmy_tx_tv2 = (TextView) findViewById(R.id.wmy_tx_tv2);
        wmy_money_hint_tv3_1 = (TextView) findViewById(R.id.wmy_money_hint_tv3_1);
        wmy_money_hint_tv3_2 = (TextView) findViewById(R.id.wmy_money_hint_tv3_2);
        wmyl_kefu_tv = (TextView) findViewById(R.id.wmyl_kefu_tv);
        vip_state = getIntent().getStringExtra("vip_state");
    }

    @Override
    public void initDatas() {
        // Same endpoint and headers as WalletMoneyDetailActivity: the token from SPUtils goes in
        // User-Token, and Device-Type identifies the caller as android.
        PostRequest request = OkGo.<String>post("https://m.app.example/mifeng/mem/vip_money_details")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android");
        request.execute(new DialogCallback(this) {
            @Override
            public void onSuccess(String stringBody, Call call, Response response) {
                L.e("钱包金额详情UrlTest-->" + stringBody);
                Gson gson = new Gson();
                data = gson.fromJson(stringBody, YaJinBean.class);
                // Amounts are shown only when the detail list is non-null and non-empty; otherwise
                // the views keep their layout text, although data is still assigned.
                if (data.getData() != null && data.getData().size() != 0) {
                    String moneyStr = data.getWithdrawals() + "";
                    SpannableString sp = new SpannableString(moneyStr + "元");
                    // The style covers only the number, not the trailing 元: for a balance of 12.5,
                    // moneyStr is "12.5" and the span spans characters 0 through 3 of the
                    // five-character text.
                    sp.setSpan(new TextAppearanceSpan(WalletBalanceActivity.this, R.style.styleS), 0, moneyStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    wmy_money_tv.setText(sp);
                    // Unlike the withdrawable balance, the total and frozen amounts are plain text
                    // with the unit suffix.
                    wmy_money_2_tv.setText(data.getAll_money() + "元");
                    wmy_money_3_tv.setText(data.getFrozen() + "元");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Runs the parent callback first, then logs the exception message and shows it as
                // a short toast.
                super.onError(call, response, e);
                L.e(e.getMessage() + "lwcouponerr");
                T.showShort(WalletBalanceActivity.this, e.getMessage());

            }
        });
    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletBalanceActivity.this.finish();
            }
        });

        wmyl_kefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vip_state.equals("5")) {
                    Toast.makeText(WalletBalanceActivity.this, "仅对超级VIP用户开放", Toast.LENGTH_SHORT).show();
                } else {
                    UserBottomDialogFragment dialogFragment = new UserBottomDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
                }

            }
        });


        wmy_tx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vip_state.equals("5")) {
                    Toast.makeText(WalletBalanceActivity.this, "仅对超级VIP用户开放", Toast.LENGTH_SHORT).show();
                } else if (data != null) {
                    // data is set only after a successful response, so tapping before it arrives
                    // does nothing.
                    startActivity(new Intent(WalletBalanceActivity.this, WalletTxActivity.class).putExtra("tx_money", data.getWithdrawals()));
                }

            }
        });
        wmy_tx_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vip_state.equals("5")) {
                    Toast.makeText(WalletBalanceActivity.this, "仅对超级VIP用户开放", Toast.LENGTH_SHORT).show();
                } else if (data != null) {
                    // Here the same amount is converted to a String before it goes under the money
                    // extra, unlike the tx_money extra above.
                    startActivity(new Intent(WalletBalanceActivity.this, WalletTxDetailsActivity.class).putExtra("money", data.getWithdrawals() + ""));
                }

            }
        });

        wmy_money_hint_tv3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vip_state.equals("5")) {
                    Toast.makeText(WalletBalanceActivity.this, "仅对超级VIP用户开放", Toast.LENGTH_SHORT).show();
                } else {
                    // Passes no data; the detail screen fetches the same endpoint again on its
                    // own.
                    startActivity(new Intent(WalletBalanceActivity.this, WalletMoneyDetailActivity.class));
                }

            }
        });
        wmy_money_hint_tv3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!vip_state.equals("5")) {
                    Toast.makeText(WalletBalanceActivity.this, "仅对超级VIP用户开放", Toast.LENGTH_SHORT).show();
                } else {
                    // The notice screen is started with no extras.
                    startActivity(new Intent(WalletBalanceActivity.this, DrawNoticeActivity.class));
                }
            }
        });

    }
}
