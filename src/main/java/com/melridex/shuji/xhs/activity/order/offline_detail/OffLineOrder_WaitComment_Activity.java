/*
 * Shows one order's details and lets the user post a comment on it. initViews inflates and binds
 * the layout and reads order_id from the launching intent. initDatas posts that id to the
 * order-details endpoint, parses the reply into the commentBean and data fields, fills the text
 * and image views and keeps book_id. clickEvents wires the back button to finish and the submit
 * button to a second post. That post sends order_id, the stored book_id and the typed text.
 * book_id is only assigned once a details reply with code 1 has been parsed.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.CommentBean;
import com.melridex.shuji.xhs.bean.order.OfoWaitCommentBean;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineOrder_WaitComment_Activity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.ian_item_name_tv)
    TextView ian_item_name_tv;
    @BindView(R.id.ian_item_author_tv)
    TextView ian_item_author_tv;
    @BindView(R.id.ian_item_all_price_tv)
    TextView ian_item_all_price_tv;
    @BindView(R.id.ian_item_bday_tv)
    TextView ian_item_bday_tv;
    @BindView(R.id.ian_item_state_tv)
    TextView ian_item_state_tv;
    @BindView(R.id.ian_item_iv)
    ImageView ian_item_iv;
    @BindView(R.id.ian_item_time_tv)
    TextView ian_item_time_tv;
    @BindView(R.id.ofo_comment_shifu_tv)
    TextView ofo_comment_shifu_tv;
    @BindView(R.id.ofo_comment_borrow_time_tv)
    TextView ofo_comment_borrow_time_tv;
    @BindView(R.id.ofo_comment_borrow_address_tv)
    TextView ofo_comment_borrow_address_tv;
    @BindView(R.id.ofo_comment_huan_time_tv)
    TextView ofo_comment_huan_time_tv;
    @BindView(R.id.ofo_comment_huan_address_tv)
    TextView ofo_comment_huan_address_tv;
    @BindView(R.id.ofo_comment_pl_et)
    EditText ofo_comment_pl_et;
    @BindView(R.id.ofo_comment_pl_ok_tv)
    TextView ofo_comment_pl_ok_tv;

    /**
     * Read from the "order_id" intent extra, so it is null if the extra is absent. It is sent as a
     * parameter in both requests.
     */
    private String order_id;
    /**
     * Holds the last parsed details reply. The submit callback declares its own local commentBean
     * of a different type, and that local shadows this field.
     */
    private OfoWaitCommentBean commentBean;
    private OfoWaitCommentBean.DataBean data;
    /**
     * Taken from the details reply's data and sent as book_id when a comment is posted.
     */
    private String  book_id;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up each annotated
        // view in the inflated content.
        setContentView(R.layout.ofo_comment_layout);
        ButterKnife.bind(this);
        action_tv.setText("订单详情");
         order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void initDatas() {
        // The user token is read from SPUtils under "token" and defaults to an empty string when
        // nothing is stored. type is fixed at "2" for this request.
        PostRequest  post = OkGo.post("https://m.app.example/mifeng/order/bookOrderDetails")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("type", "2")
                .params("order_id", order_id);
        post.execute(new DialogCallback(OffLineOrder_WaitComment_Activity.this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                L.e("dai_pingjia------>" + s);
                // The raw JSON text is checked for code 10001 or 0 before the full parse. Only in
                // those cases is it read as an ErrorBean. If msg contains either of the two
                // login-failure phrases, a toast is shown and the views stay empty. Any other
                // message falls through to the normal parse below.
                if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                    com.melridex.shuji.xhs.bean.ErrorBean errorBean = new Gson().fromJson(s, com.melridex.shuji.xhs.bean.ErrorBean.class);
                    if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                        Toast.makeText(OffLineOrder_WaitComment_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                commentBean = new Gson().fromJson(s, OfoWaitCommentBean.class);
                // getData() is read only after the code==1 check, so a failed response without
                // a data object is skipped.
                if (commentBean.getCode()==1) {
                    data = commentBean.getData();
                    book_id=commentBean.getData().getBook_id();
                    ian_item_name_tv.setText(data.getBook_name());
                    String deal_status = data.getDeal_status();
                    // Maps the string status "1" to "5" onto fixed labels. Status "2" further
                    // splits on eva_status, where 0 gives the awaiting-comment label and anything
                    // else gives the completed label. Any other value matches no case and leaves
                    // the state text unchanged.
                    switch (deal_status) {
                        case "1":
                            ian_item_state_tv.setText("待还书");
                            break;
                        case "2":
                            if (data.getEva_status()==0) {
                                ian_item_state_tv.setText("待评价");
                            }else{
                                ian_item_state_tv.setText("已完成");
                            }
                            break;
                        case "3":
                            ian_item_state_tv.setText("待付款");
                            break;
                        case "4":
                            ian_item_state_tv.setText("待借阅");
                            break;
                        case  "5":
                            ian_item_state_tv.setText("订单已关闭");
                            break;
                    }
                    // The full image URL is built by appending data.getBook_img() to a fixed image
                    // host prefix. The reply is expected to carry a relative path here.
                    ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(ian_item_iv,
                            "https://images.app.example/" + data.getBook_img());
                    ian_item_author_tv.setText("作者：" + data.getAuthor());
                    ian_item_bday_tv.setText("借阅"+ data.getRead_day() + "天");
                    // The same create_time is formatted twice in different ways:
                    // DateUtils.timesTwo for the list-style card line and DateUtils.time for the
                    // borrow-time line below.
                    ian_item_time_tv.setText("借阅："+ DateUtils.timesTwo(data.getCreate_time()));
                    ian_item_all_price_tv.setText("共计￥" + data.getDeal_money());
                    ofo_comment_shifu_tv.setText("实付￥：" + data.getDaily_price());
                    ofo_comment_borrow_time_tv.setText("借书时间："+ DateUtils.time(data.getCreate_time()));
                    ofo_comment_borrow_address_tv.setText("借书地点："+data.getGet_book_space());
                    ofo_comment_huan_time_tv.setText("还书时间："+DateUtils.time(data.getEnd_time()))  ;
                    ofo_comment_huan_address_tv.setText("还书地点："+data.getBack_book_space());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super runs first so DialogCallback can do its own error handling. After that,
                // the exception message is shown as a toast and logged.
                super.onError(call, response, e);
                T.showShort(OffLineOrder_WaitComment_Activity.this, e.getMessage());
                L.e(e.getMessage() + "lw");
            }
        });
    }

    @Override
    public void clickEvents() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without the pop animation used after a successful comment.
                finish();
            }
        });

        ofo_comment_pl_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for an empty string. Text made only of spaces
                // counts as content and is submitted.
                if (TextUtils.isEmpty(ofo_comment_pl_et.getText().toString())) {
                    T.showShort(OffLineOrder_WaitComment_Activity.this, "请填写评论内容");
                } else {
                    // book_star is always sent as "0", so only the text carries the user's input.
                    // order_id and book_id come from the fields set earlier.
                    PostRequest post = OkGo.post("https://m.app.example/mifeng/mem/eva_add")
                            .headers("User-Token", (String) SPUtils.get(OffLineOrder_WaitComment_Activity.this,  "token", ""))
                            .headers("Device-Type", "android")
                            .params("book_star","0")
                            .params("order_id",order_id)
                            .params("book_id",book_id)
                            .params("user_content",ofo_comment_pl_et.getText().toString());
                    // Parses the reply as a CommentBean, not as the field of the same name.
                    post.execute(new DialogCallback(OffLineOrder_WaitComment_Activity.this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            L.e(s + "lw");
                            CommentBean commentBean = new Gson().fromJson(s, CommentBean.class);
                            // Code 0 and 1 close the screen with the same animation; code 0 shows
                            // the server's msg, code 1 a fixed success text. Other codes show the
                            // server's msg and keep the screen open.
                            if (commentBean.code==0){
                                T.showShort(OffLineOrder_WaitComment_Activity.this,commentBean.msg);
                                finish();
                                // This call follows finish so that the pop_in/pop_out transition
                                // replaces the default animation as the screen closes.
                                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                            }else if (commentBean.code==1){
                                T.showShort(OffLineOrder_WaitComment_Activity.this, "评论成功");
                                finish();
                                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                            }else {
                                T.showShort(OffLineOrder_WaitComment_Activity.this,commentBean.msg);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Unlike the details request, a failed post only logs the message and
                            // shows no toast. The screen stays open, so the user can press submit
                            // again.
                            super.onError(call, response, e);
                            L.e(e.getMessage() + "lw");
                        }
                    });

                }
            }
        });
    }
}
