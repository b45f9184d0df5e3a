/*
 * Builds a book-borrowing screen that loads one book plus the user's default delivery address from
 * the server, lets the user pick another address, and submits a borrow order after a confirmation
 * dialog. The ids come from the intent extras "bookid" and "booksid" in initViews, which must run
 * before initDatas because initDatas posts them to book_order. The address is shared through the
 * SPUtils keys spe_id, name, usermobile and useraddress. Both the book_order response and the
 * address picker result write those keys, and the order_add request reads spe_id from them. The
 * pay button only proceeds once the address detail text has been filled by one of those two paths.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.bean.BookBalanceBean;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.Ordersucesce;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class PlaceOrderActivity extends BaseActivity {


    /**
     * Value of the "bookid" extra, 0 when absent; sent as book_id to book_order.
     */
    private int mBookid;
    /**
     * Value of the "booksid" extra, 0 when absent; sent as s_id to both book_order and order_add.
     */
    private int sid;
    private ImageView mBack_img;
    private TextView mAction_tv;
    private ImageView mBack_click;
    private TextView book_name_tv;
    private TextView book_short_tv;
    private TextView auoyther_tv;
    private TextView mPay_tv;
    private LinearLayout mBorrow_ll;
    private TextView mBorrow_user;
    private TextView mBorrow_mobile;
    private TextView mBorrow_detail;
    /**
     * The fields spe_id through useraddress are assigned only in onActivityResult, and each
     * assignment is mirrored into SPUtils under the same key.
     */
    private String spe_id;
    private String name;
    private String usermobile;
    private String useraddress;
    /**
     * Holds the string form of sid, rebuilt just before each order_add request.
     */
    private String s_type;
    private TextView mPublish_tv;
    private TextView mPublish_time;
    private TextView mBook_com;
    private ImageView mBook_img;

    private TextView mBook_price;
    /**
     * Image path exactly as book_order returns it, without the image host prefix; it is passed on
     * as orderImage after a successful order.
     */
    private String mBookImage;
    private TextView book_price2;

    /**
     * These three texts come from the layout, and initViews restyles part of each one in red.
     */
    private TextView sb_peisong_gz_time_tv;
    private TextView sb_peisong_this_time_tv;
    private TextView sb_peisong_this_time_tv2;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_borrow);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mAction_tv.setText("书籍借阅");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        book_name_tv = (TextView) findViewById(R.id.book_name_tv);
        book_short_tv = (TextView) findViewById(R.id.book_short_tv);
        auoyther_tv = (TextView) findViewById(R.id.auoyther_tv);
        mPay_tv = (TextView) findViewById(R.id.borrow_payorder_tv);
        mBorrow_ll = (LinearLayout) findViewById(R.id.book_borrow_ll);
        mBorrow_user = (TextView) findViewById(R.id.book_borrow_user);
        mBorrow_mobile = (TextView) findViewById(R.id.book_borrow_mobile);
        mBorrow_detail = (TextView) findViewById(R.id.book_borrow_detail);

        mPublish_tv = (TextView) findViewById(R.id.publish_author);
        mPublish_time = (TextView) findViewById(R.id.publish_time);
        mBook_img = (ImageView) findViewById(R.id.book_img);
        mBook_com = (TextView) findViewById(R.id.book_com);

        mBook_price = (TextView) findViewById(R.id.book_price);
        book_price2 = (TextView) findViewById(R.id.book_price2);
        Intent intent = getIntent();

        sb_peisong_gz_time_tv = (TextView) findViewById(R.id.sb_peisong_gz_time_tv);
        sb_peisong_this_time_tv = (TextView) findViewById(R.id.sb_peisong_this_time_tv);
        sb_peisong_this_time_tv2 = (TextView) findViewById(R.id.sb_peisong_this_time_tv2);


        // getIntExtra falls back to 0, so a caller that omits either extra still sends 0 to the
        // server.
        mBookid = intent.getIntExtra("bookid", 0);
        sid = intent.getIntExtra("booksid", 0);

        // These locals are read from SPUtils only for the log line below; the fields of the same
        // names are left unset here.
        String spe_id = (String) SPUtils.get(this, "spe_id", "");
        String name = (String) SPUtils.get(this, "name", "");
        String usermobile = (String) SPUtils.get(this, "usermobile", "");
        String useraddress = (String) SPUtils.get(this, "useraddress", "");

        L.e(spe_id + name + usermobile + useraddress);


        // Colours the layout text red from index 5 to the end, so the text must have at least 5
        // characters or setSpan throws.
        String s1 = sb_peisong_gz_time_tv.getText().toString();
        SpannableString ss = new SpannableString(s1);
        ss.setSpan(new TextAppearanceSpan(this, R.style.style_red), 5, s1.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb_peisong_gz_time_tv.setText(ss);


        String s2 = sb_peisong_this_time_tv.getText().toString();
        SpannableString ss1 = new SpannableString(s2);
        // The red span runs from index 2 up to 15 characters before the end, so a 30-character
        // text is red at indices 2 to 14 and its last 15 stay plain. The text needs at least 17
        // characters, or the end falls before the start and setSpan throws.
        ss1.setSpan(new TextAppearanceSpan(this, R.style.style_red), 2, s2.length() - 15,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb_peisong_this_time_tv.setText(ss1);


        String s3 = sb_peisong_this_time_tv2.getText().toString();
        SpannableString ss2 = new SpannableString(s3);
        // Same scheme with 19 plain characters at the end: a 30-character text is red at indices 2
        // to 10. The text needs at least 21 characters.
        ss2.setSpan(new TextAppearanceSpan(this, R.style.style_red), 2, s3.length() - 19,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sb_peisong_this_time_tv2.setText(ss2);

    }

    @Override
    public void initDatas() {
        // Sends the session token from SPUtils as the User-Token header; an empty token is still
        // sent and is handled by the error branch below.
        PostRequest bookmsg = OkGo.post("https://m.bookapp.example/mifeng/api/book_order")
                .headers("User-Token", (String) SPUtils.get(PlaceOrderActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("book_id", mBookid).params("s_id", sid);
        bookmsg.execute(new DialogCallback(PlaceOrderActivity.this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Errors are detected by a substring test on the raw JSON, so this branch relies
                // on the server writing the code with no spaces after the colon. Any other body is
                // parsed as book data.
                if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                    ErrorBean bean = new Gson().fromJson(s, ErrorBean.class);
                    // Only the two token-related messages show the login prompt; other code 10001
                    // or 0 responses are silently ignored and leave the views as they are.
                    if (bean.msg.contains("Token不能为空") || bean.msg.contains("验证失败")) {
                        T.showShort(PlaceOrderActivity.this, "您未登录，请先登录");
                        BottomDialogFragment bottomDialog = new BottomDialogFragment(1);
                        bottomDialog.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
                    }
                }else {
                    // A body without data or data.book makes the field reads below throw a
                    // NullPointerException inside the callback.
                    BookBalanceBean balanceBean = new Gson().fromJson(s, BookBalanceBean.class);
                    L.e(s + "lw");
                    // A non-null space is the user's default address; it replaces any address
                    // previously chosen in the picker, both on screen and in SPUtils.
                    if (balanceBean.data.space != null) {
                        int id = balanceBean.data.space.id;
                        String user_space = balanceBean.data.space.user_space;
                        String area = balanceBean.data.space.area;
                        String true_name = balanceBean.data.space.true_name;
                        String mobile = balanceBean.data.space.mobile;

                        //存入默认地址信息
                        SPUtils.put(PlaceOrderActivity.this, "spe_id", "" + id);
                        SPUtils.put(PlaceOrderActivity.this, "name", true_name);
                        SPUtils.put(PlaceOrderActivity.this, "usermobile", mobile);
                        // The stored address joins area and user_space with no separator, while
                        // the detail view shows user_space alone.
                        SPUtils.put(PlaceOrderActivity.this, "useraddress", area + user_space);
                        mBorrow_user.setText(true_name);
                        mBorrow_mobile.setText(mobile);
                        mBorrow_detail.setText(user_space);

                        mBorrow_mobile.setVisibility(View.VISIBLE);
                        mBorrow_detail.setVisibility(View.VISIBLE);

                    } else {
                        // Clearing the detail text is what makes the pay button refuse to submit
                        // until an address is picked.
                        mBorrow_user.setText("请添加收货地址");
                        mBorrow_mobile.setText("");
                        mBorrow_detail.setText("");

                        mBorrow_mobile.setVisibility(View.GONE);
                        mBorrow_detail.setVisibility(View.GONE);
                    }
                    book_name_tv.setText("《" + balanceBean.data.book.book_name + "》");
                    book_short_tv.setText(balanceBean.data.book.book_com);
                    mBook_com.setText(balanceBean.data.book.book_title);
                    auoyther_tv.setText("作者：" + balanceBean.data.book.author);
                    mPublish_tv.setText("出版社：" + balanceBean.data.book.press);
                    mPublish_time.setText("出版时间：" + balanceBean.data.book.publication_time);
                    // Keeps only the relative path; the display call below prepends the image
                    // host.
                    mBookImage = balanceBean.data.book.book_img;
                    ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE)
                            .display(mBook_img, "https://images.bookapp.example/" + balanceBean.data.book.book_img, R.drawable.stationbitmap, R.drawable.stationbitmap);

                    // These two writes replace the earlier ones, so mBook_com ends up showing
                    // book_com and auoyther_tv shows the bare author without the prefix.
                    mBook_com.setText(balanceBean.data.book.book_com);
                    auoyther_tv.setText(balanceBean.data.book.author);
                    book_price2.setText(balanceBean.data.book.weekly_price);
                    mBook_price.setText(balanceBean.data.book.daily_price);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handles the failure first; here the message is only logged and
                // the screen keeps its layout text.
                super.onError(call, response, e);
                L.e(e.getMessage() + "lw");
            }
        });
    }


    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition is overridden after finish so the closing animation uses pop_in
                // and pop_out.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        //支付借阅
        mPay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //请求借阅接口
                if (TextUtils.isEmpty(mBorrow_detail.getText().toString())) {
                    // The detail text is empty both when book_order returned no space and when
                    // nothing has been chosen, so no order can be sent without an address.
                    T.showShort(PlaceOrderActivity.this, "请设置默认地址");
                } else {
                    // The dialog actually shown is built by show() at the end of this chain.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(PlaceOrderActivity.this);
                    builder.build();
                    builder.content("确认提交订单？")
                            .contentColor(Color.parseColor("#333333"))
                            .positiveText("确定")
                            .positiveColor(Color.parseColor("#f23030"))
                            .negativeText("取消")
                            .negativeColor(Color.parseColor("#f23030"))

                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // space_id and id are read again from SPUtils and the intent
                                    // at confirm time, so an address picked after the screen
                                    // loaded is the one sent.
                                    Log.e("@@@space_id", "" + (String) SPUtils.get(PlaceOrderActivity.this, "spe_id", ""));
                                    Log.e("@@@id", "" + PlaceOrderActivity.this.getIntent().getIntExtra("bookid", 0));
                                    Log.e("@@@Device-Type", "android");
                                    // The order goes out with the booksid the screen was opened
                                    // with.
                                    s_type = String.valueOf(sid);
                                    //s_id
                                    OkGo.post("https://m.bookapp.example/mifeng/order/order_add")
                                            .params("s_id", s_type)

                                            .params("space_id", (String) SPUtils.get(PlaceOrderActivity.this, "spe_id", ""))
                                            .params("id", PlaceOrderActivity.this.getIntent().getIntExtra("bookid", 0))
                                            .headers("Device-Type", "android")
                                            .headers("User-Token", (String) SPUtils.get(PlaceOrderActivity.this, "token", ""))


                                            .execute(new DialogCallback(PlaceOrderActivity.this) {
                                                // Holds the parsed reply of the most recent
                                                // order_add call made through this callback.
                                                private Ordersucesce ordersucesce;

                                                @Override
                                                public void onSuccess(String s, Call call, Response response) {
                                                    Log.e("成功", "onSuccess: " + s.toString());
                                                    // The reply is parsed without a code pre-check; the
                                                    // integer code chooses the branch below.
                                                    ordersucesce = new Gson().fromJson(s, Ordersucesce.class);

                                                    // Code 0 is a server-side refusal: its message is
                                                    // shown and nothing else happens.
                                                    if (ordersucesce.getCode() == 0) {
                                                        T.show(PlaceOrderActivity.this, "" + ordersucesce.getMsg(), Toast.LENGTH_SHORT);
                                                        return;
                                                    } else if (ordersucesce.getCode() == 1) {
                                                        // Code 1 means the order was created. The success
                                                        // screen gets the order id, the name and title
                                                        // extras this screen was opened with (null if the
                                                        // caller did not pass them) and the relative image
                                                        // path. The message is also toasted after the chain.
                                                        Intent intent = new Intent(PlaceOrderActivity.this, OrderSuccessActivity.class);
                                                        intent.putExtra("order_id", "" + ordersucesce.getOrder_id());
                                                        intent.putExtra("state", "借阅书籍");
                                                        intent.putExtra("orderName", getIntent().getStringExtra("bookname"));
                                                        intent.putExtra("orderTitle", getIntent().getStringExtra("booktitle"));
                                                        intent.putExtra("orderImage", mBookImage);
                                                        startActivity(intent);
                                                    } else if (ordersucesce.getCode() == 2) {
                                                        // Codes 2 and 3 open the deposit or certification
                                                        // screen and then fall through, so the server
                                                        // message is toasted after the fixed text.
                                                        Toast.makeText(PlaceOrderActivity.this, "未缴纳押金", Toast.LENGTH_SHORT).show();
                                                        startActivity(new Intent(PlaceOrderActivity.this, SelectDepositActivity.class));
                                                    } else if (ordersucesce.getCode() == 3) {
                                                        Toast.makeText(PlaceOrderActivity.this, "未认证", Toast.LENGTH_SHORT).show();
                                                        startActivity(new Intent(PlaceOrderActivity.this, CertificationActivity.class));
                                                    } else if (ordersucesce.getCode() == 4) {
                                                        // Codes 4 and 5 return early, so only their own
                                                        // toast shows.
                                                        Toast.makeText(PlaceOrderActivity.this, "退款中", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    } else if (ordersucesce.getCode() == 5) {
                                                        Toast.makeText(PlaceOrderActivity.this, ordersucesce.getMsg(), Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // Reached for codes 1, 2 and 3 and for any code not
                                                    // listed above.
                                                    T.show(PlaceOrderActivity.this, "" + ordersucesce.getMsg(), Toast.LENGTH_SHORT);
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                    // On a failed request the toast shows the call's
                                                    // string form with a fixed suffix instead of a
                                                    // server message.
                                                    T.show(PlaceOrderActivity.this, call.toString() + "22222", Toast.LENGTH_SHORT);
                                                }
                                            });
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Cancelling only closes the dialog; no request is sent.
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });
        mBorrow_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag extra is passed to the address list, and the result comes back through
                // onActivityResult with request code 0.
                Intent intent = new Intent(PlaceOrderActivity.this, OftenUseAddressActivity.class);
                intent.putExtra("flag",true);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume, so the book and address shown stay those from the first
        // initDatas call or the picker.
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode 1 is handled, whatever the request code; the returned intent is assumed
        // non-null in that case.
        if (resultCode == 1) {
            spe_id = intent.getStringExtra("id");
            name = intent.getStringExtra("name");
            usermobile = intent.getStringExtra("mobile");
            useraddress = intent.getStringExtra("address");
            // Persisting the picked address means the next order_add sends this id as space_id,
            // until a later book_order response with a space overwrites it.
            SPUtils.put(PlaceOrderActivity.this,"spe_id",spe_id);
            SPUtils.put(PlaceOrderActivity.this,"name",name);
            SPUtils.put(PlaceOrderActivity.this,"usermobile",usermobile);
            SPUtils.put(PlaceOrderActivity.this,"useraddress",useraddress);
            mBorrow_user.setText(name);
            mBorrow_mobile.setText(usermobile);
            // Unlike initDatas, the detail shows the full address string from the picker, and any
            // non-empty value unblocks the pay button.
            mBorrow_detail.setText(useraddress);
            mBorrow_mobile.setVisibility(View.VISIBLE);
            mBorrow_detail.setVisibility(View.VISIBLE);
        }
    }
}
