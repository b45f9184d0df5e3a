/*
 * Shows the details of a borrowing order whose book has been returned: the item, its state, borrow
 * and return times and places, the amount paid and the user's review. initViews binds the layout
 * and reads order_id from the launching intent. initDatas posts that id to the order-details
 * endpoint with type "2". It reads the JSON reply either as a login error or as an order bean,
 * whose data and review details fill every bound view. clickEvents makes the back image finish the
 * activity.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.order.OfoHuanBookOkBean;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineOrder_HuanBookOk_Activity extends BaseActivity {


    //返回键
    @BindView(R.id.back_img)
    ImageView back_iv;
    //标题
    @BindView(R.id.action_text)
    TextView action_tv;

    @BindView(R.id.ian_item_name_tv)
    TextView ian_item_name_tv;
    @BindView(R.id.ian_item_author_tv)
    TextView ian_item_author_tv;
    @BindView(R.id.ian_item_time_tv)
    TextView ian_item_time_tv;
    @BindView(R.id.ian_item_all_price_tv)
    TextView ian_item_all_price_tv;
    @BindView(R.id.ian_item_bday_tv)
    TextView ian_item_bday_tv;
    @BindView(R.id.ian_item_state_tv)
    TextView ian_item_state_tv;
    @BindView(R.id.ian_item_iv)
    ImageView ian_item_iv;


    @BindView(R.id.ofo_hbo_shifu_tv)
    TextView ofo_hbo_shifu_tv;

    @BindView(R.id.ofo_hbo_borrow_time_tv)
    TextView ofo_hbo_borrow_time_tv;
    @BindView(R.id.ofo_hbo_borrow_address_tv)
    TextView ofo_hbo_borrow_address_tv;
    @BindView(R.id.ofo_hbo_huan_time_tv)
    TextView ofo_hbo_huan_time_tv;
    @BindView(R.id.ofo_hbo_huan_address_tv)
    TextView ofo_hbo_huan_address_tv;


    @BindView(R.id.ocll_name_tv)
    TextView ocll_name_tv;
    @BindView(R.id.ocll_time_tv)
    TextView ocll_time_tv;


    /**
     * Set in initViews and read by initDatas, so the request needs initViews to have run first; it
     * is null when the intent has no order_id extra.
     */
    private String order_id; //订单id
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.ofo_hbo_layout);
        ButterKnife.bind(this);
        action_tv.setText("订单详情");

        Intent upIntent = getIntent();
        order_id = upIntent.getStringExtra("order_id");
    }

    @Override
    public void initDatas() {
        // The same endpoint as the closed-order screen, with type "2" instead of "5" and the
        // stored token in the User-Token header.
        OkGo.post("https://m.readshop.example/mifeng/order/bookOrderDetails")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("type", "2")
                .params("order_id",order_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(final String body, Call call, Response response) {
                        L.e("dai_jieyue------>" + body);
                        // Bodies with code 10001 or 0 are checked first as an ErrorBean, and a
                        // token message ends the handler with a not-logged-in toast. Other error
                        // messages fall through to the order parse below.
                        if (body.contains("\"code\":10001") || body.contains("\"code\":0")) {
                            ErrorBean mBean = new Gson().fromJson(body, ErrorBean.class);
                            if (mBean.msg.contains("Token不能为空") || mBean.msg.contains("验证失败")) {
                                Toast.makeText(OffLineOrder_HuanBookOk_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        final OfoHuanBookOkBean hodBean = new Gson().fromJson(body, OfoHuanBookOkBean.class);
                        final OfoHuanBookOkBean.DataBean clBean= hodBean.getData();
                        // The review lookup is skipped when the response has no data, which leaves
                        // evdetailsBean null.
                        final OfoHuanBookOkBean.DataBean.EvaDetailsBean evdetailsBean = clBean == null ? null : clBean.getEva_details();
                            // Only code 1 updates the views; any other code leaves them as laid
                            // out, and no message is shown.
                            if(hodBean.getCode() == 1){

                                ian_item_name_tv.setText(clBean.getBook_name());

                               // 交易状态：1待还书 2已完成(未评价则待评价) 3待付款 4待借阅 5订单已关闭
                                switch (clBean.getDeal_status()){
                                    // A deal_status outside "1"–"5" matches no case and leaves the
                                    // state label as it was.
                                    case "1":
                                        ian_item_state_tv.setText("待还书");
                                        break;
                                    case "2":
                                        // For status "2", eva_status 0 selects the awaiting-review
                                        // label, and any other value selects the completed label.
                                        if(clBean.getEva_status() == 0){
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
                                    case "5":
                                        ian_item_state_tv.setText("订单已关闭");
                                        break;
                                }
                                ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE)
                                        .display(ian_item_iv,"https://images.readshop.example/"+hodBean.getData().getBook_img());

                                ian_item_author_tv.setText("作者："+clBean.getAuthor());

                                // Example: a read_day of 7 gives 借阅7天.
                                ian_item_bday_tv.setText("借阅"+clBean.getRead_day()+"天");

                                // The same create time goes through DateUtils.tim here and
                                // DateUtils.time for the borrow-time line below, so the two lines
                                // can show it in different forms.
                                ian_item_time_tv.setText("借阅："+DateUtils.tim(clBean.getCreate_time()));

                                ian_item_all_price_tv.setText("共计￥"+clBean.getDeal_money());

                                ofo_hbo_borrow_time_tv.setText("借书时间："+DateUtils.time(clBean.getCreate_time()));
                                ofo_hbo_borrow_address_tv.setText("借书地点："+clBean.getGet_book_space());

                            ofo_hbo_huan_time_tv.setText("还书时间："+DateUtils.time(clBean.getEnd_time()));
                            ofo_hbo_huan_address_tv.setText("还书地点："+clBean.getBack_book_space());

                            ocll_name_tv.setText(evdetailsBean.getUser_content());    //该订单的评价内容
                            ocll_time_tv.setText(DateUtils.timesTwo(evdetailsBean.getCreate_time()));        //该订单的评价时间
                                // The prefix 实付￥： has four characters, so the span from index 4 to
                                // the end colours only the amount. Example: with deal_money 12.5
                                // the text is 实付￥：12.5, which has length 8, so characters 4 to 7
                                // take the R.color.e33033 colour.
                                String a="实付￥："+clBean.getDeal_money();
                                SpannableStringBuilder builder = new SpannableStringBuilder(a);
                                ForegroundColorSpan redString = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                                builder.setSpan(redString, 4, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ofo_hbo_shifu_tv.setText(builder);
                            }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The superclass handler runs first, and then the exception's message is
                        // shown and logged.
                        super.onError(call, response, e);
                        T.showShort(OffLineOrder_HuanBookOk_Activity.this, e.getMessage());
                        L.e(e.getMessage() + "lw");
                    }
                });
    }

    @Override
    public void clickEvents() {

        // The back image closes only this screen and returns to whatever launched it.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
