/*
 * Success screen that WalletTxActivity opens after its request succeeds, offering three ways on:
 * close it, go to the main screen, or open the help dialog. It loads no data, and all of its
 * behaviour lives in the listeners set in clickEvents.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

public class WalletTxOkActivity extends BaseActivity {

    private TextView to_tv1;
    private TextView to_tv2;
    private TextView to_tv3;
    private ImageView mBack_img;
    private TextView mAction_tv;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.wallet_tx_ok_layout);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        to_tv1=findViewById(R.id.to_tv1);
        to_tv2=findViewById(R.id.to_tv2);
        to_tv3=findViewById(R.id.to_tv3);
        mAction_tv.setText("\u63d0\u73b0\u6210\u529f");
        mBack_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        // to_tv1 and the back arrow both just finish, returning to the screen below.
        to_tv1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        to_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen with no intent flags and then closes this one, so the
                // success screen is not kept beneath it.
                startActivity(new Intent(WalletTxOkActivity.this, MainActivity.class));
                finish();
            }
        });
        to_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment fragment = new UserBottomDialogFragment();
                // The class name serves as the fragment tag, the same tag the other wallet screens
                // use for this dialog.
                fragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
            }
        });

    }
}
