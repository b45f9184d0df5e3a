/*
 * Shows the details of one book borrowing order. initViews binds the views and reads the int order
 * id from the "orderid" extra. initDatas then posts that id with the saved user token to the order
 * details endpoint. When the reply's code is 1 it fills the address, book, price, money, cover,
 * time, order number, name and mobile views; any other code shows the reply's msg as a toast.
 * initDatas relies on initViews having run first for both mOrder_id and the view references, and
 * the back area closes the screen with a pop animation.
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
import com.example.library.utils.TimeUtils;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.OrderDetailBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * describe: 图书借阅订单详情
 **/

public class OrdercheckedActivity extends BaseActivity {
    private ImageView mImg;
    private TextView mDetail_bookname;
    private TextView mAddress;
    private TextView mDetail_bookcom;
    private TextView mDanjia;
    private TextView mNumber;
    private TextView mDetail_truename;
    private TextView mMobile;
    private TextView mTime;
    private TextView mMoney;
    /**
     * This is 0 when the launching intent carries no "orderid" extra, and it is sent as is.
     */
    private int mOrder_id;
    private TextView action_tv;
    private ImageView back;
    private ImageView backview;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetails_itmes);

        action_tv = (TextView) findViewById(R.id.action_text);
        back = (ImageView) findViewById(R.id.back_img);
        backview = (ImageView) findViewById(R.id.back_img_click);
        // The arrow image only decorates the bar, and taps are handled on back_img_click.
        back.setImageResource(R.drawable.return_arrow);
        action_tv.setText(R.string.orderdelict);
        mAddress = (TextView) findViewById(R.id.detail_address);
        mDetail_bookcom = (TextView) findViewById(R.id.detail_bookcom);
        mDetail_bookname = (TextView) findViewById(R.id.detail_bookname);
        mDanjia = (TextView) findViewById(R.id.detail_danjia);
        mMoney = (TextView) findViewById(R.id.detail_deal_money);
        mImg = (ImageView) findViewById(R.id.detail_img);
        mTime = (TextView) findViewById(R.id.detail_time);
        mNumber = (TextView) findViewById(R.id.detail_number);
        mDetail_truename = (TextView) findViewById(R.id.detail_truename);
        mMobile = (TextView) findViewById(R.id.detail_mobile);
        mOrder_id = getIntent().getIntExtra("orderid", 0);
        //id订单ID
    }

    @Override
    public void initDatas() {
        // The token saved under "token" in SPUtils, with "" passed as the fallback, goes in the
        // User-Token header.
        OkGo.post("https://api.example/mifeng/mem/order_details")
                .headers("User-Token", (String) SPUtils.get(this,"token",""))
                .headers("Device-Type", "android")
                .params("order_id", mOrder_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"lw");
                        // Gson maps the reply onto OrderDetailBean, whose public fields are read
                        // directly.
                        OrderDetailBean orderDetailBean = new Gson().fromJson(s, OrderDetailBean.class);
                        if (orderDetailBean.code == 1) {
                            mAddress.setText(orderDetailBean.data.user_space);
                            mDetail_bookcom.setText(orderDetailBean.data.book_com);
                            mDetail_bookname.setText(orderDetailBean.data.book_name);
                            // The daily and weekly prices are joined with no separator, so 1 and 5
                            // give "1/天5/周".
                            mDanjia.setText(orderDetailBean.data.daily_price + "/天" + orderDetailBean.data.weekly_price + "/周");
                            // deal_money gets a yuan sign in front, so 12 reads ￥12.
                            mMoney.setText("￥" + orderDetailBean.data.deal_money);
                            // The cover URL is the image host plus book_img, and stationbitmap is
                            // passed as both the placeholder and the error image.
                            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(mImg, "https://images.example/" + orderDetailBean.data.book_img, R.drawable.stationbitmap, R.drawable.stationbitmap);
                            // TimeUtils.getStrTime2 formats create_time before it is shown.
                            String StrTime1 = TimeUtils.getStrTime2(orderDetailBean.data.create_time);
                            mTime.setText(StrTime1);
                            mNumber.setText(orderDetailBean.data.order_num);
                            mDetail_truename.setText(orderDetailBean.data.true_name);
                            mMobile.setText(orderDetailBean.data.mobile);

                        } else {
                            T.showShort(OrdercheckedActivity.this,orderDetailBean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // super.onError keeps DialogCallback's own handling, and then the message
                        // is logged with an "lw" suffix.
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
                // This is placed right after finish() so that pop_in and pop_out replace the
                // default exit transition.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
    }


}
