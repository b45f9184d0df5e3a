/*
 * Shows a settled book borrowing order. initViews binds the views of the finish layout and reads
 * the int order id from the "orderid" extra. initDatas sends that id with the saved user token to
 * the order details endpoint and fills the views, adding end_time as the settlement time next to
 * the creation time. Success is judged by whether data is present, not by the code field.
 * initDatas needs initViews to have run first for mOrder_id and the views, and the back area
 * closes the screen with a pop animation.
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
 * describe: 已结算图书借阅信息
 **/

public class OrdercheckedfinishActivity extends BaseActivity {
    /**
     * Shows the formatted create_time, while jiesuan below shows the formatted end_time.
     */
    private  TextView create;
    private ImageView mImg;
    private TextView mDetail_bookname;
    private TextView mAddress;
    private TextView mDetail_bookcom;
    private TextView mDanjia;
    private TextView mNumber;
    private TextView mDetail_truename;
    private TextView mMobile;
    private TextView jiesuan;
    private TextView mMoney;
    /**
     * This is 0 when no "orderid" extra was passed, and it is sent to the server unchanged.
     */
    private int mOrder_id;
    private TextView action_tv;
    private ImageView back;
    private ImageView backview;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ordercheckedfinish);
        action_tv = (TextView) findViewById(R.id.action_text);
        back = (ImageView) findViewById(R.id.back_img);
        backview = (ImageView) findViewById(R.id.back_img_click);
        // This is only the arrow image; taps go to back_img_click.
        back.setImageResource(R.drawable.return_arrow);
        action_tv.setText(R.string.orderdelict);
        mAddress = (TextView) findViewById(R.id.detail_finish_address);
        mDetail_bookcom = (TextView) findViewById(R.id.detail_finish_bookcom);
        mDetail_bookname = (TextView) findViewById(R.id.detail_finish_bookname);
        mDanjia = (TextView) findViewById(R.id.detail_finish_danjia);
        mImg = (ImageView) findViewById(R.id.detail_finish_img);
        create = (TextView) findViewById(R.id.detail_finish_create);
        mNumber = (TextView) findViewById(R.id.detail_finish_num);
        mDetail_truename = (TextView) findViewById(R.id.detail_finish_truename);
        mMobile = (TextView) findViewById(R.id.detail_finish_mobile);
        jiesuan=(TextView)findViewById(R.id.detail_finish_jiesuan);
        mMoney = (TextView) findViewById(R.id.detail_finish_money);
        mOrder_id = getIntent().getIntExtra("orderid", 0);
    }

    @Override
    public void initDatas() {
        // The User-Token header carries the value saved in SPUtils under "token", with "" given as
        // the fallback, and Device-Type is fixed to android.
        OkGo.post("https://api.example/mifeng/mem/order_details")
                .headers("User-Token",(String) SPUtils.get(this,"token",""))
                .headers("Device-Type", "android")
                .params("order_id", mOrder_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"lw");
                        // No code check is made here: an error reply with no data shows its msg.
                        OrderDetailBean orderDetailBean = new Gson().fromJson(s, OrderDetailBean.class);
                        // With no data there is nothing to show, so the toast is the only
                        // feedback, and the early return keeps the setters below from reading a
                        // null data.
                        if (orderDetailBean.data == null) {
                            T.showShort(OrdercheckedfinishActivity.this, orderDetailBean.msg);
                            return;
                        }
                        mAddress.setText(orderDetailBean.data.user_space);
                        mDetail_bookcom.setText(orderDetailBean.data.book_com);
                        mDetail_bookname.setText(orderDetailBean.data.book_name);
                        // Four spaces separate the two prices, so 1 and 5 give "1/天    5/周".
                        mDanjia.setText(orderDetailBean.data.daily_price+"/天    "+ orderDetailBean.data.weekly_price+"/周");
                        // deal_money is shown with a yuan sign in front, so 12 reads ￥12.
                        mMoney.setText("￥"+orderDetailBean.data.deal_money);
                        // The cover URL is the image host plus book_img, and stationbitmap serves
                        // as both the placeholder and the error image.
                        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(mImg, "https://images.example/" + orderDetailBean.data.book_img,R.drawable.stationbitmap,R.drawable.stationbitmap);
                        String StrTime1 = TimeUtils.getStrTime2(orderDetailBean.data.create_time);
                        create.setText(StrTime1);
                        mNumber.setText(orderDetailBean.data.order_num);
                        mDetail_truename.setText(orderDetailBean.data.true_name);
                        mMobile.setText(orderDetailBean.data.mobile);
                        // end_time goes through the same TimeUtils.getStrTime2 formatting as
                        // create_time and fills the settlement field.
                        String StrTime2 = TimeUtils.getStrTime2(orderDetailBean.data.end_time);
                        jiesuan.setText(StrTime2);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // DialogCallback's own error handling runs first, and then the message is
                        // logged.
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
                // This comes right after finish() so that pop_in and pop_out replace the default
                // exit transition.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
    }


}
