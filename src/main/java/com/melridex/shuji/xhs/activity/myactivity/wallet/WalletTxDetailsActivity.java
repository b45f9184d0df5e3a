/*
 * Shows the user's withdrawal records beside a money figure passed in by the caller. initViews
 * binds the views and reads the money intent extra. initDatas posts a request carrying the user
 * token. On success it parses the reply with Gson, shows either the list or an empty-state image,
 * and binds the records to a vertical RecyclerView. The success callback depends on the views and
 * the money value that initViews sets.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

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
import com.melridex.shuji.xhs.adapter.walletadapter.WalletTxDeatailListAdapter;
import com.melridex.shuji.xhs.bean.WalletTxDetailsListBean;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class WalletTxDetailsActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    /**
     * Display text taken as received from the money intent extra, with no parsing; it is null if
     * the extra is absent.
     */
    String money;
    private TextView tx_money_tv;
    private TextView tx_d_kefu_tv;
    private RecyclerView recyclerView;
    private WalletTxDetailsListBean data;
    // Shown instead of the list when there are no records
    private ImageView td_hint_iv;
    private WalletTxDeatailListAdapter adapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.tx_detail_layout);
        mBack_img = findViewById(R.id.back_img);
        td_hint_iv=findViewById(R.id.td_hint_iv);
        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("\u63d0\u73b0\u8be6\u7ec6");
        mBack_img.setVisibility(View.VISIBLE);
        tx_money_tv = findViewById(R.id.tx_money_tv);
        tx_d_kefu_tv = findViewById(R.id.tx_d_kefu_tv);
        recyclerView = findViewById(R.id.tx_rv);
        money=getIntent().getStringExtra("money");

    }

    @Override
    public void initDatas() {
        OkGo.post("https://m.wallet.example/mifeng/mem/user_withdrawals_data")
                .headers("User-Token", (String) SPUtils.get(WalletTxDetailsActivity.this, "token",""))
                .headers("Device-Type", "android")
                .execute(new DialogCallback(WalletTxDetailsActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("\u94b1\u5305\u63d0\u73b0\u8be6\u60c5UrlTest-->"+s);
                        // Gson maps the JSON body onto WalletTxDetailsListBean. The result is kept
                        // in a field but is read only inside this callback.
                        data=new Gson().fromJson(s,WalletTxDetailsListBean.class);
                        // A null list and an empty list both count as no records. The null test
                        // comes first, so size() is never called on null, and only one of the hint
                        // image and the list is left visible.
                        if (data.getData()==null||data.getData().size()==0){
                            td_hint_iv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        else{
                            td_hint_iv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // Set on every successful reply whether or not there are records. If money
                        // is null, string concatenation prints null before the suffix.
                        tx_money_tv.setText(money+"\u5143");
                        // The adapter and layout manager are rebuilt on each successful reply,
                        // replacing any earlier ones. The list passed here may be null when the
                        // hint image is showing.
                        adapter = new WalletTxDeatailListAdapter(WalletTxDetailsActivity.this,data.getData());
                        recyclerView.setLayoutManager(new LinearLayoutManager(WalletTxDetailsActivity.this,LinearLayoutManager.VERTICAL,false));
                        recyclerView.setAdapter(adapter);

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the hint and list are not touched and keep the state
                        // initViews left them in.
                        L.e(e.getMessage()+"lwcouponerr");
                        T.showShort(WalletTxDetailsActivity.this,e.getMessage());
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

        // Opens the customer service dialog
        tx_d_kefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment fragment = new UserBottomDialogFragment();
                fragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());

            }
        });
    }
}
