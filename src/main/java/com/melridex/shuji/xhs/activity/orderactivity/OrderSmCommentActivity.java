/*
 * Lets the user give a star rating from one to five and a text review for an order, then posts
 * both to the server. initViews reads the order id, product id, name, image resource id and
 * subtitle from the launching Intent. initDatas shows those values, so it depends on initViews
 * having run first. The star taps keep starNum in step with the highlighted stars, and the submit
 * button sends starNum, both ids and the text. The screen closes on response code 0 or 1 and stays
 * open otherwise.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.CommentBean;
import com.melridex.shuji.xhs.view.XCRoundRectImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSmCommentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView starone;
    private TextView action_tv;
    private ImageView startwo;
    private ImageView starthree;
    private ImageView starfour;
    private ImageView starfive;
    private Button mCom_bt;
    private ImageView back;
    /**
     * Starts at 5, so a review sent without tapping any star goes out with book_star 5. onClick
     * overwrites it with 1 to 5.
     */
    private int starNum = 5;
    private String mOrderid;
    private String mBookid;
    private ImageView backview;
    private ScrollView mScrollView;
    private EditText mEditText_comment;
    private TextView mCom_sub;
    private LinearLayout osc_ll;
    private XCRoundRectImageView mCom_img;
    private String mBookname;
    private String mBookcom;
    private TextView mCom_name;
    /**
     * Drawable resource id rather than a URL. getIntExtra gives 0 when the extra is absent.
     */
    private int mBookimg;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sm_comment);
        action_tv = (TextView) findViewById(R.id.action_text);
        osc_ll = (LinearLayout) findViewById(R.id.osc_ll);
        back = (ImageView) findViewById(R.id.back_img);
        backview = (ImageView) findViewById(R.id.back_img_click);
        starone = (ImageView) findViewById(R.id.starone);
        startwo = (ImageView) findViewById(R.id.startwo);
        starthree = (ImageView) findViewById(R.id.starthree);
        starfour = (ImageView) findViewById(R.id.starfour);
        starfive = (ImageView) findViewById(R.id.starfive);
        mScrollView = (ScrollView) findViewById(R.id.scrollview_comm);
        mEditText_comment = (EditText) findViewById(R.id.editText_comment);
        mCom_bt = (Button) findViewById(R.id.com_button);
        mCom_name = (TextView) findViewById(R.id.comment_name);
        mCom_img = (XCRoundRectImageView) findViewById(R.id.comment_img);
        mCom_sub = (TextView) findViewById(R.id.comment_sub);
        // These keys must match the ones the launching screen puts. A missing string extra leaves
        // its field null, and a null id is then sent as-is in the submit request.
        Intent intent = getIntent();
        mBookid = intent.getStringExtra("p_id");
        mOrderid = intent.getStringExtra("orderid");
        mBookname = intent.getStringExtra("bookname");
        mBookimg = intent.getIntExtra("bookimg", 0);
        mBookcom = intent.getStringExtra("bookcom");
        Log.e("444444444444444", mBookid + "");
        Log.e("444444444444444", mOrderid + "");
        Log.e("444444444444444", mBookname + "");
        Log.e("444444444444444", mBookimg + "");
        Log.e("444444444444444", mBookcom + "");
        back.setImageResource(R.drawable.return_arrow);
        action_tv.setText(R.string.orderSmdelict);

        backview.setOnClickListener(this);
        starone.setOnClickListener(this);
        startwo.setOnClickListener(this);
        starthree.setOnClickListener(this);
        starfour.setOnClickListener(this);
        starfive.setOnClickListener(this);
        // Every keystroke and paste now goes through the whitespace filter declared below.
        mEditText_comment.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initDatas() {
        // Reads fields that initViews filled from the Intent.
        mCom_name.setText(mBookname);
        mCom_sub.setText(mBookcom);
        mCom_img.setImageResource(mBookimg);
    }

    /**
     * 不允许输入空白
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning "" discards the inserted text, and returning null accepts it unchanged.
            // Only a source that is exactly one space or exactly one newline is dropped. Pasting
            // "a b" has a source of length 3, so it is kept whole, inner space included.
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    @Override
    public void clickEvents() {
        mEditText_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit schedules a delayed scroll to the bottom, so the input area stays in
                // view as the text grows.
                changeScrollView();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mCom_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects only a completely empty box. Because the filter drops lone spaces and
                // newlines as they are typed, a box of typed blanks stays empty and is caught
                // here.
                if (TextUtils.isEmpty(mEditText_comment.getText().toString())) {
                    T.showShort(OrderSmCommentActivity.this, "请填写评论内容");
                } else {
                    // The token comes from shared preferences, with "" when none is stored.
                    // book_star carries the current starNum, and the comment text is read again at
                    // send time.
                    PostRequest request = OkGo.post("https://api.bookstore.example/mifeng/mem/add_pachage_eva")
                            .headers("User-Token", (String) SPUtils.get(OrderSmCommentActivity.this, "token", ""))
                            .headers("Device-Type", "android")
                            .params("book_star", starNum)
                            .params("order_id", mOrderid)
                            .params("p_id", mBookid)
                            .params("user_content", mEditText_comment.getText().toString());
                    request.execute(new DialogCallback(OrderSmCommentActivity.this) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            L.e(s + "lw");
                            CommentBean commentBean = new Gson().fromJson(s, CommentBean.class);
                            // Code 0 shows the server's message and closes the screen. Code 1
                            // shows a fixed success text and closes the screen. Any other code
                            // shows the server message and keeps the screen open so the user can
                            // edit and resend.
                            if (commentBean.code == 0) {
                                T.showShort(OrderSmCommentActivity.this, commentBean.msg);
                                finish();
                                // Called right after finish so the closing transition uses these
                                // animations.
                                overridePendingTransition(R.anim.pop_in,
                                        R.anim.pop_out);
                            } else if (commentBean.code == 1) {
                                T.showShort(OrderSmCommentActivity.this, "评论成功");
                                finish();
                                overridePendingTransition(R.anim.pop_in,
                                        R.anim.pop_out);
                            } else {
                                T.showShort(OrderSmCommentActivity.this, commentBean.msg);
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // The base class handles the error first; this only logs it and leaves
                            // the screen open.
                            super.onError(call, response, e);
                            L.e(e.getMessage() + "lw");
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each star case lights every star up to and including the tapped one and greys the rest,
        // then stores that count. For example, tapping the third star lights stars one to three,
        // greys four and five, and sets starNum to 3. The back button only closes the screen.
        switch (v.getId()) {
            case R.id.back_img_click:
                finish();
                break;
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
        }
    }

    private void changeScrollView() {
        // The Handler binds to the calling thread's looper. The caller here is the TextWatcher on
        // the UI thread, so the scroll also runs there. The 300 ms delay gives the layout time to
        // settle after the edit before scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the view's own height as the target y. ScrollView clamps scrollTo to its
                // scroll range, so this lands at the bottom whenever the content is taller than
                // the view.
                mScrollView.scrollTo(0, mScrollView.getHeight());
            }
        }, 300L);
    }
}
