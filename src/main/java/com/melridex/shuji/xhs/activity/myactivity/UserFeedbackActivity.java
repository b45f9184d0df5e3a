/*
 * Collects user feedback text and posts it, with the stored user token, to the comment endpoint.
 * An empty field is rejected locally. Otherwise the JSON reply is parsed as an ErrorBean, and its
 * msg picks the outcome: a token failure opens ExitPopuWindow over a dimmed window, an
 * empty-content reply only shows a toast, and any other reply shows a toast and closes the screen.
 * The back image simply finishes the activity.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.upgrade.ExitPopuWindow;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户反馈
 */
public class UserFeedbackActivity extends BaseActivity {
    private ImageView mBack_img;
    private TextView mAction_tv;
    private EditText ufb_ed;
    private Button ufb_b;
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Every view lookup below depends on this layout, and clickEvents dereferences ufb_ed and
        // ufb_b, so this must run before it.
        setContentView(R.layout.ufb_layout);
        mBack_img=(ImageView) findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        ufb_ed = (EditText) findViewById(R.id.ufb_ed);
        ufb_b = (Button) findViewById(R.id.ufb_b);
        mAction_tv.setText("用户反馈");
        mBack_img.setVisibility(View.VISIBLE);
    }
    @Override
    public void initDatas() {
    }
    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //点击事件
        ufb_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check uses the untrimmed text while the posted value is trimmed. For
                // example, three spaces have length 3, pass this check and are sent as an empty
                // string, which the server's 内容不能为空 reply then covers.
                if (ufb_ed.getText().toString().length() == 0) {
                    Toast.makeText(UserFeedbackActivity.this, "反馈内容不能为空！", Toast.LENGTH_SHORT).show();
                } else {
                    OkGo.post("https://m.shop.example/comment/comment")
                            .headers("User-Token", (String) SPUtils.get(UserFeedbackActivity.this, "token", ""))
                            .headers("Device-Type", "android")
                            .params("user_comment", ufb_ed.getText().toString().trim())
                            .execute(new DialogCallback(UserFeedbackActivity.this) {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    L.e(s+"lw");

                                    Gson gson = new Gson();
                                    // Every reply is parsed into ErrorBean, and only its msg field
                                    // decides which branch runs.
                                    ErrorBean errorBean = gson.fromJson(s, ErrorBean.class);
                                    if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                        ExitPopuWindow exitPopuWindow = new ExitPopuWindow(UserFeedbackActivity.this);
                                        // The popup is anchored to the activity_my_wallet2 view
                                        // and centred with no offset.
                                        exitPopuWindow.showAtLocation(findViewById(R.id.activity_my_wallet2), Gravity.CENTER, 0, 0);
                                        WindowManager.LayoutParams params = getWindow().getAttributes();
                                        // Alpha 0.6 dims the whole activity window behind the
                                        // popup, and the dismiss listener below sets it back to 1.
                                        params.alpha = 0.6f;
                                        getWindow().setAttributes(params);
                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                        exitPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                                params.alpha = 1f;
                                                getWindow().setAttributes(params);
                                            }
                                        });
                                    } else if (errorBean.msg.equals("内容不能为空")) {
                                        Toast.makeText(UserFeedbackActivity.this, errorBean.msg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Any other msg, including a success message, is shown and
                                        // the screen then closes.
                                        Toast.makeText(UserFeedbackActivity.this, errorBean.msg, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }
                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // The call to super keeps DialogCallback's own error handling,
                                    // and the exception message is then logged with lw appended.
                                    super.onError(call, response, e);
                                    L.e(e.getMessage()+"lw");
                                }
                            });
                }
            }
        });

    }
}
