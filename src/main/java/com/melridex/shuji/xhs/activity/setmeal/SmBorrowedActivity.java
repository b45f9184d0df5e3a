/*
 * Shows one book-package loan fetched by an id from the launching intent, lets the user pick a
 * delivery address and submits an order for it. initViews reads the "id" and "src" extras and
 * binds the views that initDatas later fills from the first package entry and the first address
 * entry of the server response. clickEvents wires the back, pay and address controls. Pay goes
 * through a confirm dialog to RequestSmAddOrder, which uses the response stored in data and the
 * address id that onActivityResult stores in spe_id, then sends the user to a screen chosen by the
 * server's result code.
 */
package com.melridex.shuji.xhs.activity.setmeal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSmPayActivity;
import com.melridex.shuji.xhs.bean.RequestTaoCanBean;
import com.melridex.shuji.xhs.bean.TaoCanJyDetailBean;
import com.melridex.shuji.xhs.view.XCRoundRectImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shares state across its callbacks through fields: the detail response, the picked address and
 * the last order result.
 */
public class SmBorrowedActivity extends BaseActivity {
    private ImageView mBack_img;

    private XCRoundRectImageView sb_iv;

    private TextView mAction_tv;
    private TextView sb_price_tv;
    private TextView sb_peisong_price_tv;
    private TextView sb_user_phone_tv;

    //送货地址
    private TextView sb_user_address_tv;
    private TextView sb_user_name_tv;
    private TextView sb_tc_tv;

    private RelativeLayout sb_address_rl;

    //套餐标题
    private TextView sm_title_tv;

    //套餐描述
    private TextView sm_ms_tv;

    private TextView sb_peisong_gz_time_tv;
    private TextView sb_pay_tv;
    private TextView sb_peisong_this_time_tv;
    private TextView sb_peisong_this_time_tv2;

    /**
     * Package order id from the intent extra "id", posted as the "id" parameter of the detail
     * request.
     */
    private String id;
    /**
     * These five values are copied from the first package entry when the detail response arrives.
     */
    private String tc_name;
    private String tc_start_time;
    private String tc_end_time;
    private String tc_price;
    private String tc_day;


    /**
     * Parsed detail response, null until the first successful reply; RequestSmAddOrder does
     * nothing while it is null.
     */
    TaoCanJyDetailBean data;
    /**
     * Last order-submit reply; orderId is read from it before its code is checked, so it is set
     * even when the order fails.
     */
    RequestTaoCanBean dataRequestTaoCan;
    private String orderId;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sm_b_layout);

        id = getIntent().getStringExtra("id");
        // Drawable resource id used as the cover image once the detail reply arrives; it is 0 when
        // the extra is absent.
        src = getIntent().getIntExtra("src", 0);

        mBack_img = findViewById(R.id.back_img);

        sb_iv = findViewById(R.id.sb_iv);

        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("套餐借阅详情");

        mBack_img.setVisibility(View.VISIBLE);
        sb_price_tv = findViewById(R.id.sb_price_tv);
        sb_peisong_price_tv = findViewById(R.id.sb_peisong_price_tv);

        sb_user_phone_tv = findViewById(R.id.sb_user_phone_tv);
        sb_user_name_tv = findViewById(R.id.sb_user_name_tv);
        sb_user_address_tv = findViewById(R.id.sb_user_address_tv);
        sb_peisong_gz_time_tv = findViewById(R.id.sb_peisong_gz_time_tv);
        sb_peisong_this_time_tv = findViewById(R.id.sb_peisong_this_time_tv);
        sb_peisong_this_time_tv2 = findViewById(R.id.sb_peisong_this_time_tv2);
        sb_tc_tv = findViewById(R.id.sb_tc_tv);
        sb_pay_tv = findViewById(R.id.sb_pay_tv);

        sm_title_tv = findViewById(R.id.sm_title_tv);
        sm_ms_tv = findViewById(R.id.sm_ms_tv);

        sb_address_rl = findViewById(R.id.sb_address_rl);

    }

    @Override
    public void initDatas() {
        // The token comes from SPUtils and is "" when none is stored. With
        // REQUEST_FAILED_READ_CACHE the request goes to the network first and falls back to the
        // cached body under "smbookfragment" only when it fails; that key is the same for every
        // id.
        OkGo.post("https://m.bookshop.example/mifeng/api/pachage_order")
                .headers("User-Token", (String) SPUtils.get(SmBorrowedActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("id", id)
                .cacheKey("smbookfragment")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("7777777777777777", "onSuccess: " + s.toString());
                        data = new Gson().fromJson(s, TaoCanJyDetailBean.class);
                        if (data != null) {
                            // The cover is set before the empty check, so it shows even when the
                            // package list is empty.
                            sb_iv.setImageResource(src);

                            // With no package entry the method returns before any text or span is
                            // set, so the screen keeps its layout defaults. data stays set, so
                            // RequestSmAddOrder will also stop at its own empty-list check.
                            if (data.getData().getBook().size() == 0 || data.getData().getBook().isEmpty()) {
                                return;
                            } else {
                                // Only the first package entry is used; any further entries are
                                // ignored.
                                tc_name = data.getData().getBook().get(0).getBook_pachage_name();
                                tc_day = data.getData().getBook().get(0).getBook_pachage_ready_day();
                                tc_start_time = data.getData().getBook().get(0).getCreate_time();
                                tc_end_time = data.getData().getBook().get(0).getCreate_time();
                                tc_price = data.getData().getBook().get(0).getBook_pachage_price();

                                sm_title_tv.setText(data.getData().getBook().get(0).getBook_pachage_name());
                                sm_ms_tv.setText(data.getData().getBook().get(0).getBook_pachage_sub());

                                sb_price_tv.setText(data.getData().getBook().get(0).getBook_pachage_price());

                                // With no address from the server the phone view shows a prompt
                                // and the name and address views are hidden. The address text is
                                // not set here, which is what showConfirmDialog tests before
                                // allowing an order.
                                if (data.getData().getSpace().size() == 0 || data.getData().getSpace().isEmpty()) {
                                    sb_user_phone_tv.setText("请添加地址信息");
                                    sb_user_name_tv.setVisibility(View.GONE);
                                    sb_user_address_tv.setVisibility(View.GONE);
                                } else {
                                    sb_user_name_tv.setVisibility(View.VISIBLE);
                                    sb_user_address_tv.setVisibility(View.VISIBLE);

                                    sb_user_phone_tv.setText(data.getData().getSpace().get(0).getMobile());
                                    sb_user_name_tv.setText(data.getData().getSpace().get(0).getTrue_name());
                                    sb_user_address_tv.setText(data.getData().getSpace().get(0).getArea());
                                }

                                // "套餐价格 ￥" is six characters, so the red span runs from index 6 up
                                // to, but not including, the final "元". For a price of "99" the
                                // text is "套餐价格 ￥99元", nine characters long, and the span covers
                                // indexes 6 to 8, which is "99".
                                String tc_Content = "套餐价格 ￥" + data.getData().getBook().get(0).getBook_pachage_price() + "元";
                                SpannableString tc_spannableString = new SpannableString(tc_Content);
                                TextAppearanceSpan redSpan = new TextAppearanceSpan(SmBorrowedActivity.this, R.style.style_red);
                                tc_spannableString.setSpan(redSpan, 6, tc_Content.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                sb_tc_tv.setText(tc_spannableString);

                                // The three spans below read their text from the layout and
                                // red-style it from fixed offsets to an end counted back from its
                                // length. setSpan throws when the end falls before the start, so
                                // this text needs at least 5 characters, the next at least 17 and
                                // the one after at least 21.
                                String time_gz_Content = sb_peisong_gz_time_tv.getText().toString();
                                SpannableString time_gz_spannableString = new SpannableString(time_gz_Content);
                                TextAppearanceSpan redSpan2 = new TextAppearanceSpan(SmBorrowedActivity.this, R.style.style_red);
                                time_gz_spannableString.setSpan(redSpan2, 5, time_gz_Content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                sb_peisong_gz_time_tv.setText(time_gz_spannableString);

                                String time_this_Content = sb_peisong_this_time_tv.getText().toString();
                                SpannableString time_this_spannableString = new SpannableString(time_this_Content);
                                TextAppearanceSpan redSpan3 = new TextAppearanceSpan(SmBorrowedActivity.this, R.style.style_red);
                                time_this_spannableString.setSpan(redSpan3, 2,
                                        time_this_Content.length() - 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                sb_peisong_this_time_tv.setText(time_this_spannableString);

                                String time_this_Content2 = sb_peisong_this_time_tv2.getText().toString();
                                SpannableString time_this_spannableString2 = new SpannableString(time_this_Content2);
                                TextAppearanceSpan redSpan4 = new TextAppearanceSpan(SmBorrowedActivity.this, R.style.style_red);
                                time_this_spannableString2.setSpan(redSpan4, 2,
                                        time_this_Content2.length() - 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                sb_peisong_this_time_tv2.setText(time_this_spannableString2);
                            }
                        }
                    }

                    // The cached body is only logged here; the views are filled only in onSuccess.
                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are told apart by matching the exception's text. A failed
                        // connection and a timeout get fixed messages; anything else shows the
                        // exception's own message.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(SmBorrowedActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(SmBorrowedActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(SmBorrowedActivity.this, e.getMessage());
                        }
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

        sb_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });

        //选择地址
        sb_address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmBorrowedActivity.this, OftenUseAddressActivity.class);
                intent.putExtra("flag", true);
                startActivityForResult(intent, 0);
            }
        });
    }


    private void showConfirmDialog() {

        // The address view's text stands in for "an address is set", whether it came from the
        // server reply or from the picker.
        if (TextUtils.isEmpty(sb_user_address_tv.getText().toString())) {
            T.showShort(SmBorrowedActivity.this, "请设置默认地址");
            return;
        }


        MaterialDialog.Builder builder = new MaterialDialog.Builder(SmBorrowedActivity.this);
        builder.build();
        builder.content("确定提交订单？").positiveText("确定").positiveColor(Color.parseColor("#f23030"))
                .negativeText("取消").positiveColor(Color.parseColor("#f23030"))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The order is sent only on the confirm button; the cancel button just
                        // dismisses the dialog.
                        RequestSmAddOrder();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Posts the order for the first package entry and reacts to the reply's code; it is reached
     * from the confirm dialog.
     */
    public void RequestSmAddOrder() {
        if (data == null) {
            return;
        }
        // An order needs at least one package entry, whose first is sent as p_id, and an address:
        // the picked one, or else the first server entry, sent as space_id. Otherwise nothing is
        // sent and the user gets no message.
        if (data.getData().getBook().size() == 0 || data.getData().getBook().isEmpty()
                || (spe_id == null && (data.getData().getSpace().size() == 0 || data.getData().getSpace().isEmpty()))) {
            return;
        } else {
            OkGo.post("https://m.bookshop.example/mifeng/order/add_pachage_order")
                    .headers("User-Token", (String) SPUtils.get(SmBorrowedActivity.this, "token", ""))
                    .headers("Device-Type", "android")
                    .params("p_id", data.getData().getBook().get(0).getId())
                    .params("space_id", spe_id != null ? spe_id : String.valueOf(data.getData().getSpace().get(0).getId()))
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("套餐下单成功-->", "onSuccess: " + s.toString());
                            dataRequestTaoCan = new Gson().fromJson(s, RequestTaoCanBean.class);
                            orderId = dataRequestTaoCan.getOrder_id();

                            // Codes 0, 4 and 5 stop after one toast. Codes 1, 2 and 3 open the
                            // payment, deposit or certification screen and then also reach the
                            // server-message toast below; any other code shows only that message.
                            // For code 2, for example, the user sees "未缴纳押金",
                            // SelectDepositActivity starts, and then the message toast follows.
                            if (dataRequestTaoCan.getCode() == 0) {
                                T.show(SmBorrowedActivity.this, dataRequestTaoCan.getMsg() + "", Toast.LENGTH_SHORT);
                                return;
                            } else if (dataRequestTaoCan.getCode() == 1) {
                                // The payment screen gets the order id from this reply as the
                                // "orderId" extra.
                                startActivity(new Intent(SmBorrowedActivity.this, OrderSmPayActivity.class).putExtra("orderId", orderId));//跳转至支付套餐
                            } else if (dataRequestTaoCan.getCode() == 2) {
                                Toast.makeText(SmBorrowedActivity.this, "未缴纳押金", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(SmBorrowedActivity.this, SelectDepositActivity.class));//选择押金
                            } else if (dataRequestTaoCan.getCode() == 3) {
                                Toast.makeText(SmBorrowedActivity.this, "未认证", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(SmBorrowedActivity.this, CertificationActivity.class));
                            } else if (dataRequestTaoCan.getCode() == 4) {
                                Toast.makeText(SmBorrowedActivity.this, "退款中！", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (dataRequestTaoCan.getCode() == 5) {
                                T.show(SmBorrowedActivity.this, dataRequestTaoCan.getMsg() + "", Toast.LENGTH_SHORT);
                                return;
                            }
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null on.
                            T.show(SmBorrowedActivity.this, dataRequestTaoCan.getMsg() + "", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            // As in the detail request, a cached reply is only logged and never
                            // acted on.
                            super.onCacheSuccess(s, call);
                            L.e("oncachesuccesslw");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Same text matching as the detail request's error handler.
                            if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                T.showShort(SmBorrowedActivity.this, "网络连接失败，请检查网络。");
                            } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                T.showShort(SmBorrowedActivity.this, "网络连接超时，请检查网络。");
                            } else {
                                T.showShort(SmBorrowedActivity.this, e.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * Address id returned by the picker, null until a pick arrives; when set it replaces the
     * server's first address in the order. The other three fields hold the picked contact's name,
     * phone and address text.
     */
    private String spe_id;
    private String name;
    private String usermobile;
    private String useraddress;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled, and the request code is not checked. The data parameter
        // is the returned Intent and hides the field of the same name inside this method.
        if (resultCode == 1) {
            spe_id = data.getStringExtra("id");
            name = data.getStringExtra("name");
            usermobile = data.getStringExtra("mobile");
            useraddress = data.getStringExtra("address");

            // The pick is also written to shared preferences under these four keys.
            SPUtils.put(SmBorrowedActivity.this, "spe_id", spe_id);
            SPUtils.put(SmBorrowedActivity.this, "name", name);
            SPUtils.put(SmBorrowedActivity.this, "usermobile", usermobile);
            SPUtils.put(SmBorrowedActivity.this, "useraddress", useraddress);

            // Writing the address text here is what lets showConfirmDialog pass its empty-address
            // check.
            sb_user_name_tv.setText(name);
            sb_user_phone_tv.setText(usermobile);
            sb_user_address_tv.setText(useraddress);

            sb_user_phone_tv.setVisibility(View.VISIBLE);
            sb_user_address_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set from the "src" intent extra in initViews and used as the image resource in initDatas.
     */
    int src;
}
