/*
 * Shows a success page after a return payment or a book borrowing, built only from intent extras.
 * initViews reads state, orderName, orderTitle and orderImage. For the two known state values it
 * sets the title bar text, the two labels and a remote image. No network call is made, and every
 * exit route finishes this screen, while the two action texts also open MainActivity.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;

public class OrderSuccessActivity extends BaseActivity {


    private ImageView mBack_img;
    private TextView mAction_tv;
    private ImageView screen_iv;
    private ImageView os_iv;
    private TextView os_title_tv;
    private TextView os_name_tv;
    private TextView os_tv1;
    private TextView os_tv2;
    private TextView os_hint_tv;
    private TextView send_time_tv;


    /**
     * These are filled from the intent in initViews, which replaces the "" initial values and
     * leaves null for any extra the caller omits.
     */
    String orderName = "";
    String orderTitle = "";
    String orderImage = "";
    String state = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_success);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        screen_iv = (ImageView) findViewById(R.id.screen_iv);
        os_iv = (ImageView) findViewById(R.id.os_iv);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        os_tv1 = (TextView) findViewById(R.id.os_tv1);
        os_tv2 = (TextView) findViewById(R.id.os_tv2);
        os_title_tv = (TextView) findViewById(R.id.os_title_tv);
        os_name_tv = (TextView) findViewById(R.id.os_name_tv);
        os_hint_tv = (TextView) findViewById(R.id.os_hint_tv);
        mBack_img.setVisibility(View.VISIBLE);

        // Callers that pass no state keep the layout's default texts and image.
        state = getIntent().getStringExtra("state");
        orderName = getIntent().getStringExtra("orderName");
        orderTitle = getIntent().getStringExtra("orderTitle");
        orderImage = getIntent().getStringExtra("orderImage");

        // The literal is the receiver of equals, so a null state simply falls through both
        // branches.
        if ("还书支付".equals(state)) {
            mAction_tv.setText("支付成功");
            // For a return payment the title goes to os_title_tv and the name to os_name_tv; the
            // borrow branch below swaps the two.
            os_title_tv.setText(orderTitle);
            os_name_tv.setText(orderName);
            // The image path from the intent is appended to the fixed image host to build the URL
            // that Glide loads into os_iv.
            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(os_iv, "https://images.example/" + orderImage);
        } else if ("借阅书籍".equals(state)) {
            mAction_tv.setText("借阅成功");
            os_title_tv.setText(orderName);
            os_name_tv.setText(orderTitle);
            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(os_iv, "https://images.example/" + orderImage);
        }


    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        // The back arrow only closes this screen and does not open MainActivity.
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        os_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // os_tv1 and os_tv2 do the same thing: each closes this screen and starts
                // MainActivity.
                Intent intent = new Intent(OrderSuccessActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        os_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(OrderSuccessActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
