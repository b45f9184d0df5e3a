/*
 * Centered dialog for reopening a cabinet cell to return a book. Binding shows a progress dialog
 * and opens a websocket, whose onOpen sends a user_back_order request built from book_id,
 * timestamp, request_id and the stored token. A code-1 reply stores the cell's row and column and
 * closes the socket; any other code shows the server message. The confirm button posts those
 * values with order_id over HTTP and closes the dialog on success. Another button can resend the
 * socket request; Close, any key on the progress dialog and view destruction each end the
 * subscription.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.library.utils.SPUtils;
import com.example.library.utils.loaddialog.CustomProgressDialog;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.FangHaoLeBean;
import com.melridex.shuji.xhs.bean.HuanShuOkBean;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog_Center;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * 类详情：再次开柜还书
 */

@SuppressLint("ValidFragment")
public class OpenGzDialog extends BaseBottomDialog_Center {
    @BindView(R.id.ro_kuang_rl)
    RelativeLayout ro_kuang_rl;
    @BindView(R.id.ro_k_ok_tv)
    TextView ro_k_ok_tv;

    @BindView(R.id.ro_k_cancle_tv)
    TextView ro_k_cancle_tv;

    @BindView(R.id.ro_k_no_open_tv)
    TextView ro_k_no_open_tv;

    /**
     * Progress dialog created in initView; Click attaches a key listener to it, so initView must
     * run first.
     */
    private CustomProgressDialog mDia;
    /**
     * Built in onOpen and reused by the resend path; null until the first connection opens.
     */
    private JSONObject jsonObject;
    /**
     * Overwritten with request_id once a code-1 reply arrives.
     */
    private String address_id;
    private String book_id = null;
    private String request_id = null;
    private String timestamp = null;
    private String order_id;
    /**
     * Copy of book_id, set only on a code-1 reply.
     */
    private String boo_id;
    private String row;
    private String line;
    /**
     * Current websocket subscription; CloseSocket and the resend path check whether it is still
     * live.
     */
    private Subscription mSubscription;

    @SuppressLint("ValidFragment")
    public OpenGzDialog(String address_id, String timestamp, String request_id, String order_id, String book_id) {
        this.address_id = address_id;
        this.timestamp = timestamp;
        this.request_id = request_id;
        this.order_id = order_id;
        this.book_id = book_id;
    }

    private void initView(View view) {
        // Shows progress before connecting; onMessage dismisses it when the reply arrives.
        mDia = CustomProgressDialog.show(getContext(), "正在加载中...", true, null, 50);
        if (mDia != null) {
            if (!mDia.isShowing()) {
                mDia.show();
            }
        }
        connect();
    }

    void Click() {
        // Fires on every key event on the progress dialog, down and up alike, and tears down the
        // progress dialog, the socket and this dialog. Returning false leaves the event
        // unconsumed.
        mDia.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                mDia.dismiss();
                CloseSocket();
                Close();
                return false;
            }
        });
        ro_k_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts whatever the socket reply stored. Before a code-1 reply, row, line and
                // boo_id are still null.
                fanghaole(row, line, address_id, boo_id, order_id);
            }
        });
        ro_k_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Close();
            }
        });
        ro_k_no_open_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                builder.build();
                builder.content("是否打开格子并重新还书？").
                        contentColor(Color.parseColor("#333333")).
                        positiveText("确定").
                        positiveColor(Color.parseColor("#f23030")).
                        negativeText("取消").
                        onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Reshows progress, which onMessage dismisses when the reply
                                // arrives.
                                if (mDia != null) {
                                    if (!mDia.isShowing()) {
                                        mDia.show();
                                    }
                                }
                                // Resends the same request JSON over the shared socket, connecting
                                // again if it was closed. The reply arrives in the onMessage handler
                                // set up in connect.
                                if (mSubscription == null || mSubscription.isUnsubscribed()) {
                                    connect();
                                } else {
                                    RxWebSocketUtil.getInstance().send("wss://m.bookcabinet.example/wss", jsonObject.toString());
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
    }

    public void Close() {
        // Both steps are skipped once detached; onDestroyView still closes the socket.
        if (!isDetached()) {
            dismiss();
            CloseSocket();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.open_gz_dialog_layout;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
        // initView must precede Click, because it assigns mDia, which Click's key listener uses.
        initView(v);
        Click();
    }

    //连接socket
    private void connect() {
        // Each call stores a new subscription in mSubscription; the socket request itself is sent
        // from onOpen.
        mSubscription = RxWebSocket.get("wss://m.bookcabinet.example/wss").subscribe(new WebSocketSubscriber() {
            @Override
            protected void onOpen(@NonNull WebSocket webSocket) {
                Log.e("DIalogSockey第一次连接", "11111");
                Log.e("M-book_id", book_id);
                Log.e("M-timestamp", timestamp);
                Log.e("M-space_id", request_id);
                jsonObject = new JSONObject();
                try {
                    // Token is read from shared preferences, defaulting to an empty string.
                    jsonObject.put("token", SPUtils.get(getContext(), "token", "").toString());
                    jsonObject.put("book_id", book_id);
                    jsonObject.put("timestamp", timestamp);
                    jsonObject.put("space_id", request_id);
                    jsonObject.put("type", "user_back_order");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent on the socket just opened; the same JSON stays in jsonObject for resends.
                webSocket.send(jsonObject.toString());
            }

            @Override
            protected void onMessage(@NonNull String text) {
                Log.e("Json++++", text);
                Gson gson = new Gson();
                // Parses the reply into HuanShuOkBean; only code 1 counts as success.
                HuanShuOkBean bean = gson.fromJson(text, HuanShuOkBean.class);
                if (bean.getCode() == 1) {
                    mDia.dismiss();
                    row = bean.getData().getBook_row();
                    line = bean.getData().getBook_column();
                    // The address posted later becomes request_id, the same value sent here as
                    // space_id.
                    address_id = request_id;
                    boo_id = book_id;
                    Log.e("书柜返回数据", "");
                    Log.e("书柜返回数据 row", row);
                    Log.e("书柜返回数据 line", line);
                    Log.e("书柜返回数据 address_id", address_id);
                    Log.e("书柜返回数据 boo_id", boo_id);
                    CloseSocket();
                } else {
                    mDia.dismiss();
                    CloseSocket();
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // CloseSocket runs on both branches and again here; repeat calls do nothing once
                // the subscription has ended.
                CloseSocket();
            }

            @Override
            protected void onMessage(@NonNull ByteString bytes) {
                Log.e("MainActivity", bytes.toString());
            }

            @Override
            protected void onReconnect() {
                Log.e("MainActivity", "onReconnect");
            }

            @Override
            protected void onClose() {
                Log.e("MainActivity", "onClose");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("MainActivity", "onError");
            }
        });
    }

    public void fanghaole(String book_row, String book_column, String address_id, String book_id, String order_id) {
        // String.valueOf turns null arguments into the text null for logging.
        Log.e("book_row", String.valueOf(book_row));
        Log.e("book_column", String.valueOf(book_column));
        Log.e("address_id", String.valueOf(address_id));
        Log.e("book_id", String.valueOf(book_id));
        Log.e("order_id", String.valueOf(order_id));
        // The token is read from preferences again, and all five values go as request parameters;
        // DialogCallback receives the hosting activity.
        OkGo.<String>post("https://m.bookcabinet.example/mifeng/book//update_back_order")
                .headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .params("book_row", book_row)
                .params("book_column", book_column)
                .params("address_id", address_id)
                .params("book_id", book_id)
                .params("order_id", order_id)
                .execute(new DialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.e("放好了Json---->", body);
                        FangHaoLeBean bean = new Gson().fromJson(body, FangHaoLeBean.class);
                        // Code 1 confirms the return and closes the dialog. Otherwise the server
                        // message is shown and the dialog stays open.
                        if (bean.getCode() == 1) {
                            Toast.makeText(getContext(), "还书成功", Toast.LENGTH_SHORT).show();
                            Close();
                        } else {
                            Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    //主动关闭socket
    public void CloseSocket() {
        // Unsubscribes the subscription made in connect, which closes the socket.
        Subscription subscription = mSubscription;
        // Null before connect has run; a subscription that has already ended is left alone.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the socket when the view goes away, even if Close skipped it for a detached
        // fragment.
        CloseSocket();
    }
}
