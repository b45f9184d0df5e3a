/*
 * Shows a book from an online rental order and lets the user rate it with one to five stars and a
 * text comment, then posts both to the server. initViews reads the book id, order id, name and
 * image path from the launching Intent and wires the views. initDatas then shows the name and
 * image from those stored values, and clickEvents attaches the back, text-change and submit
 * listeners. Star clicks arrive through onClick and keep starNum in step with the lit stars. The
 * submit handler reads starNum and the comment text when it builds the request.
 */
package com.melridex.shuji.xhs.activity.order;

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
import android.widget.LinearLayout;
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
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：在线租借书籍点击去评价跳转过来的评价界面
 */
public class OnLineCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView action_tv;
    private ImageView back;
    private ScrollView mScrollView;
    private LinearLayout osc_ll;
    //星级，默认5星
    private int starNum = 5;
    //五颗星的按钮
    private ImageView starone, startwo, starthree, starfour, starfive;

    //声明输入评价内容的控件
    private EditText mEditText_comment;
    //提交评价button
    private Button mCom_bt;
    //商品名字
    private TextView mCom_name;
    //商品图片
    private ImageView mCom_img;
    private ImageView backview;
    /**
     * mBookid and mOrderid become the p_id and order_id request parameters, while mBookcom and
     * mBookimg are only used for display in initDatas.
     */
    private String mBookid,mOrderid,mBookcom,mBookimg;
    private String p_order_id;
    private String img;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sm_comment);
        action_tv = (TextView) findViewById(R.id.action_text);
        osc_ll = (LinearLayout) findViewById(R.id.osc_ll);
        back = (ImageView) findViewById(R.id.back_img);
        backview = (ImageView)findViewById(R.id.back_img_click);
        starone = (ImageView)findViewById(R.id.starone);
        startwo = (ImageView)findViewById(R.id.startwo);
        starthree = (ImageView)findViewById(R.id.starthree);
        starfour = (ImageView)findViewById(R.id.starfour);
        starfive = (ImageView)findViewById(R.id.starfive);
        mScrollView = findViewById(R.id.scrollview_comm);
        mEditText_comment = (EditText) findViewById(R.id.editText_comment);//评价内容信息
        mCom_bt = findViewById(R.id.com_button);//在线评价提交
        mCom_name = findViewById(R.id.comment_name);//评价书籍的名字
        mCom_img = findViewById(R.id.comment_img);//评价商品的图片
        //拿到上个界面传递过来的信息
        Intent intent = getIntent();
        mBookid = intent.getStringExtra("p_id");
        mOrderid = intent.getStringExtra("orderid");
        mBookcom = intent.getStringExtra("mBookcom");
        mBookimg = intent.getStringExtra("img");
        action_tv.setText(R.string.orderSmdelict);
        backview.setOnClickListener(this);
        starone.setOnClickListener(this);
        startwo.setOnClickListener(this);
        starthree.setOnClickListener(this);
        starfour.setOnClickListener(this);
        starfive.setOnClickListener(this);
        // setFilters replaces the whole filter array, so filter becomes the field's only input
        // filter.
        mEditText_comment.setFilters(new InputFilter[]{filter});

    }

    /**
     * Reads mBookcom and mBookimg, so it depends on initViews having stored the Intent extras
     * first. The image path from the extra is appended to a fixed host to form the full image URL.
     */
    @Override
    public void initDatas() {

        //通过跳转过来的信息进行商品信息展示
        mCom_name.setText(mBookcom);//名字
        //设置image信息.
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(mCom_img, "https://images.shop.example/"+mBookimg);
    }

    @Override
    public void clickEvents() {

        //返回操作实现
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // beforeTextChanged runs on every edit, so each keystroke schedules another delayed scroll
        // through changeScrollView.
        mEditText_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入内容变化前将ScrollView滚动到底
                changeScrollView();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击提交评论，以及评论数是否符合要求
        mCom_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果评论是空的就提示用户，否则，将评价信息传递给后台
                if (TextUtils.isEmpty(mEditText_comment.getText().toString())) {
                    // Only an empty field is rejected here. Because filter discards a typed single
                    // space or newline, typing only spaces or pressing Enter leaves the field
                    // empty and lands here.
                    T.showShort(OnLineCommentActivity.this, "请填写评论内容");
                    return;

                }
                // Sends the rating as book_star (1 to 5, from starNum), the order and book ids
                // from the Intent, and the comment text. The stored token goes in the User-Token
                // header, read with an empty-string default when none is saved.
                OkGo.<String>post("https://m.shop.example/mifeng/mem/add_pachage_eva").headers("User-Token", (String) SPUtils.get(OnLineCommentActivity.this,"token","")).headers("Device-Type","android")
                        .params("book_star", starNum)
                        .params("order_id", mOrderid)
                        .params("p_id", mBookid)
                        .params("user_content", mEditText_comment.getText().toString())
                        .execute(new DialogCallback(OnLineCommentActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s+"lw");
                                // Parses the whole body into CommentBean; only code and msg are
                                // read afterwards.
                                CommentBean commentBean = new Gson().fromJson(s,CommentBean.class);
                                // Code 0 and 1 close the screen with the same animation and
                                // differ only in the toast text; other codes show msg and stay.
                                if(commentBean.code==0)
                                {
                                    T.showShort(OnLineCommentActivity.this, commentBean.msg);
                                    OnLineCommentActivity.this.finish();
                                    // Calling overridePendingTransition right after finish sets
                                    // the pop_in/pop_out animation for this close.
                                    overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
                                }else if(commentBean.code==1)
                                {
                                    T.showShort(OnLineCommentActivity.this, "评论成功");
                                    OnLineCommentActivity.this.finish();
                                    overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
                                }else
                                {
                                    T.showShort(OnLineCommentActivity.this, commentBean.msg);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Calls the parent handler first, then only logs the message; the
                                // screen stays open so the user can submit again.
                                super.onError(call, response, e);
                                L.e(e.getMessage()+"lw");
                            }
                        });


            }
        });

    }

    //过滤输入的空格和换行
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Android passes the newly entered chunk as source. Only a chunk equal to a single
            // space or a single newline is replaced by an empty string, so typing " " or pressing
            // Enter inserts nothing, while a pasted chunk such as "a b" is kept whole. Returning
            // null accepts the chunk unchanged.
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };
    @Override
    public void onClick(View v) {
        // Handles the second back view and the five stars. Each star case first lights all five,
        // then greys every star after the clicked one, so the lit count matches the starNum it
        // stores. For example, clicking the third star leaves stars one to three lit, four and
        // five grey, and starNum 3.
        switch (v.getId()){
            case R.id.back_img_click:
                finish();
                break;
            case R.id.starone:
                //点击第一颗星：一星评价
                //进入方法先给所有星全部变成默认亮，然后在此基础上进行变灰
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);
                //点击第一颗星:将其他所有星变灰
                startwo.setImageResource(R.drawable.starsgray);
                starthree.setImageResource(R.drawable.starsgray);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);
                //点击第一颗星，默认评价数为1
                starNum = 1;
                break;

            case R.id.startwo:
                //点击第2颗星：二星评价
                //进入方法先给所有星全部变成默认亮，然后在此基础上进行变灰
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);
                //点击第二颗星:将其他所有星变灰
                starthree.setImageResource(R.drawable.starsgray);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 2;
                break;
            case R.id.starthree:
                //点击第3颗星：3星评价
                //进入方法先给所有星全部变成默认亮，然后在此基础上进行变灰
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);
                //点击第3颗星:将其他所有星变灰
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starsgray);
                starfive.setImageResource(R.drawable.starsgray);

                starNum = 3;

                break;
            case R.id.starfour:
                //点击第4颗星：4星评价
                //进入方法先给所有星全部变成默认亮，然后在此基础上进行变灰
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);

                //点击第4颗星:将第5颗星变灰
                starfive.setImageResource(R.drawable.starsgray);
                starNum = 4;

                break;
            case R.id.starfive:
                //点击第5颗星：5星评价，所有星全部变亮
                starone.setImageResource(R.drawable.starselect);
                startwo.setImageResource(R.drawable.starselect);
                starthree.setImageResource(R.drawable.starselect);
                starfour.setImageResource(R.drawable.starselect);
                starfive.setImageResource(R.drawable.starselect);
                starNum = 5;

                break;
            default:
                break;
        }
    }
    /**
     * new Handler() binds to the looper of the calling thread, here the UI thread that delivers
     * TextWatcher callbacks. Because beforeTextChanged fires before the edit is applied, the 300
     * ms delay makes the scroll run after it. The target y is the ScrollView's own height, and
     * ScrollView.scrollTo clamps it to the scrollable range.
     */
    private void changeScrollView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //将ScrollView滚动到底
                mScrollView.scrollTo(0, mScrollView.getHeight());
            }
        }, 300);
    }
}
