/*
 * Lets the user rate a book from an order with one to five stars and a text comment, then posts
 * both to the server. initViews binds the views, installs the input filter, reads the book and
 * order extras and fills the header. clickEvents wires auto-scrolling and submission, and onClick
 * handles the star taps and the back control. The starNum field is shared between the star
 * handlers and the submit request, which sends whatever value was set last.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.CommentBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView action_tv, mCom_name;
    private ImageView back, backview;
    private ImageView starone, startwo, starthree, starfour, starfive;
    /**
     * 书籍星级
     */
    private int starNum = 5;
    private EditText mEditText_comment;

    private Button mCom_bt;
    private ScrollView mScrollView;
    private TextView mCom_sub;

    /**
     * These values are copied from the launching intent's extras in initViews, and any extra not
     * supplied stays null. The two ids are sent with the comment, while the name, summary and
     * image only fill the header.
     */
    private String mBookid;
    private String mOrderid;
    private ImageView mCom_img;
    private String mBookname;
    private String mBookimg;
    private String mBookcom;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment);
        action_tv = findViewById(R.id.action_text);
        back = findViewById(R.id.back_img);
        backview = findViewById(R.id.back_img_click);

        starone = findViewById(R.id.starone);
        startwo = findViewById(R.id.startwo);
        starthree = findViewById(R.id.starthree);
        starfour = findViewById(R.id.starfour);
        starfive = findViewById(R.id.starfive);

        mScrollView = findViewById(R.id.scrollview_comm);
        mEditText_comment = findViewById(R.id.editText_comment);
        mCom_bt = findViewById(R.id.com_button);
        mCom_name = findViewById(R.id.comment_name);
        mCom_img = findViewById(R.id.comment_img);
        mCom_sub = findViewById(R.id.comment_sub);

        //text不能输入空格和回车
        mEditText_comment.setFilters(new InputFilter[]{filter});

        Intent intent = getIntent();
        mBookid = intent.getStringExtra("bookid");
        mOrderid = intent.getStringExtra("orderid");
        mBookname = intent.getStringExtra("bookname");
        mBookimg = intent.getStringExtra("bookimg");
        mBookcom = intent.getStringExtra("bookcom");

        action_tv.setText(R.string.orderdelict);
        action_tv.setTextColor(getResources().getColor(R.color.white));

        //点击事件
        backview.setOnClickListener(this);

        starone.setOnClickListener(this);
        startwo.setOnClickListener(this);
        starthree.setOnClickListener(this);
        starfour.setOnClickListener(this);
        starfive.setOnClickListener(this);

        mCom_name.setText(mBookname);
        mCom_sub.setText(mBookcom);
        // The cover URL is the fixed image host prefix followed by the bookimg extra. The same
        // placeholder drawable is used while loading and on failure.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(mCom_img, "https://images.bookrent.example/" + mBookimg, R.drawable.stationbitmap, R.drawable.stationbitmap);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        //输入时滚动到底部
        mEditText_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs before every change, so each keystroke queues its own delayed scroll
                // through changeScrollView.
                changeScrollView();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //提交评论
        mCom_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows a toast and sends nothing. Any other text is posted exactly
                // as it stands.
                if (TextUtils.isEmpty(mEditText_comment.getText().toString())) {
                    T.showShort(OrderCommentActivity.this, "请填写评论内容");
                } else {
                    // The request carries the stored login token and a device-type header. The
                    // token is an empty string when none is saved. It also carries the star count
                    // last set by onClick (5 if no star was tapped), the order and book ids, and
                    // the comment text.
                    OkGo.post("https://m.bookrent.example/mifeng/mem/eva_add")
                            .headers("User-Token", (String) SPUtils.get(OrderCommentActivity.this, "token", ""))
                            .headers("Device-Type", "android")
                            .params("book_star", starNum)
                            .params("order_id", mOrderid)
                            .params("book_id", mBookid)
                            .params("user_content", mEditText_comment.getText().toString())
                            .execute(new DialogCallback(OrderCommentActivity.this) {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    L.e(s + "kx");
                                    // The response body is parsed into CommentBean, and its code
                                    // picks the branch below.
                                    CommentBean bean = new Gson().fromJson(s, CommentBean.class);
                                    // Code 0 shows the server's message and code 1 a fixed
                                    // success text; either way the screen closes with the same
                                    // animation. Other codes show the message and stay open.
                                    if (bean.code == 0) {
                                        T.showShort(OrderCommentActivity.this, bean.msg);
                                        finish();
                                        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                                    } else if (bean.code == 1) {
                                        T.showShort(OrderCommentActivity.this, "评论成功");
                                        finish();
                                        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                                    } else {
                                        T.showShort(OrderCommentActivity.this, bean.msg);
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    // The parent callback runs first, and then the exception
                                    // message is only logged. No toast is raised here, and the
                                    // screen stays open so the user can submit again.
                                    super.onError(call, response, e);
                                    L.e(e.getMessage() + "kx");
                                }
                            });
                }
            }
        });
    }


    /**
     * An inserted chunk is dropped only when it is exactly one space or one newline, by returning
     * an empty replacement. Returning null keeps the input unchanged. Example: typing "a", space,
     * "b" key by key yields "ab", while pasting "a b" at once passes the whole three-character
     * source through and keeps the space.
     */
    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    public void onClick(View view) {
        // Each star case fills stars one to n with the selected drawable, grays the rest and
        // stores n in starNum, so the last tap wins. Example: tapping the third star shows three
        // selected and two gray stars and sets starNum to 3, which is what a later submit sends.
        switch (view.getId()) {
            case R.id.starfive:
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);
                starNum = 5;
                break;
            case R.id.starfour:
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 4;
                break;
            case R.id.starone:
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starsgray);
                starthree.setImageResource(R.drawable.starsgray);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 1;
                break;
            case R.id.starthree:
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 3;
                break;
            case R.id.startwo:
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starsgray);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 2;
                break;
            // The screen closes without submitting, and the entered stars and text are discarded.
            case R.id.back_img_click:
                finish();
                break;
        }

    }

    /**
     * This scrolls the form down by the ScrollView's own height 300 ms after an edit, so the
     * change has been laid out first. The Handler is created on the calling thread, which is the
     * UI thread for TextWatcher callbacks.
     */
    private void changeScrollView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, mScrollView.getHeight());
            }
        }, 300);
    }
}
