/*
 * Shows a static contact-support page whose only behaviour is the back arrow, which closes the
 * screen with the pop animation.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;

//联系客服
public class ContactKefuActivity extends BaseActivity {
    private ImageView mBack_click;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contact_kefu);
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.return_arrow);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);

    }

    @Override
    public void initDatas() {
        // The back listener is attached here, while clickEvents stays empty. It relies on
        // initViews having already set mBack_click.
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

    }

    @Override
    public void clickEvents() {

    }
}
