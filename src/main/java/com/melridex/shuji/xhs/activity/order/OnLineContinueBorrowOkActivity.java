/*
 * Shows a result screen after a reading-plan request, with text chosen from Intent extras.
 * initViews sets the layout, binds the views and reads num, p_name and type; initDatas then picks
 * the message, so it needs initViews to have run first. When type is "0" it shows a fixed
 * return-book message and hides the description line. Any other value shows the request count and
 * the plan name. Both the back icon and the button just close the screen.
 */
package com.melridex.shuji.xhs.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;

public class OnLineContinueBorrowOkActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.olocbo_name_tv)
    TextView olocbo_name_tv;
    @BindView(R.id.olocbo_num_tv)
    TextView olocbo_num_tv;
    @BindView(R.id.olocbo_rl2)
    RelativeLayout olocbo_rl2;
    @BindView(R.id.olocbo_b)
    Button olocbo_b;
    @BindView(R.id.olocbo_rl1)
    RelativeLayout olocbo_rl1;
    @BindView(R.id.recy_olmditem1_ms_tv)
    TextView recy_olmditem1_ms_tv;
    private String num;
    private String name;
    private String type;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.olocbo_layout);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; action_tv is null before this call.
        ButterKnife.bind(this);
        action_tv.setText("申请成功");

        num = getIntent().getStringExtra("num");
        name = getIntent().getStringExtra("p_name");
        type = getIntent().getStringExtra("type");

    }

    @Override
    public void initDatas() {
        if (type.equals("0")) {
            olocbo_num_tv.setVisibility(View.VISIBLE);
            olocbo_num_tv.setText("还书成功");
            // In this branch the name view is made visible, but its text is not set here, so it
            // keeps what the layout gives it.
            olocbo_name_tv.setVisibility(View.VISIBLE);
            recy_olmditem1_ms_tv.setVisibility(View.GONE);
        } else {
            // With num "3" the line reads 您已申请第3次阅读计划; a missing extra leaves num null, and the
            // word null appears in its place.
            olocbo_num_tv.setText("您已申请第" + num + "次阅读计划");
            olocbo_name_tv.setText(name);
            olocbo_num_tv.setVisibility(View.VISIBLE);
            olocbo_name_tv.setVisibility(View.VISIBLE);
            recy_olmditem1_ms_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickEvents() {

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        olocbo_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
