/*
 * Shows a screen for choosing between two deposit tiers. Picking either option opens
 * PreDepositActivity with that tier's value and closes this screen. initViews inflates the layout,
 * finds the views and sets the header title. clickEvents then attaches listeners to those fields,
 * so it depends on initViews having run first.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.PreDepositActivity;

/**
 * 充值保证金(钱包)
 */
public class SelectDepositActivity extends BaseActivity {

    private TextView mAction_tv;
    private ImageView mBack_img;
    private TextView new_user_svip_tv1;
    private TextView new_user_svip_tv2;
    private String user_type;
    private String code;
    private ImageView new_user_svip_iv1;
    private ImageView new_user_svip_iv2;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The view fields are dereferenced in clickEvents, so each id looked up here must exist in
        // this layout, or the listener setup fails with a null reference.
        setContentView(R.layout.activity_new_user_select_vip_layout);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        new_user_svip_iv1 = (ImageView) findViewById(R.id.new_user_svip_iv1);
        new_user_svip_iv2 = (ImageView) findViewById(R.id.new_user_svip_iv2);
        new_user_svip_tv1 = (TextView) findViewById(R.id.new_user_svip_tv1);
        new_user_svip_tv2 = (TextView) findViewById(R.id.new_user_svip_tv2);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mAction_tv.setText("押金类型选择");
        mBack_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        new_user_svip_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both options use the same extra key "99", and only the value differs: "99" for
                // the first option and "199" for the second. finish() drops this screen, so
                // pressing back from the deposit screen does not return here.
                startActivity(new Intent(SelectDepositActivity.this, PreDepositActivity.class).putExtra("99","99"));
                finish();
            }
        });
        new_user_svip_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same key with value "199", so the receiver must tell the tiers apart by
                // value and not by key.
                startActivity(new Intent(SelectDepositActivity.this, PreDepositActivity.class).putExtra("99","199"));
                finish();
            }
        });
    }
}
