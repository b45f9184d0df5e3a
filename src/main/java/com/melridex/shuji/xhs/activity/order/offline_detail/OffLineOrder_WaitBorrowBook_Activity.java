/*
 * Shows an offline borrow order that is waiting for the book to be taken, then watches for the
 * borrow result over a WebSocket. initViews binds the views and reads order_id from the intent,
 * and initDatas relies on it, so initViews must run first. initDatas posts that id with the stored
 * token; on a response code of 1 it opens the socket through connect and fills the views. The
 * first text message on the socket decides the outcome: code 1 shows a dialog that leads to
 * OffLineOrder_WaitHuanBook_Activity with the same order_id, and any other code shows the message
 * in a toast. After either outcome, CloseSocket ends the subscription.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OfoWaitBorrowBookBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class OffLineOrder_WaitBorrowBook_Activity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.ofo_bb_shpping_name_tv)
    TextView ofo_bb_shpping_name_tv;
    @BindView(R.id.ofo_bb_name_tv)
    TextView ofo_bb_name_tv;
    @BindView(R.id.ofo_bb_price_tv)
    TextView ofo_bb_price_tv;
    @BindView(R.id.ofo_bb_num_tv)
    TextView ofo_bb_num_tv;
    @BindView(R.id.ofo_bb_erweima_iv)
    ImageView ofo_bb_erweima_iv;
    @BindView(R.id.ofo_bb_shpping_name_tv2)
    TextView ofo_bb_shpping_name_tv2;
    @BindView(R.id.ofo_bb_shpping_address_tv)
    TextView ofo_bb_shpping_address_tv;
    @BindView(R.id.ofo_bb_shpping_phone_tv)
    TextView ofo_bb_shpping_phone_tv;


    /**
     * Both this field and data are only set inside the success callback, so they stay null until
     * the detail request has answered.
     */
    OfoWaitBorrowBookBean borrowBookBean;
    OfoWaitBorrowBookBean.DataBean data;
    /**
     * Read from the "order_id" extra; it is null if the extra is absent. It is sent to the server
     * and forwarded to the next activity.
     */
    private  String order_id;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be inflated before ButterKnife.bind, because bind looks the views up in
        // it.
        setContentView(R.layout.ofo_bb_layout);
        ButterKnife.bind(this);
        action_tv.setText("订单详情");
        order_id =getIntent().getStringExtra("order_id");
    }

    @Override
    public void initDatas() {
        // Sends type "4" and order_id as form parameters. The token header falls back to an empty
        // string when no token is stored.
        OkGo.post("https://m.app-server.example/mifeng/order/bookOrderDetails")
                .headers("User-Token", (String) (SPUtils.get(this,"token","")))
                .headers("Device-Type", "android")
                .params("type","4",new boolean[0])
                .params("order_id",order_id,new boolean[0])
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("dai_jieyue------>" + s);
                        // A plain substring check on the raw JSON. The method returns early only
                        // when code is 10001 or 0 and msg contains one of the two login phrases.
                        // Any other response falls through and is parsed as the order bean, where
                        // only code 1 changes the screen.
                        if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                            Gson gson = new Gson();
                            ErrorBean errorBean = gson.fromJson(s,ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")){
                                Toast.makeText(OffLineOrder_WaitBorrowBook_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        borrowBookBean = new Gson().fromJson(s,OfoWaitBorrowBookBean.class);
                        data = borrowBookBean.getData();
                        if (borrowBookBean.getCode()==1){
                            // The socket is opened before the views are filled, and only for a
                            // successful detail response.
                            connect();
                            ofo_bb_shpping_name_tv.setText(data.getComp_name());
                            ofo_bb_name_tv.setText(data.getBook_name());
                            // Joins the daily and weekly prices; for example, a daily price of 1
                            // and a weekly price of 5 give "￥1/天 ￥5/周".
                            ofo_bb_price_tv.setText("￥"+data.getDaily_price()+"/天"+" ￥"+data.getWeekly_price()+"/周");
                            ofo_bb_num_tv.setText(data.getRound_code());
                            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(
                                    ofo_bb_erweima_iv,"https://images.app-server.example/"+data.getCode_img());
                            ofo_bb_shpping_name_tv2.setText(data.getComp_name());
                            ofo_bb_shpping_address_tv.setText("商家地址："+data.getUser_space());
                            ofo_bb_shpping_phone_tv.setText("联系电话："+data.getComp_phone());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The parent DialogCallback handling runs first; then the exception
                        // message is shown and logged.
                        super.onError(call, response, e);
                        T.showShort(OffLineOrder_WaitBorrowBook_Activity.this, e.getMessage());
                        L.e(e.getMessage()+"lw");
                    }
                });
    }

    @Override
    public void clickEvents() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * jsonObject, code and msg are written by the socket callbacks rather than held as locals.
     */
    JSONObject jsonObject;
    int code;
    String msg;
    /**
     * Keeps the subscription made by connect so that CloseSocket can end it.
     */
    private Subscription subscription;

    private void connect() {
        // bindOnDestroy ties the subscription to this activity, so it also ends when the activity
        // is destroyed, even if no message ever arrives.
        subscription = RxWebSocket.get("wss://m.app-server.example/wss").compose(RxLifecycle.with(this)
                .bindOnDestroy())//当前Activity生命周期绑定
                .subscribe(new WebSocketSubscriber() {

                    @Override
                    protected void onOpen(@NonNull WebSocket webSocket) {
                        Log.e("主页第一次连接", "11111");
                        // The first frame after opening carries the stored token and an empty
                        // type.
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("token", "" + SPUtils.get(OffLineOrder_WaitBorrowBook_Activity.this, "token", ""));
                            jsonObject.put("type", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        webSocket.send(jsonObject.toString());
                    }

                    @Override
                    protected void onMessage(@NonNull String text) {
                        Log.e("借书开格子Json", text);

                        try {
                            // This local shadows the jsonObject field, which keeps the frame sent
                            // on open.
                            JSONObject jsonObject = new JSONObject(text);
                            // optInt gives 0 and optString gives "" when a key is missing, so a
                            // message without a code takes the toast branch.
                            code = jsonObject.optInt("code");
                            msg = jsonObject.optString("msg");
                            if (code == 1) {
                                MaterialDialog.Builder builder = new MaterialDialog.Builder(OffLineOrder_WaitBorrowBook_Activity.this);
                                builder.build();
                                builder.content("借阅成功！")
                                        .positiveColor(Color.parseColor("#f23030"))
                                        .negativeText("我知道了")
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Moves on to the next order screen with the same
                                                // order_id. finish then removes this screen, so
                                                // pressing back does not return to it.
                                                Intent intent = new Intent(OffLineOrder_WaitBorrowBook_Activity.this,OffLineOrder_WaitHuanBook_Activity.class);
                                                intent.putExtra("order_id",order_id);
                                                startActivity(intent);
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();

                            } else  {
                                Toast.makeText(OffLineOrder_WaitBorrowBook_Activity.this, msg+"", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This runs after either branch and after a parse failure as well, so the
                        // socket handles only one text message.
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
                        // Only delegates to the base subscriber's error handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * Subscribes to the same URL and immediately unsubscribes, which closes the socket according
     * to the comment below. The subscription made by connect is then ended as well.
     */
    public void CloseSocket() {
        Subscription subscription = RxWebSocket.get("wss://m.app-server.example/wss").subscribe(new WebSocketSubscriber() {
            @Override
            protected void onClose() {
            }

        });
        // 当不再订阅时主动关闭WebSocket
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // this.subscription is the field set by connect, not the local of the same name declared
        // above.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

}
