/*
 * Shows the details of a package order. initViews binds the views and reads the order id, the
 * package id and a drawable id from the launching intent. initDatas then posts both ids with the
 * saved user token and fills the views from the first entry of the JSON reply. initDatas relies on
 * initViews having run first, because it sends id and p_id and writes to the views that initViews
 * looks up. A reply whose code is not 1 only shows its msg as a toast, and clickEvents makes the
 * back area close the screen.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.os.Bundle;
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
import com.melridex.shuji.xhs.bean.OrderSmCheckBean;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.view.XCRoundRectImageView;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe: 套餐订单详情
 */

public class OrderSmcheckedActivity extends BaseActivity {
    private ImageView mImg;
    private TextView mDetail_bookname;
    private TextView mAddress;
    private TextView mDetail_bookcom;
    private TextView mDanjia;
    private TextView mNumber;
    private TextView mDetail_truename;
    private TextView mMobile;
    private TextView mTime;
    /**
     * Drawable resource id from the "bookimg" intent extra, which is shown in sb_iv; it is 0 when
     * the caller sets no such extra.
     */
    private int mBookimg;
    private ImageView backview;
    private TextView action_tv;
    private ImageView back;
    /**
     * Order id and package id come from the intent and are both sent as request params; either is
     * null if the caller leaves that extra out.
     */
    private String id;
    private String p_id;
    private TextView os_price_tv;
    private TextView sb_price_tv;
    private XCRoundRectImageView sb_iv;
    private TextView sm_title_tv;
    private TextView sm_ms_tv;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_package_details_itmes);
        action_tv = (TextView) findViewById(R.id.action_text);
        back = (ImageView) findViewById(R.id.back_img);
        backview = (ImageView) findViewById(R.id.back_img_click);
        sb_iv = (XCRoundRectImageView) findViewById(R.id.sb_iv);
        // back_img only shows the arrow, and clickEvents puts the click listener on
        // back_img_click.
        back.setImageResource(R.drawable.return_arrow);
        action_tv.setText(R.string.orderdelict);
        mAddress = (TextView) findViewById(R.id.detail_address);
        mDetail_bookcom = (TextView) findViewById(R.id.detail_bookcom);
        os_price_tv = (TextView) findViewById(R.id.os_price_tv);
        mDetail_bookname = (TextView) findViewById(R.id.detail_bookname);
        mDanjia = (TextView) findViewById(R.id.detail_danjia);
        sb_price_tv = (TextView) findViewById(R.id.sb_price_tv);
        mImg = (ImageView) findViewById(R.id.detail_img);
        mTime = (TextView) findViewById(R.id.detail_time);
        sm_title_tv = (TextView) findViewById(R.id.sm_title_tv);
        sm_ms_tv = (TextView) findViewById(R.id.sm_ms_tv);
        mNumber = (TextView) findViewById(R.id.detail_number);
        mDetail_truename = (TextView) findViewById(R.id.detail_truename);
        mMobile = (TextView) findViewById(R.id.detail_mobile);
        id = getIntent().getStringExtra("id");
        p_id = getIntent().getStringExtra("p_id");
        mBookimg = getIntent().getIntExtra("bookimg", 0);
        sb_iv.setImageResource(mBookimg);

    }

    @Override
    public void initDatas() {
        // The User-Token header carries the value saved in SPUtils under "token", with "" passed
        // as the fallback, and Device-Type is fixed to android.
        OkGo.post("https://api.example/mifeng/mem/user_order_pachage_details")
                .headers("User-Token", (String) SPUtils.get(this,"token",""))
                .headers("Device-Type", "android")
                .params("id", id)
                .params("p_id", p_id)
                .execute(new DialogCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"000000000000000");
                        // Gson maps the raw reply onto OrderSmCheckBean, and a code of 1 marks
                        // success.
                        OrderSmCheckBean orderSmCheckBean = new Gson().fromJson(s, OrderSmCheckBean.class);

                        if (orderSmCheckBean.getCode()==1) {
                            // Every field comes from data.get(0), so a successful reply is
                            // expected to hold at least one entry, and any further entries are not
                            // shown.
                            mAddress.setText(orderSmCheckBean.getData().get(0).getUser_space());
                            // Both price views get book_pachage_price: os_price_tv with a yuan
                            // sign in front, so 35.00 reads ￥35.00, and sb_price_tv with the bare
                            // value.
                            os_price_tv.setText("￥"+orderSmCheckBean.getData().get(0).getBook_pachage_price());
                            // Two spaces separate the 套餐 label from the package name, so a name X
                            // shows as "套餐  X".
                            mDetail_bookname.setText("套餐  "+orderSmCheckBean.getData().get(0).getBook_pachage_name());
                            sb_price_tv.setText(orderSmCheckBean.getData().get(0).getBook_pachage_price());
                            // DateUtils.timesTwo turns create_time into display text before it is
                            // set.
                            String StrTime1 = DateUtils.timesTwo(orderSmCheckBean.getData().get(0).getCreate_time());
                            mTime.setText(StrTime1);

                            mNumber.setText(orderSmCheckBean.getData().get(0).getOrder_num());
                            mDetail_truename.setText(orderSmCheckBean.getData().get(0).getTrue_name());
                            mMobile.setText(orderSmCheckBean.getData().get(0).getMobile());
                        } else {
                            // For any other code the views keep their layout values and only the
                            // reply's msg is shown.
                            T.showShort(OrderSmcheckedActivity.this,orderSmCheckBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first so that DialogCallback's own error handling
                        // still happens, and then the message is logged.
                        super.onError(call, response, e);
                        L.e(e.getMessage()+"lw");
                    }
                });
    }


    @Override
    public void clickEvents() {
        backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This is called right after finish() so that pop_in and pop_out replace the
                // default exit animation.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
    }


}
