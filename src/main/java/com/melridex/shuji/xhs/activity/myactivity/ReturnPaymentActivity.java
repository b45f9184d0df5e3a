/*
 * Shows the deposit refund screen with a title bar whose back control closes the activity with a
 * pop animation. The apply button opens a confirmation dialog: confirming shows a toast and then a
 * spinner progress dialog with no title, and cancelling shows a toast. clickEvents attaches
 * listeners to views that initViews looks up, so initViews must run first.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.base.BaseActivity;
import com.example.library.utils.T;
import com.melridex.shuji.R;

/**
 * 退押金
 */
public class ReturnPaymentActivity extends BaseActivity {
    private ImageView mBack_img;
    private TextView mAction_tv;
    private ImageView mBack_click;
    private Button mReturn_bt;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout has to be set before the findViewById calls below, or they return null and
        // the listeners in clickEvents fail.
        setContentView(R.layout.activity_return_payment);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("退押金");
        mBack_img.setVisibility(View.VISIBLE);
        // The visible arrow is back_img, but the tap target wired in clickEvents is this separate
        // back_img_click view.
        mBack_click = findViewById(R.id.back_img_click);
        mReturn_bt = findViewById(R.id.rightnow_return_bt);//立即申请


    }

    @Override
    public void initDatas() {
    }

    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // This is called right after finish so the pop_in/pop_out pair replaces the
                // default exit transition.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        //立即退款按钮
        mReturn_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即退款弹框
                new MaterialDialog.Builder(ReturnPaymentActivity.this)
                        .content("是否要确认立即退款")
                        .positiveText("确定")
                        .positiveColor(Color.parseColor("#f23030"))
                        .negativeText("取消")
                        .positiveColor(Color.parseColor("#f23030"))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Confirming first shows a short toast and then the spinner.
                                T.showShort(ReturnPaymentActivity.this, "确定");
                                //个人押金返还
                                ProgressDialog progressDialog = new ProgressDialog(ReturnPaymentActivity.this);
                                // The no-title feature has to be requested before show(), which is
                                // why it comes first here.
                                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Taps outside the spinner do not close it, so it stays up while
                                // the refund waits.
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setMessage("交退已提款请耐心等候...");
                                if (progressDialog !=null&&!progressDialog.isShowing()){

                                    progressDialog.show();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Cancel only shows a toast and changes nothing else.
                                T.showShort(ReturnPaymentActivity.this, "取消");
                            }
                        })
                        .show();
            }
        });
    }
}
