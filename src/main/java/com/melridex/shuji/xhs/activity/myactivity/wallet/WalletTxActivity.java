/*
 * Collects a bank withdrawal request with holder name, bank, card number and amount, and posts it
 * to the wallet server. The withdrawable balance arrives once through the tx_money intent extra in
 * initViews, and clickEvents wires the submit, clear, back and help links. Submit checks the
 * fields in turn and stops at the first failure with a toast. It then compares the parsed amount
 * with the balance before sending. A successful reply replaces this screen with
 * WalletTxOkActivity.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.RegexUtils;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.ta.utdid2.android.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Response;

public class WalletTxActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    private TextView wt_tx_tv;
    private TextView wt_txxz_tv;
    private TextView wt_kefu_tv;

    private EditText tx_name_ed;
    private EditText tx_banknum_ed;
    private EditText tx_kbank_ed;
    private EditText tx_money_ed;
    // Balance available for withdrawal, passed in by the caller
    private double tx_money;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.wallet_tx_layout);
        wt_tx_tv = findViewById(R.id.wt_tx_tv);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("\u94b1\u5305\u63d0\u73b0");
        mBack_img.setVisibility(View.VISIBLE);
        wt_tx_tv = findViewById(R.id.wt_tx_tv);
        wt_txxz_tv = findViewById(R.id.wt_txxz_tv);
        wt_kefu_tv = findViewById(R.id.wt_kefu_tv);
        tx_name_ed = findViewById(R.id.tx_name_ed);
        tx_banknum_ed = findViewById(R.id.tx_banknum_ed);
        tx_kbank_ed = findViewById(R.id.tx_kbank_ed);
        tx_money_ed = findViewById(R.id.tx_money_ed);
        Intent intent = getIntent();
        // A missing extra yields 0. With a balance of 0, any positive amount such as 10 is later
        // refused by the balance check.
        tx_money = intent.getDoubleExtra("tx_money", 0);

        // The filter field is set by an instance initializer, so it already exists when initViews
        // runs even though it is declared at the end of the class. One stateless filter instance
        // is shared by all four fields.
        tx_name_ed.setFilters(new InputFilter[]{filter});
        tx_money_ed.setFilters(new InputFilter[]{filter});
        tx_kbank_ed.setFilters(new InputFilter[]{filter});
        tx_banknum_ed.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Validates the form and submits the withdrawal request
        wt_tx_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check stops at the first failure with its own prompt, so one tap shows one
                // message. Trimming makes text of only whitespace count as empty.
                if (StringUtils.isEmpty(tx_money_ed.getText().toString().trim())||tx_money_ed.length()==0){
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u4f59\u989d\uff01",0);
                    return;
                }
                if (StringUtils.isEmpty(tx_kbank_ed.getText().toString().trim())||tx_kbank_ed.length()==0){
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u5f00\u6237\u884c\uff01",0);
                    return;
                }
                if (StringUtils.isEmpty(tx_banknum_ed.getText().toString().trim())||tx_banknum_ed.length()==0){
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7\uff01",0);
                    return;
                }
                // The format check runs only after the card number is known to be non-empty.
                // RegexUtils decides which card numbers are accepted.
                if (!RegexUtils.checkBankCard(tx_banknum_ed.getText().toString().trim())) {
                    T.show(WalletTxActivity.this,"\u94f6\u884c\u5361\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff01",0);
                    return;
                }


                if (StringUtils.isEmpty(tx_name_ed.getText().toString().trim())||tx_name_ed.length()==0){
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u59d3\u540d\uff01",0);
                    return;
                }
                if (StringUtils.isEmpty(tx_kbank_ed.getText().toString().trim())||tx_kbank_ed.length()==0){
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u5f00\u6237\u884c\uff01",0);
                    return;
                }

                // The empty check above guarantees there is text here. Text that is not a number,
                // such as ".", is refused here with the same prompt as an empty amount.
                double mm;
                try {
                    mm=Double.parseDouble(tx_money_ed.getText().toString().trim());
                } catch (NumberFormatException nfe) {
                    T.show(WalletTxActivity.this,"\u8bf7\u8f93\u5165\u4f59\u989d\uff01",0);
                    return;
                }
                Log.e("mmmmmm",""+mm);
                Log.e("mmmm88888",""+tx_money );
                // An amount equal to the balance is allowed. With a balance of 50.0, an input of
                // 50 is sent while 50.01 is refused.
                if (mm>tx_money){
                    Toast.makeText(WalletTxActivity.this,"\u8d85\u8fc7\u53ef\u63d0\u73b0\u4f59\u989d",Toast.LENGTH_SHORT).show();
                    return;
                }


                // Each parameter is the trimmed field text, so money goes as typed rather than as
                // the parsed double. The token header is the value SPUtils returns for key token,
                // with an empty string passed as its default.
                OkGo.post("https://m.wallet.example/mifeng/mem/add_withdrawals_data")
                        .headers("User-Token", (String)SPUtils.get(WalletTxActivity.this, "token",""))
                        .headers("Device-Type", "android")
                        .params("bank_name",tx_kbank_ed.getText().toString().trim())
                        .params("user_bank_card",tx_banknum_ed.getText().toString().trim())
                        .params("user_name",tx_name_ed.getText().toString().trim())
                        .params("money",tx_money_ed.getText().toString().trim())
                        .execute(new DialogCallback(WalletTxActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e("\u94b1\u5305\u63d0\u73b0UrlTest-->"+s);
                                // Finishing right after starting the success screen takes the
                                // filled form off the back stack, so leaving the success screen
                                // does not return here.
                                startActivity(new Intent(WalletTxActivity.this,WalletTxOkActivity.class));
                                finish();
                            }
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // The base callback's onError runs first. Then the exception
                                // message is logged and shown, and the form keeps its contents for
                                // another try.
                                super.onError(call, response, e);
                                L.e(e.getMessage()+"lwcouponerr");
                                T.showShort(WalletTxActivity.this,e.getMessage());
                            }
                        });

            }
        });
        // Clears the form
        wt_txxz_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx_banknum_ed.setText("");
                tx_kbank_ed.setText("");
                tx_money_ed.setText("");
                tx_name_ed.setText("");
            }
        });
        // Opens the customer service dialog
        wt_kefu_tv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment fragment = new UserBottomDialogFragment();
                fragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());

            }
        });
    }
    // Rejects typed spaces and line breaks
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only an insertion that is exactly one space or exactly one line break is dropped:
            // returning an empty string discards it, and null keeps the input as typed. A longer
            // insert such as a pasted "a b" matches neither case and keeps its space.
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }

    };
}
