/*
 * Lets a user report a wrong book in a locker slot. Both text fields must be non-empty before
 * anything is sent. The lattice_id and book_id from the launching intent, plus both typed names,
 * are then posted with the stored token to the case_book_error endpoint. On success the server's
 * message is shown and the screen closes. The right-hand icon opens the support dialog.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ProblemActivity extends BaseActivity {

    private ImageView timageLeft;
    private TextView tvTitle;
    private TextView bookcaseName;
    private ImageView imageRight;
    private Button ufbB;
    private EditText edittextProblem,edittextProblem2;
    /**
     * Both come from the launching intent and are sent unchanged with the report.
     */
    private String lattice_id,book_id;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_problem);
        Intent in = getIntent();
        lattice_id = in.getStringExtra("lattice_id");
        book_id = in.getStringExtra("book_id");
        timageLeft = (ImageView) findViewById(R.id.timage_left);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        bookcaseName = (TextView) findViewById(R.id.bookcase_name);
        imageRight = (ImageView) findViewById(R.id.image_right);
        ufbB = (Button) findViewById(R.id.ufb_b);
        edittextProblem = (EditText) findViewById(R.id.edittext_problem);
        edittextProblem2 = (EditText) findViewById(R.id.edittext_problem2);

        timageLeft.setVisibility(View.VISIBLE);
        imageRight.setVisibility(View.VISIBLE);
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment kefu_book = new UserBottomDialogFragment();
                kefu_book.show(ProblemActivity.this.getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        timageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ufbB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // edittextProblem2 is checked first; its prompt asks for the current book's name,
                // and its text is sent as error_name. Only an empty field is refused, so spaces
                // alone pass.
                if (edittextProblem2.getText().toString().length() == 0) {
                    Toast.makeText(ProblemActivity.this, "请输入当前书籍名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                // edittextProblem's prompt asks for the borrowed book's name, and its text is sent
                // as book_name.
                if (edittextProblem.getText().toString().length() == 0) {
                    Toast.makeText(ProblemActivity.this, "请输入所借书籍名称",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The User-Token header is "" when no token is stored.
                OkGo.<String>post("https://m.bookshelf.example/mifeng/case_book/case_book_error")
                        .headers("User-Token", ((String) SPUtils.get(ProblemActivity.this, "token", "")))
                        .headers("Device-Type", "android")
                        .params("lattice_id",lattice_id)
                        .params("book_id",book_id)
                        .params("book_name",edittextProblem.getText().toString())
                        .params("error_name",edittextProblem2.getText().toString())
                        .execute(new DialogCallback(ProblemActivity.this) {
                            // The answer is parsed into ErrorBean and its msg is shown as a toast;
                            // the screen closes only on this path.
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                Gson gson = new Gson();
                                ErrorBean bean = gson.fromJson(s, ErrorBean.class);
                                Toast.makeText(ProblemActivity.this,bean.msg,Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            // After the default handling the error message is logged, and the
                            // screen stays open with the typed text kept, so it can be sent again.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });

            }
        });
    }
}
