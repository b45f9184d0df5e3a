/*
 * Shows the details of a closed offline book-borrowing order. initViews sets the layout, binds the
 * views, sets the title and reads order_id from the launching intent. initDatas posts that id and
 * the user token to the order-details endpoint, then parses the JSON reply. It either stops on a
 * login error or fills the book name, author, borrow time, place and cover image. clickEvents
 * makes the back image finish the activity.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.content.Intent;
import android.os.Bundle;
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
import com.melridex.shuji.xhs.bean.order.OfoOrderCloseBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineOrder_Close_Activity extends BaseActivity {


    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.ocl_iv)
    ImageView ocl_iv;



    //标题
    @BindView(R.id.action_text)
    TextView action_tv;


    //界面参数
    @BindView(R.id.ocl_name_tv)
    TextView ocl_name_tv;
    @BindView(R.id.ocl_author_tv)
    TextView ocl_author_tv;
    @BindView(R.id.ocl_borrowbook_time_tv)
    TextView ocl_borrowbook_time_tv;
    @BindView(R.id.ocl_borrowbook_address_tv)
    TextView ocl_borrowbook_address_tv;


    /**
     * Set in initViews from the intent's order_id extra and read by initDatas, so the request
     * needs initViews to have run first; it is null when the extra is absent.
     */
    private String order_id; //订单id
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.ofo_close_layout);
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // the title text on the next line needs action_tv already bound.
        ButterKnife.bind(this);
        action_tv.setText("订单详情");

        Intent upIntent = getIntent();
        order_id = upIntent.getStringExtra("order_id");

    }

    @Override
    public void initDatas() {
        // The token stored under "token" goes in the User-Token header; type is sent as "5" here,
        // while the returned-book screen sends "2" to the same endpoint.
        OkGo.post("https://m.readshop.example/mifeng/order/bookOrderDetails")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("type", "5")
                .params("order_id",order_id)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(final String body, Call call, Response response) {
                        L.e("dai_huanshu------>" + body);
                        // A substring test picks out error bodies before the full parse. A body
                        // with code 10001 or 0 is read as an ErrorBean, and if its msg reports an
                        // empty or failed token, the user is told they are not logged in and
                        // nothing else runs. Example: a body containing "code":1 skips this block
                        // entirely.
                        if (body.contains("\"code\":10001") || body.contains("\"code\":0")) {
                            ErrorBean mBean = new Gson().fromJson(body, ErrorBean.class);
                            if (mBean.msg.contains("Token不能为空") || mBean.msg.contains("验证失败")) {
                                Toast.makeText(OffLineOrder_Close_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                            // A body not stopped above is parsed again as the order bean; code 1
                            // fills the views, and any other code shows the server's msg as a
                            // toast.
                            final OfoOrderCloseBean clBean = new Gson().fromJson(body, OfoOrderCloseBean.class);
                            if(clBean.getCode() == 1){
                                ocl_name_tv.setText(clBean.getData().getBook_name());

                                ocl_author_tv.setText("作者："+clBean.getData().getAuthor());

                                // The create time is shown as received, without the DateUtils
                                // formatting that the returned-book screen applies.
                                ocl_borrowbook_time_tv.setText("借阅时间："+clBean.getData().getCreate_time());

                                ocl_borrowbook_address_tv.setText("借阅地点："+clBean.getData().getBack_book_space());

                                // The cover path from the response is appended to a fixed image
                                // host prefix.
                                ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE)
                                        .display(ocl_iv,"https://images.readshop.example/"+clBean.getData().getBook_img());

                            }else{
                                Toast.makeText(OffLineOrder_Close_Activity.this,clBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        T.showShort(OffLineOrder_Close_Activity.this, e.getMessage());
                        L.e(e.getMessage() + "lw");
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
}
