/*
 * Shows one book's details and lets the user borrow it, either by posting an order over HTTP or by
 * opening a bookcase compartment through a WebSocket. initViews reads the intent extras and uses
 * detail_type to choose which action row is visible. initDatas then fetches the detail from one of
 * two endpoints; the response fills the header views and builds the intro and comment tabs. The
 * socket path needs a timestamp, either passed in or read from a scanned code in onActivityResult,
 * before connect sends the open-door request, and the reply code decides the next screen.
 * CloseSocket ends the socket subscription from the top-left image, from the progress dialog's key
 * listener, after a socket reply and in onDestroy.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andsync.xpermission.XPermissionUtils;
import com.bumptech.glide.Glide;
import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.example.library.utils.loaddialog.CustomProgressDialog;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSuccessActivity;
import com.melridex.shuji.xhs.adapter.FragmentAdapter;
import com.melridex.shuji.xhs.bean.BookDetails;
import com.melridex.shuji.xhs.bean.JieShuGzBean;
import com.melridex.shuji.xhs.bean.JieShuOkBean;
import com.melridex.shuji.xhs.bean.Ordersucesce;
import com.melridex.shuji.xhs.fragment.IntroFragment;
import com.melridex.shuji.xhs.fragment.commentFragment;
import com.melridex.shuji.xhs.upgrade.DialogUtil;
import com.melridex.shuji.xhs.upgrade.PermissionHelper;
import com.melridex.shuji.xhs.view.AutofitViewPager;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.zxing.activity.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class BookOrderActivity extends BaseActivity {


    private List<Map<String,Object>> list = null;
    private ImageView imageview;
    private TextView orider_textname;
    private TextView orider_textuser;
    private TextView orider_chubanshe_tv;
    private String bookid;
    /**
     * The default is replaced in initViews by the "booksid" extra, which is null when the intent
     * does not carry it.
     */
    private String booksid = "9";
    private TextView orider_chubanshe_time_tv;
    private TextView orider_bb_tv, tv_title;
    private TextView orider_textprice;
    private TabLayout tabLayout;
    private List<String> list_tile;
    private List<Fragment> List_fragment;
    private AutofitViewPager orider_deatils_viewpager;
    private FragmentAdapter fAdapter;
    private BookDetails.DataBean data;
    /**
     * Set only by the two detail request callbacks. BorrowBook will not post an order while this
     * or its data is null, because the order's book_id is read from it.
     */
    private BookDetails bookDetails;
    private IntroFragment introFragment;
    private com.melridex.shuji.xhs.fragment.commentFragment commentFragment;
    private Subscription subscription;
    /**
     * Holds the outgoing open-door payload built in onOpen. onMessage parses each reply into a
     * local of the same name, so replies never land here.
     */
    private JSONObject jsonObject;
    /**
     * Read once in initViews and turned into a String by concatenation. BorrowBook and the HTTP
     * requests read the token from SPUtils again instead of using this copy.
     */
    private String token = null;
    /**
     * a_id is sent as space_id in the open-door request and as address_id in the order request.
     * title is passed to OrderSuccessActivity as orderTitle.
     */
    private String a_id, title;//扫码地址信息
    private CustomProgressDialog mDia;
    private String url_book;//详情接口
    /**
     * Null or empty selects the scan flow, in which the borrow button places an HTTP order. A
     * value shows the direct borrow row and makes that button open the compartment over the
     * socket. onActivityResult overwrites it with the scanned timestamp.
     */
    private String timestamp;

    /**
     * Written as "2" right after the open-door request is sent.
     */
    private String socket_state = "1";
    private String g_state = "1";

    private LinearLayout scanRow;//正常扫码时
    private LinearLayout borrowRow;//城市编码 或 书柜密码时
    private Button saoma_button;//扫码
    private Button jieshu_button;//借书
    private String user_type;
    private RelativeLayout space_rl;//空格
    private TextView still_sapce_tv;//剩余空格数
    private TextView borrow_sapce_tv;//借书空格数
    /**
     * Must be supplied, because initViews and initDatas call equals on it directly. The recognised
     * values are 书柜借书, 商家借书 and 正常进入详情. Any other value leaves the layout's default visibility and
     * loads no detail.
     */
    private String detail_type = "";//根据界面传递过来的判断跳转的界面
    private String stillBook_Space = "";//还书空格数
    private String borrowBook_Space = "";//借书空格
    private Intent intent;
    private String address_id;
    /**
     * Read from the scanned code. Only the value "1" starts the socket flow.
     */
    private String action;//借书的标记
    /**
     * Copied from the loaded detail. orderName and orderImage go to OrderSuccessActivity, while
     * that screen's title extra comes from the title field.
     */
    private String orderName = "";
    private String orderTitle = "";
    private String orderImage = "";
    private ImageView timageKefuLeft;
    private String publication_time;

    @Override
    protected void onDestroy() {
        // This runs alongside the RxLifecycle binding made in connect, so the socket ends even if
        // that binding has not fired yet.
        super.onDestroy();
        CloseSocket();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Extras are read before any view logic because the branch below and initDatas both depend
        // on detail_type and timestamp.
        setContentView(R.layout.activity_book_order);

        bookid = getIntent().getStringExtra("bookid");
        booksid = getIntent().getStringExtra("booksid");
        address_id = getIntent().getStringExtra("address_id");
        a_id = getIntent().getStringExtra("a_id");//智能书柜详情

        timestamp = getIntent().getStringExtra("timestamp");//智能书柜详情
        title = getIntent().getStringExtra("title");//智能书柜详情

        detail_type = getIntent().getStringExtra("detail_type");//根据界面传递过来的判断跳转的界面
        borrowBook_Space = getIntent().getStringExtra("borrowBook_Space");//借书空格数
        stillBook_Space = getIntent().getStringExtra("stillBook_Space");//还书空格数

        scanRow = findViewById(R.id.xx_ll);
        borrowRow = findViewById(R.id.xx_ll2);
        imageview = findViewById(R.id.orider_image);//图片
        orider_textname = findViewById(R.id.orider_textname);//书名
        tv_title = findViewById(R.id.tv_title);//标题
        orider_textprice = findViewById(R.id.orider_textprice);//价格
        orider_textuser = findViewById(R.id.orider_textuser);//作者
        orider_chubanshe_tv = findViewById(R.id.orider_chubanshe_tv);//出版社
        orider_chubanshe_time_tv = findViewById(R.id.orider_chubanshe_time_tv);//出版时间
        orider_bb_tv = findViewById(R.id.orider_bb_tv);//书籍编号
        still_sapce_tv = findViewById(R.id.still_sapce_tv);//剩余空格数
        borrow_sapce_tv = findViewById(R.id.borrow_sapce_tv);//借书空格数
        space_rl = findViewById(R.id.space_rl);//空格
        tabLayout = findViewById(R.id.orider_tabLayout);//滑动的头布局（简介。评论）
        orider_deatils_viewpager = (AutofitViewPager) findViewById(R.id.orider_deatils_viewpager);//viewpage
        token = SPUtils.get(this, "token", "") + "";
        timageKefuLeft = (ImageView) findViewById(R.id.timage_left);
        timageKefuLeft.setVisibility(View.VISIBLE);
        // Created and shown at once. The socket reply handler dismisses it, and clickEvents gives
        // it a key listener that closes the whole screen.
        mDia = CustomProgressDialog.show(this, "正在加载中...", true, null, 50);
        timageKefuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The socket is closed before finishing so an open-door request cannot still be
                // pending when the user leaves.
                CloseSocket();
                finish();
            }
        });
        saoma_button = findViewById(R.id.saoma_button);//扫码
        jieshu_button = findViewById(R.id.jieshu_button);//借书

        // 书柜借书 picks the scan row or the direct borrow row according to whether a timestamp came
        // in. 商家借书 always shows the direct borrow row, and 正常进入详情 hides both rows and the space
        // counts.
        if (detail_type.equals("书柜借书")) {
            tv_title.setText("书籍详情");
            space_rl.setVisibility(View.VISIBLE);
            if (timestamp == null || timestamp.equals("")) {
                scanRow.setVisibility(View.VISIBLE);//正常扫码时
                borrowRow.setVisibility(View.GONE);
            } else {
                scanRow.setVisibility(View.GONE);
                borrowRow.setVisibility(View.VISIBLE);//城市编码 或 书柜密码时
            }
            // The space counts are shown exactly as the extras passed them, with no parsing or
            // default.
            still_sapce_tv.setText(stillBook_Space);//剩余格子数
            borrow_sapce_tv.setText(borrowBook_Space);//借书格子数
        } else if (detail_type.equals("商家借书")) {
            space_rl.setVisibility(View.VISIBLE);
            tv_title.setText("书籍详情");
            scanRow.setVisibility(View.GONE);
            borrowRow.setVisibility(View.VISIBLE);//城市编码 或 书柜密码时
            still_sapce_tv.setText(stillBook_Space);//剩余格子数
            borrow_sapce_tv.setText(borrowBook_Space);//借书格子数
        } else if (detail_type.equals("正常进入详情")) {
            tv_title.setText("书籍详情");
            scanRow.setVisibility(View.GONE);
            borrowRow.setVisibility(View.GONE);
            space_rl.setVisibility(View.GONE);
        }

    }
    /**
     * These hold the last reply's fields. If a reply is not valid JSON, the parse fails and they
     * keep the values from the previous reply.
     */
    private String msg;
    private int code;

    //连接Websocket
    private void connect() {
        subscription = RxWebSocket.get("wss://m.app.example/wss")
                .compose(RxLifecycle.with(BookOrderActivity.this).bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    protected void onOpen(@NonNull WebSocket webSocket) {//连接成功
                        Log.e("主页第一次连接", "11111");
                        Toast.makeText(BookOrderActivity.this, "连接成功", Toast.LENGTH_SHORT).show();
                        Log.e("书柜 借书 - - 》bookid", bookid);
                        Log.e("书柜 借书 - - 》timestamp", timestamp);
                        Log.e("书柜 借书 - - 》a_id", a_id);
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", token);
                            jsonObject.put("book_id", bookid);
                            jsonObject.put("timestamp", timestamp);
                            jsonObject.put("space_id", a_id);
                            jsonObject.put("type", "user_open_door");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webSocket.send(jsonObject.toString());
                        socket_state = "2";
                    }

                    @Override
                    protected void onMessage(@NonNull String text) {

                        Log.e("借书开格子Json", text);
                        try {
                            JSONObject jsonObject = new JSONObject(text);
                            code = jsonObject.optInt("code");
                            msg = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (code == 1) {
                            // The reply is parsed again with Gson to reach its nested data. The
                            // compartment id from getStill_id is passed on as lattice_id together
                            // with the bookid.
                            JieShuOkBean data = new Gson().fromJson(text, JieShuOkBean.class);
                            Log.e("data.getCode---", "" + data.getCode());
                            if (data.getCode() == 1) {
                                mDia.dismiss();
                                startActivity(new Intent(BookOrderActivity.this, JieShuOkActivity.class).
                                        putExtra("lattice_id", data.getData().getStill_id()).
                                        putExtra("book_id", bookid));
                                // finish only schedules the close, so CloseSocket still runs on
                                // the next line. onDestroy calls it again later.
                                finish();
                                CloseSocket();
                            }
                        } else {
                            if (code == 5) {
                                Toast.makeText(BookOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else if (code == 2) {
                                startActivity(new Intent(BookOrderActivity.this, SelectDepositActivity.class));
                                Toast.makeText(BookOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else if (code == 3) {
                                startActivity(new Intent(BookOrderActivity.this, CertificationActivity.class).putExtra("code", code + ""));
                            } else if (code == 4) {
                                Toast.makeText(BookOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                            mDia.dismiss();
                            Toast.makeText(BookOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                            CloseSocket();
                        }
                    }

                    @Override
                    protected void onMessage(@NonNull ByteString bytes) {
                        Log.d("MainActivity", bytes.toString());
                    }

                    @Override
                    protected void onReconnect() {
                        Log.d("MainActivity", "onReconnect");
                    }

                    @Override
                    protected void onClose() {
                        Log.d("MainActivity", "onClose");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initDatas() {
        if (detail_type.equals("商家借书")) {
            ShujiaData();
        } else if (detail_type.equals("书柜借书")) {
            ShujiaData();
        } else if (detail_type.equals("正常进入详情")) {
            ShangjiaData();
        }
    }

    /**
     * 初始化简介、评论标签页
     */
    private void fragmentChange() {
        list_tile = new ArrayList<>();
        list_tile.add("简介");
        list_tile.add("评论");

        //创建Fragment对象，并添加进集合中
        List_fragment = new ArrayList<>();
        introFragment = new IntroFragment(bookid, booksid,detail_type);
        commentFragment = new commentFragment(bookid, booksid,detail_type);

        List_fragment.add(introFragment);
        List_fragment.add(commentFragment);
        // setupWithViewPager below replaces these tabs with ones taken from the adapter. reflex is
        // called last so it resizes the final tab views.
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(0).toString()));
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(1).toString()));

        fAdapter = new FragmentAdapter(getSupportFragmentManager(), List_fragment, list_tile);
        orider_deatils_viewpager.setAdapter(fAdapter);
        tabLayout.setupWithViewPager(orider_deatils_viewpager);

        reflex(tabLayout);
    }

    @Override
    public void clickEvents() {
        jieshu_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a timestamp the borrow button places an HTTP order. With one, it asks
                // for confirmation and then opens the compartment over the socket.
                if (timestamp == null || timestamp.equals("")) {
                    BorrowBook();
                } else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(BookOrderActivity.this);
                    builder.build();
                    builder.content("确认打开柜门并取出书籍？").contentColor(Color.parseColor("#333333"))
                            .positiveText("确定").positiveColor(Color.parseColor("#f23030"))
                            .negativeText("取消").negativeColor(Color.parseColor("#595959"))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // The dialog is shown again only if hidden, because an earlier
                                    // socket reply dismisses it.
                                    if (mDia != null && !mDia.isShowing()) {
                                        mDia.show();
                                    }
                                    connect();
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        });

        // The scan button first explains that only the bookcase's borrow code works, then opens
        // the camera. The scanned result comes back in onActivityResult under request code 1.
        saoma_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(BookOrderActivity.this);
                builder.build();
                builder.content("亲，只有扫描" + "  “智能书柜的借书码”" + "  才能借书哦!").contentColor(Color.parseColor("#333333"))
                        .positiveText("确定").positiveColor(Color.parseColor("#f23030"))
                        .negativeText("我还没到柜子前").negativeColor(Color.parseColor("#595959"))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                OpenCamare();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Any key event that reaches the progress dialog, back included, dismisses it, closes the
        // socket and finishes the activity. Returning false leaves the key unconsumed, so the
        // dialog's own handling still runs.
        mDia.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                mDia.dismiss();
                CloseSocket();
                finish();
                return false;
            }
        });
    }

    /**
     * 借书
     */
    public void BorrowBook() {
        // An empty stored token means the user is not logged in. A toast and a login bottom sheet
        // are shown instead of the order dialog.
        if ("".equals(SPUtils.get(BookOrderActivity.this, "token", ""))) {
            //登录
            Toast.makeText(this, "亲，还没有登陆哦！", Toast.LENGTH_SHORT).show();
            new BottomDialogFragment(1).show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.build();
            builder.content("确认提交订单？")
                    .contentColor(Color.parseColor("#333333"))
                    .positiveText("确定").positiveColor(Color.parseColor("#f23030"))
                    .negativeText("取消").negativeColor(Color.parseColor("#595959"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // book_id is taken from the loaded detail rather than the bookid
                            // extra. So ordering is refused until a detail request has produced
                            // data.
                            if (bookDetails == null || bookDetails.getData() == null) {
                                Toast.makeText(BookOrderActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            OkGo.<String>post("https://m.app.example/mifeng/order/caseOrderAdd")
                                    .headers("User-Token", (String) SPUtils.get(BookOrderActivity.this, "token", ""))
                                    .headers("Device-Type", "android")
                                    .params("address_id", a_id)
                                    .params("book_id", bookDetails.getData().getBook_id())
                                    .execute(new DialogCallback(BookOrderActivity.this) {
                                        private Ordersucesce ordersucesce;

                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            Log.e("成功", "onSuccess: " + s.toString());
                                            ordersucesce = new Gson().fromJson(s, Ordersucesce.class);
                                            if (ordersucesce.getCode() == 1) {
                                                Intent intent = new Intent(BookOrderActivity.this, OrderSuccessActivity.class);
                                                intent.putExtra("state", "借阅书籍");
                                                intent.putExtra("orderName", orderName);
                                                intent.putExtra("orderTitle", title);
                                                // orderImage is the image path from the detail, not
                                                // a full image address.
                                                intent.putExtra("orderImage", orderImage);
                                                startActivity(intent);
                                            }else if (ordersucesce.getStatus() == 0) {
                                                Toast.makeText(BookOrderActivity.this, ordersucesce.getMsg(), Toast.LENGTH_SHORT).show();
                                            } else if (ordersucesce.getStatus() == 2) {
                                                Toast.makeText(BookOrderActivity.this, "未缴纳押金", Toast.LENGTH_SHORT).show();
                                                startActivity(new Intent(BookOrderActivity.this, SelectDepositActivity.class));
                                            } else if (ordersucesce.getStatus() == 3) {
                                                Toast.makeText(BookOrderActivity.this, "未认证", Toast.LENGTH_SHORT).show();
                                                startActivity(new Intent(BookOrderActivity.this, CertificationActivity.class));
                                            } else if (ordersucesce.getStatus() == 4) {
                                                Toast.makeText(BookOrderActivity.this, "退款中", Toast.LENGTH_SHORT).show();
                                            } else if (ordersucesce.getStatus() == 5) {
                                                Toast.makeText(BookOrderActivity.this, ordersucesce.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            Toast.makeText(BookOrderActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, the scanner started by OpenCamare, is handled. A null intent or an
        // empty result is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent != null) {
                String acquireResult = intent.getStringExtra("result");
                if (acquireResult == null || acquireResult.isEmpty()) {

                } else {
                    Log.e("@@@333333", acquireResult + "");
                    JieShuGzBean data;
                    // A scan that is not a JSON object matching JieShuGzBean makes Gson throw. The
                    // user gets a toast and nothing else changes.
                    try {
                        data = new Gson().fromJson(acquireResult, JieShuGzBean.class);
                    } catch (JsonSyntaxException e) {
                        Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Scanned values replace the ones from the launch intent. With action "1", for
                    // example, mDia is shown if hidden and connect sends the new timestamp.
                    address_id = data.getAddress_id();
                    timestamp = data.getTimestamp();
                    action = data.getAction();
                    if ("1".equals(action)) {
                        if (mDia != null && !mDia.isShowing()) {
                            mDia.show();
                        }
                        connect();
                    }
                }
            }
        }
    }

    /**
     * tablayout布局调用
     *
     * @param tabLayout
     */
    public void reflex(TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {//这么写是为了在布局完成后拿到tab的宽
            // The code runs inside post so that layout has finished and text widths are known.
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = dip2px(tabLayout.getContext(), 50);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A text view that still reports zero width is measured with
                            // unspecified specs, giving its natural width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距 不能用Padding因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Scales dp by display density and adds 0.5 before truncating, to round to the nearest pixel.
     * For example, 50dp at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Loads a bookcase book's detail, sending bookid as book_id and booksid as address_id. A
     * response without a data object returns early and leaves the views and tabs unbuilt.
     */
    public void ShujiaData() {
        url_book = "https://m.app.example/mifeng/case_book/caseBookDetail";
        Log.e("bbb_1", bookid + "");
        Log.e("bbb_2", booksid + "");
        OkGo.<String>post(url_book)
                .headers("User-Token", (String) SPUtils.get(BookOrderActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("book_id", bookid)
                .params("address_id", booksid)
                .execute(new DialogCallback(BookOrderActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("书柜借书data---<", s + "");
                        // A parse failure is printed and the details are left unfilled.
                        try {
                            bookDetails = new Gson().fromJson(s, BookDetails.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bookDetails == null || bookDetails.getData() == null) {
                            return;
                        }
                        data = bookDetails.getData();
                        // The book image path is appended to the image host. The placeholder stays
                        // until Glide finishes loading.
                        Glide.with(BookOrderActivity.this).load("https://images.app.example/" + data.getBook_img())
                                .placeholder(R.drawable.stationbitmap)
                                .crossFade().into(imageview);
                        orider_textname.setText(data.getBook_name());
                        // Daily and weekly prices are inserted as received. For example, 0.5 and 3
                        // read as "租借  0.5元/天 ，  3元/周 ".
                        orider_textprice.setText("租借  " + data.getDaily_price() + "元/天 ，  " + data.getWeekly_price() + "元/周 ");
                        orider_textuser.setText("作者：" + data.getAuthor());
                        orider_chubanshe_tv.setText("出版社：" + data.getPress());
                        orider_chubanshe_time_tv.setText("出版时间：" + data.getPublication_time());
                        orderName = data.getBook_name();
                        orderTitle = data.getBook_title();
                        orderImage = data.getBook_img();
                        // The tabs are built only once data exists, so the fragments never start
                        // without a loaded book.
                        fragmentChange();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * 商家借书
     */
    public void ShangjiaData() {
        // Same flow as ShujiaData but against the plain book detail endpoint, with bookid as id
        // and booksid as s_id. It also keeps the publication time in a field.
        url_book = "https://m.app.example/mifeng/book/book_detail";
        OkGo.<String>post(url_book)
                .headers("User-Token", (String) SPUtils.get(BookOrderActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("id", bookid)
                .params("s_id", booksid)
                .execute(new DialogCallback(BookOrderActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // If parsing throws, the exception is printed and bookDetails keeps its
                        // previous value, which is null on the first load. The check below then
                        // returns.
                        try {
                            bookDetails = new Gson().fromJson(s, BookDetails.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bookDetails == null || bookDetails.getData() == null) {
                            return;
                        }
                        data = bookDetails.getData();
                        Glide.with(BookOrderActivity.this).load("https://images.app.example/" + data.getBook_img())
                                .placeholder(R.drawable.stationbitmap)
                                .crossFade().into(imageview);
                        orider_textname.setText(data.getBook_name());
                        orider_textprice.setText("租借  " + data.getDaily_price() + "元/天" + "    " + data.getWeekly_price() + "元/周 ");
                        orider_textuser.setText("作者：" + data.getAuthor());
                        publication_time = data.getPublication_time();
                        orider_chubanshe_tv.setText("出版社：" + data.getPress());
                        orider_chubanshe_time_tv.setText("出版时间：" + publication_time);
                        orderName = data.getBook_name();
                        orderTitle = data.getBook_title();
                        orderImage = data.getBook_img();
                        fragmentChange();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Subscribes to the same socket URL and immediately unsubscribes. The toast shows only if that
     * subscriber sees onClose. The subscription made by connect is then ended as well.
     */
    public void CloseSocket() {
        // This local shadows the field. The field is reached through this.subscription below.
        Subscription subscription = RxWebSocket.get("wss://m.app.example/wss")
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    protected void onClose() {
                        Toast.makeText(BookOrderActivity.this, "Socket已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // This is the subscription kept by connect, and it is null if connect never ran.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    /**
     * Requests CAMERA under request code 2. Even when the permission is granted,
     * PermissionHelper.isCameraEnable must pass before CaptureActivity starts for result 1;
     * otherwise a dialog points to the permission settings.
     */
    public void OpenCamare() {
        XPermissionUtils.requestPermissions(BookOrderActivity.this, 2, new String[]
                        {Manifest.permission.CAMERA},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        if (PermissionHelper.isCameraEnable()) {
                            startActivityForResult(new Intent(BookOrderActivity.this, CaptureActivity.class), 1);
                        } else {
                            DialogUtil.showPermissionManagerDialog(BookOrderActivity.this, "相机");
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        // A denial marked as permanent goes to the settings dialog. Otherwise an
                        // explanation dialog offers to request the denied permissions again.
                        if (alwaysDenied) {
                            DialogUtil.showPermissionManagerDialog(BookOrderActivity.this, "相机");
                        } else {
                            new AlertDialog.Builder(BookOrderActivity.this)
                                    .setTitle("温馨提示")
                                    .setMessage("我们需要相机权限才能正常使用该功能")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                        @RequiresApi(api = Build.VERSION_CODES.M)
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            XPermissionUtils.requestPermissionsAgain(BookOrderActivity.this, deniedPermissions, 2);
                                        }
                                    }).show();
                        }
                    }
                });
    }
}
