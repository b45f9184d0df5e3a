/*
 * Shows a deposit and membership summary whose content depends on the "code" extra. Code "1" shows
 * the ordinary tier with a refund action, a notice link and an upgrade button. Code "5" shows the
 * VIP tier, hides the notice link and upgrade button, and turns the refund label into an entry to
 * promotion sharing. The code read in initViews is kept in a field and checked again when the
 * refund label is tapped, so the label's action matches what the screen shows. A refund asks for
 * confirmation, then posts with the stored token and shows whatever message the server returns.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.promotion_sharing.PsActivity;
import com.melridex.shuji.xhs.activity.notice_webview.DrawNotice_Vip_Activity;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class CompleteDepositActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    private ImageView mBack_click;
    private TextView mReturn_deposit_tv;
    private Button complete_now_go_vip;
    private TextView huiyuan_xuzhi_tv;
    private TextView ac_money_tvhint;
    private TextView ac_money_tv;
    /**
     * Holds the "code" extra, which is read once. Both the layout setup and the refund click
     * branch on it.
     */
    private String code;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_complete_deposit);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("押金");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = findViewById(R.id.back_img_click);
        mReturn_deposit_tv = findViewById(R.id.return_deposit_tv);
        huiyuan_xuzhi_tv = findViewById(R.id.huiyuan_xuzhi_tv);
        ac_money_tvhint = findViewById(R.id.ac_money_tvhint);
        ac_money_tv = findViewById(R.id.ac_money_tv);
        complete_now_go_vip = findViewById(R.id.complete_now_go_vip);
        code = getIntent().getStringExtra("code");

        Log.e("cccc3",""+code);
        // Only "5" and "1" are handled. Any other value leaves the layout's own texts and
        // visibility unchanged, and the refund label then does nothing when tapped.
        if (code.equals("5")){
            huiyuan_xuzhi_tv.setVisibility(View.GONE);
            complete_now_go_vip.setVisibility(View.GONE);
            mReturn_deposit_tv.setText("推广分成");
            ac_money_tvhint.setText("VIP会员");
            // The tier names and amounts are fixed strings set here; nothing fetches them.
            ac_money_tv.setText("199.00元");
        }else if (code.equals("1")){
            huiyuan_xuzhi_tv.setVisibility(View.VISIBLE);
            complete_now_go_vip.setVisibility(View.VISIBLE);
            mReturn_deposit_tv.setText("退押金");
            ac_money_tvhint.setText("普通会员");
            ac_money_tv.setText("99.00元");
        }
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {

        complete_now_go_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the pre-deposit screen. The button is made visible by code "1" and hidden
                // by code "5".
                startActivity(new Intent(CompleteDepositActivity.this,PreDepositActivity.class).putExtra("99","100"));
            }
        });
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        huiyuan_xuzhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the VIP notice page. Like the upgrade button, this link is hidden for code
                // "5".
                startActivity(new Intent(CompleteDepositActivity.this, DrawNotice_Vip_Activity.class));
            }
        });
        mReturn_deposit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // Branching on the same code as initViews gives the label the meaning the screen set
            // up: refund for "1", promotion sharing for "5".
            if (code.equals("1")){
                MaterialDialog.Builder sexBuilder = new MaterialDialog.Builder(CompleteDepositActivity.this);
                sexBuilder.build();
                sexBuilder.
                        content("确认返回押金？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                // This request runs only after the user confirms. It carries no
                                // form fields, so the account is identified only by the User-Token
                                // header.
                                OkGo.post("https://api.bookclub.example/mifeng/order/userMoneyReturn")
                                        .headers("User-Token",(String)SPUtils.get(CompleteDepositActivity.this,"token",""))
                                        .headers("Device-Type", "android")
                                        .execute(new DialogCallback(CompleteDepositActivity.this) {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                Log.e("6666",s);
                                                ErrorBean errorBean = new Gson().fromJson(s,ErrorBean.class);
                                                // Both outcomes show the server's msg, so the user
                                                // sees the result text whether or not the code is 1,
                                                // and the screen stays open either way.
                                                if (errorBean.code == 1){
                                                        T.showShort(CompleteDepositActivity.this, errorBean.msg);
                                                    } else {
                                                        T.showShort(CompleteDepositActivity.this, errorBean.msg);
                                                    }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                            }
                                        });
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancel only closes the dialog, and no request is sent.
                                dialog.dismiss();
                            }
                        })
                        .show();

            }else if (code.equals("5")){
                // For code "5", the label opens the promotion sharing screen instead of starting a
                // refund.
                startActivity(new Intent(CompleteDepositActivity.this,PsActivity.class));
            }

            }
        });

    }
}
