/*
 * Shows the payment-success screen: it sets the header text, shows the back icon, and replaces the
 * amount and title texts when the launching intent supplies them. The back icon only closes the
 * screen, while both buttons close it and open MainActivity.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;

public class OrderCompleteActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    private Button oc_counti_b, oc_selcet_order_b;
    private TextView oc_money_tv, oc_title_tv;

    /**
     * These empty defaults are overwritten in initViews by the extras, which are null when the
     * caller omits them.
     */
    private String money = "";
    private String title = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_complete);
        oc_counti_b = findViewById(R.id.oc_counti_b);
        oc_selcet_order_b = findViewById(R.id.oc_selcet_order_b);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        oc_title_tv = findViewById(R.id.oc_title_tv);
        oc_money_tv = findViewById(R.id.oc_money_tv);

        mAction_tv.setText("支付成功");
        mBack_img.setVisibility(View.VISIBLE);

        // The open-shelf callers pass neither extra: the layout's texts stay.
        money =  getIntent().getStringExtra("money");
        title =  getIntent().getStringExtra("title");

        // A null or empty extra leaves the layout's own text in place, so a caller may pass either
        // extra alone.
        if (money != null && !money.equals("")){
            oc_money_tv.setText(money);
        }

        if (title != null && !title.equals("")){
            oc_title_tv.setText(title);
        }


    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        //返回
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        oc_counti_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing first does not cancel the following startActivity: this screen is
                // removed and MainActivity opens in its place.
                finish();
                Intent intent = new Intent(OrderCompleteActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

        // This button does the same as oc_counti_b, so both buttons end on MainActivity.
        oc_selcet_order_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Intent intent = new Intent(OrderCompleteActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });

    }
}
