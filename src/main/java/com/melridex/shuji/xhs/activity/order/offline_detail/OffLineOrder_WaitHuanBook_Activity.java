/*
 * Shows one offline book order that is waiting to be returned, and drives the return from scanning
 * a cabinet code to a server push that confirms it. initViews binds the views and reads order_id,
 * and initDatas posts for the order details. When that reply's code is 1, it fills the labels,
 * loads the images and asks for coarse location. A location fix re-posts the same request with lat
 * and lon to fill the nearby list, then stops updates. A scan result goes through onActivityResult
 * into OpenGzDialog, while the shop button opens a web socket whose first text message either
 * confirms the return and moves to the payment screen or shows the server's message.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andsync.xpermission.XPermissionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.Ofo_Detail_Adapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.JieShuGzBean;
import com.melridex.shuji.xhs.bean.order.OfoWaitHuanBookBean;
import com.melridex.shuji.xhs.upgrade.DialogUtil;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.utils.StartZxingCodeUtils;
import com.melridex.shuji.xhs.view.dialogfragment.OpenGzDialog;
import com.lzy.okgo.OkGo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Description:离线待还书详情
 */

public class OffLineOrder_WaitHuanBook_Activity extends BaseActivity implements TencentLocationListener {
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.ofo_whbjyitem_iv)
    ImageView ofo_whbjyitem_iv;
    @BindView(R.id.ofo_whb_title_tv)
    TextView ofo_whb_title_tv;
    @BindView(R.id.ofo_whbjyitem_name_tv)
    TextView ofo_whbjyitem_name_tv;
    @BindView(R.id.ofo_whbjyitem_state_tv)
    TextView ofo_whbjyitem_state_tv;
    @BindView(R.id.ofo_whbjyitem_ms_tv)
    TextView ofo_whbjyitem_ms_tv;
    @BindView(R.id.ofo_whbjyitem_day_tv)
    TextView ofo_whbjyitem_day_tv;
    @BindView(R.id.ofo_whbjyitem_time_tv)
    TextView ofo_whbjyitem_time_tv;
    @BindView(R.id.ofo_whbjyitem_all_price_tv)
    TextView ofo_whbjyitem_all_price_tv;
    @BindView(R.id.ofo_whbjyitem_price_tv)
    TextView ofo_whbjyitem_price_tv;
    @BindView(R.id.ofo_detail_fl)
    FrameLayout frameLayout;
    @BindView(R.id.ofo_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.ofo_detail_gone_rl)
    RelativeLayout relativeLayout;
    @BindView(R.id.ofo_detail_nsv)
    NestedScrollView scrollView;
    @BindView(R.id.ofo_detail_close_iv)
    ImageView ofo_detail_close_iv;
    @BindView(R.id.ofo_whb_erweima_iv)
    ImageView ofo_whb_erweima_iv;
    @BindView(R.id.ofo_detail_num_tv)
    TextView ofo_detail_num_tv;
    @BindView(R.id.ofo_gz_rb_tv)
    TextView ofo_gz_rb_tv;
    @BindView(R.id.ofo_shop_rb_tv)
    TextView ofo_shop_rb_tv;
    @BindView(R.id.ofo_detail_gone_rl1)
    RelativeLayout ofo_detail_gone_rl1;
    @BindView(R.id.ofo_detail_gone_rl2)
    RelativeLayout ofo_detail_gone_rl2;
    /**
     * Last parsed reply; it is replaced by both the detail request and the location-based one.
     */
    private OfoWaitHuanBookBean ofoWaitHuanBookBean;
    private TencentLocationManager mLocationManager;
    /**
     * Order payload shared by both replies; the nearby reply overwrites it, so values needed
     * later, such as book_id, are copied out of the first reply.
     */
    private OfoWaitHuanBookBean.DataBean data;
    private JSONObject jsonObject;
    private String row;
    /**
     * code and msg keep the last socket message's values after onMessage returns.
     */
    int code;
    String msg;
    /**
     * Set from the first detail reply whenever it carries data, even if its code is not 1, and
     * passed to OpenGzDialog after a scan; it stays null if no such reply arrived.
     */
    private String book_id = null;
    private String address_id;
    private String order_id;
    /**
     * request_id and timestamp are filled in from a scanned code, and request_id is given the same
     * value as address_id.
     */
    private String request_id = null;
    private String timestamp = null;
    private LatLng latLngLocation;
    private String boo_id;
    /**
     * Starting coordinates; the nearby request is made only from onLocationChanged after both are
     * overwritten with the fix, so these values are never sent.
     */
    private double lat = 39.885442;
    private double lon = 116.680538;
    private String line;
    /**
     * Holds the subscription from connect2 so that CloseSocket can end it; it is null until the
     * shop button is first pressed.
     */
    private Subscription socketSubscription;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because every bound id is looked up in
        // it.
        setContentView(R.layout.ofo_whb);
        ButterKnife.bind(this);
        action_tv.setText("订单详情");
        scrollView.setFocusable(true);
        recyclerView.setFocusable(false);
        // Read once here; it goes into every order request and is passed on to OpenGzDialog and
        // the payment screen.
        order_id = getIntent().getStringExtra("order_id");
        // The manager is created here, but updates start only after the detail reply succeeds and
        // location permission is granted.
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.setCoordinateType(1);
    }


    @Override
    public void initDatas() {
        // Detail request with the stored token (an empty string when none is saved) and type 1;
        // its reply drives the whole page.
        OkGo.<String>post("https://m.bookshare.example/mifeng/order/bookOrderDetails")
                .headers("User-Token", (String) SPUtils.get(OffLineOrder_WaitHuanBook_Activity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("type", "1")
                .params("order_id", order_id)
                .execute(new DialogCallback(OffLineOrder_WaitHuanBook_Activity.this) {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        L.e("dai_huanshu------>" + s);
                        // Substring test on the raw JSON. A body with code 10001 or 0 is first
                        // parsed as ErrorBean, and if its msg holds one of the two login messages,
                        // a toast is shown and parsing stops. Any other code skips straight to the
                        // full parse below.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            // Only these two messages stop here; any other message with those
                            // codes falls through and is parsed as an order.
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                Toast.makeText(OffLineOrder_WaitHuanBook_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        ofoWaitHuanBookBean = new Gson().fromJson(s, OfoWaitHuanBookBean.class);
                        data = ofoWaitHuanBookBean.getData();
                        if (data != null) {
                            book_id = data.getBook_id();
                        }
                        // Only a code of 1 fills the page and starts the location request, so the
                        // nearby list depends on this reply succeeding first.
                        if (ofoWaitHuanBookBean.getCode() == 1) {
                            doOpenLocation();
                            ofo_whbjyitem_name_tv.setText(data.getBook_title());
                            ofo_whb_title_tv.setText(data.getBook_name());
                            // Maps deal_status to a label. A value outside "1" to "5" leaves the
                            // state label as it was, and "2" is split further by eva_status.
                            switch (data.getDeal_status()) {
                                case "1":
                                    ofo_whbjyitem_state_tv.setText("待还书");
                                    break;
                                case "2":
                                    //evastatus评价状态 0 待评价
                                    if (data.getEva_status().equals("0")) {
                                        ofo_whbjyitem_state_tv.setText("待评价");
                                    } else {
                                        ofo_whbjyitem_state_tv.setText("已完成");//已完成
                                    }
                                    break;
                                case "3":
                                    ofo_whbjyitem_state_tv.setText("待付款");
                                    break;
                                case "4":
                                    ofo_whbjyitem_state_tv.setText("待借阅");//待借阅
                                    break;
                                case "5":
                                    ofo_whbjyitem_state_tv.setText("订单已关闭");//已关闭
                                    break;
                            }
                            ofo_whbjyitem_ms_tv.setText("作者：" + data.getAuthor());
                            ofo_whbjyitem_day_tv.setText("借阅" + data.getRead_day() + "天");
                            // The borrow time is formatted by DateUtils.time from the raw
                            // create_time value.
                            ofo_whbjyitem_time_tv.setText("借阅：" + DateUtils.time(data.getCreate_time()));
                            ofo_detail_num_tv.setText(data.getRound_code());
                            // The images load only when this callback runs on the main thread;
                            // otherwise both image views keep whatever they showed before.
                            if (Util.isOnMainThread()) {
                                // Book and code image paths are relative and are joined to a fixed
                                // image host.
                                ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(ofo_whbjyitem_iv, "https://images.bookshare.example/" + data.getBook_img());
                                ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(ofo_whb_erweima_iv, "https://images.bookshare.example/" + data.getCode_img());
                            }
                            // The prefix is four characters long, so the colour span runs from
                            // index 4 to the end. With a deal_money of 12.50 the string has 9
                            // characters, and indexes 4 to 9 colour just the amount.
                            String str = "共计￥：" + data.getDeal_money();
                            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(str);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                            spannableBuilder.setSpan(foregroundColorSpan, 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ofo_whbjyitem_all_price_tv.setText(spannableBuilder);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The base callback's own error handling runs first, then the exception
                        // message is shown and logged.
                        T.showShort(OffLineOrder_WaitHuanBook_Activity.this, e.getMessage());
                        L.e(e.getMessage() + "lw");
                    }
                });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void clickEvents() {
        // The socket is closed before finish; onDestroy calls CloseSocket again, and the guard on
        // socketSubscription makes that second call harmless.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseSocket();
                finish();
            }
        });

        // First step of the return: after the user confirms, the camera scanner opens and its
        // result comes back through onActivityResult.
        ofo_gz_rb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(OffLineOrder_WaitHuanBook_Activity.this);
                builder.build();
                builder.content("是否打开书柜并归还书籍？")
                        .contentColor(Color.parseColor("#333333"))
                        .positiveText("确定").positiveColor(Color.parseColor("#f23030"))
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                StartZxingCodeUtils.doOpenCamera(OffLineOrder_WaitHuanBook_Activity.this);
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        // Shows the overlay with the nearby list and opens the socket that waits for the return
        // message; each press calls connect2 again and replaces socketSubscription.
        ofo_shop_rb_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.VISIBLE);
                connect2();
            }
        });

        // This close icon and the two outer regions below all do the same thing: hide the overlay
        // and end the socket.
        ofo_detail_close_iv.setOnClickListener(new View.OnClickListener() {//查看书店关闭
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                CloseSocket();
            }
        });
        ofo_detail_gone_rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                CloseSocket();
            }
        });
        ofo_detail_gone_rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setVisibility(View.GONE);
                CloseSocket();
            }
        });
    }

    /**
     * This subscribes to the same socket URL again and then unsubscribes that subscription
     * straight away. The toast fires only if onClose is delivered to this subscriber. The
     * subscription made by connect2 is then ended as well.
     */
    public void CloseSocket() {
        Subscription subscription = RxWebSocket.get("wss://m.bookshare.example/wss")
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    protected void onClose() {
                        Toast.makeText(OffLineOrder_WaitHuanBook_Activity.this, "Socket已关闭", Toast.LENGTH_SHORT).show();
                    }
                });

        // A null or already ended subscription is skipped, so repeated CloseSocket calls from
        // back, close, onMessage and onDestroy leave socketSubscription alone after the first.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (socketSubscription != null && !socketSubscription.isUnsubscribed()) {
            socketSubscription.unsubscribe();
        }
    }

    /**
     * Ties the socket to onDestroy through RxLifecycle, so it also ends when the activity is
     * destroyed even if no CloseSocket call is reached.
     */
    private void connect2() {
        socketSubscription = RxWebSocket.get("wss://m.bookshare.example/wss")
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    protected void onOpen(@NonNull WebSocket webSocket) {
                        Log.e("主页第一次连接", "11111");
                        // The handshake sends the stored token and an empty type; with no saved
                        // token, the "" + prefix turns the default into an empty string.
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", "" + SPUtils.get(OffLineOrder_WaitHuanBook_Activity.this, "token", ""));
                            jsonObject.put("type", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webSocket.send(jsonObject.toString());
                    }

                    @Override
                    protected void onMessage(@NonNull String text) {//服务器返回书架相关信息
                        Log.e("借书开格子Json", text);
                        try {
                            JSONObject jsonObject = new JSONObject(text);
                            // optInt gives 0 when code is missing, and that takes the toast branch
                            // with msg.
                            code = jsonObject.optInt("code");
                            msg = jsonObject.optString("msg");
                            // Code 1 means the return succeeded. The dialog's single button opens
                            // the payment screen for the same order_id and then finishes this one.
                            if (code == 1) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(OffLineOrder_WaitHuanBook_Activity.this);
                                builder.build();
                                builder.content("还书成功！").positiveColor(Color.parseColor("#f23030")).negativeText("我知道了")
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Intent intent = new Intent(OffLineOrder_WaitHuanBook_Activity.this, OffLineOrder_WaitPay_Activity.class);
                                                intent.putExtra("order_id", order_id);
                                                startActivity(intent);
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }).show();
                            } else {
                                Toast.makeText(OffLineOrder_WaitHuanBook_Activity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CloseSocket();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for request code 1 are read, and the scanned text comes from the "result"
        // extra.
        if (requestCode == 1) {
//            获取扫描到的二维码字符串
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null) {
                    Log.e("@@@333333", result + "");
                    Gson gson = new Gson();
                    JieShuGzBean jieShuGzBean;
                    // A scan that is not valid JSON for JieShuGzBean ends here without any message
                    // to the user.
                    try {
                        jieShuGzBean = gson.fromJson(result, JieShuGzBean.class);
                    } catch (JsonSyntaxException e) {
                        return;
                    }
                    if (jieShuGzBean == null) {
                        return;
                    }
                    String action = jieShuGzBean.getAction();
                    // Action "1" is accepted but does nothing here, action "0" is a return scan,
                    // and any other value is ignored.
                    if ("1".equals(action)) {
                    } else if ("0".equals(action)) {//扫码还书
                        address_id = jieShuGzBean.getAddress_id();
                        timestamp = jieShuGzBean.getTimestamp();
                        // order_id and book_id come from this screen's state, so book_id is still
                        // null if the detail reply had no data when the dialog opens.
                        request_id = address_id;
                        OpenGzDialog openGzDialog = new OpenGzDialog(address_id, timestamp, request_id, order_id, book_id);
                        openGzDialog.show(getSupportFragmentManager(), OpenGzDialog.class.getName());
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // After the base teardown, Glide requests are paused, and the socket and location updates
        // are stopped so that neither calls back into this finished activity.
        super.onDestroy();
        Glide.with(getApplicationContext()).pauseRequests();
        CloseSocket();
        stopLocation();
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Only a successful fix is used. On an error this listener keeps waiting for the next
        // update, which startLocation asks for every 60000 ms.
        if (error == TencentLocation.ERROR_OK) {
            latLngLocation = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
            lat = latLngLocation.latitude;
            // The same detail endpoint is posted again with lat and lon, and only the nearby
            // entries of that reply are used.
            lon = latLngLocation.longitude;
            //附近书店
            OkGo.<String>post("https://m.bookshare.example/mifeng/order/bookOrderDetails")
                    .headers("User-Token", (String) SPUtils.get(OffLineOrder_WaitHuanBook_Activity.this, "token", ""))
                    .headers("Device-Type", "android")
                    .params("type", "1")
                    .params("order_id", order_id)
                    .params("lat", lat)
                    .params("lon", lon)
                    .execute(new DialogCallback(OffLineOrder_WaitHuanBook_Activity.this) {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            L.e("dai_huanshu------>" + s);
                            if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                                ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                                if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                    Toast.makeText(OffLineOrder_WaitHuanBook_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            ofoWaitHuanBookBean = new Gson().fromJson(s, OfoWaitHuanBookBean.class);
                            // On code 1 the list gets a new layout manager and adapter each time;
                            // otherwise the server's msg is shown as a toast.
                            if (ofoWaitHuanBookBean.getCode() == 1) {
//                                附近的书店的适配器
                                data = ofoWaitHuanBookBean.getData();
                                recyclerView.setLayoutManager(new LinearLayoutManager(OffLineOrder_WaitHuanBook_Activity.this));
                                recyclerView.setAdapter(new Ofo_Detail_Adapter(OffLineOrder_WaitHuanBook_Activity.this, data.getNearby()));
                            } else {
                                Toast.makeText(OffLineOrder_WaitHuanBook_Activity.this, ofoWaitHuanBookBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            T.showShort(OffLineOrder_WaitHuanBook_Activity.this, e.getMessage());
                            L.e(e.getMessage() + "lw");
                        }
                    });
            // Updates stop right after the request is sent, before its reply, so one fix leads to
            // one nearby request.
            stopLocation();
        }

    }

    /**
     * Required by TencentLocationListener; status changes are not used on this screen.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Asks only for coarse location. Both grant paths may end in startLocation, and the deny paths
     * show guidance dialogs instead.
     */
    private void doOpenLocation() {
        XPermissionUtils.requestPermissions(OffLineOrder_WaitHuanBook_Activity.this, 1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new XPermissionUtils.OnPermissionListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onPermissionGranted() {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
                    // Only apps targeting below 23 are checked again here. In that case the grant
                    // reported by the callback may not reflect the real app-op state. For targets
                    // of 23 or higher, the callback's grant is used and startLocation is called.
                    if (targetSdkVersion < 23) {
//                            上下文  权限 返回值
                        if (PermissionChecker.checkSelfPermission(OffLineOrder_WaitHuanBook_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            startLocation();
                        } else {
                            DialogUtil.showPermissionManagerDialog2(OffLineOrder_WaitHuanBook_Activity.this, "定位");

                        }
                    } else {
                        startLocation();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
//                定位引导
                if (alwaysDenied) {
                    // When the user has denied for good, a DialogUtil guidance dialog is shown
                    // instead of asking again.
                    DialogUtil.showLocServiceDialog(OffLineOrder_WaitHuanBook_Activity.this);
                } else {
                    // Otherwise an explanation dialog lets the user ask again for the denied
                    // permissions with the same request code 1.
                    new AlertDialog.Builder(OffLineOrder_WaitHuanBook_Activity.this)
                            .setTitle("温馨提示")
                            .setMessage("我们需要定位权限才能正常使用该功能")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    XPermissionUtils.requestPermissionsAgain(OffLineOrder_WaitHuanBook_Activity.this, deniedPermissions, 1);
                                }
                            })
                            .show();
                }

            }
        });
    }

    /**
     * Continuous updates every 60000 ms, one minute, delivered to this activity's
     * onLocationChanged until stopLocation runs.
     */
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(60000);
//        连续定位服务 ，定位请求监听
        mLocationManager.requestLocationUpdates(request, this);
    }

    /**
     * Called after the first good fix and again in onDestroy, so it can run twice for one request.
     */
    private void stopLocation() {
        mLocationManager.removeUpdates(OffLineOrder_WaitHuanBook_Activity.this);
    }
}
