/*
 * Runs one keyword search and lists the books that come back. On start it posts the keywords, lat
 * and lon from the intent to the book_search endpoint through a DialogCallback. A reply code of 1
 * with data fills ass_rv with the case_book list. An empty list shows a hint that opens the book
 * report screen. Connection failures and timeouts are shown as toasts, and other errors are passed
 * only to the callback's default handling.
 */
package com.melridex.shuji.xhs.activity.borrowactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.T;
import com.example.library.utils.recyclerviewutils.RecyclerViewClickListener2;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.BookBBActivity;
import com.melridex.shuji.xhs.adapter.BorrowFragmentAdapter;
import com.melridex.shuji.xhs.adapter.BorrowFragmentAdapter_GzNe;
import com.melridex.shuji.xhs.bean.BookListGzBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SerchershowActivity extends BaseActivity {


    private ImageView mReturnArrow;
    private RecyclerView mBorrow_rv;
    private ImageView mScreenIv;
    private ImageView mScreen_click;
    private RecyclerView ass_rv;
    private String titleText = "";
    private String top_all_book = "";
    private String top_borrow_book = "";
    private String tag = "";
    /**
     * Book entries from the last successful search; the same list is given to the result adapter.
     */
    private List<BookListGzBean.DataBean.CaseBookBean> caseBean;
    private BorrowFragmentAdapter borrowFragmentAdapter;
    private BookListGzBean bookListGzBean;
    /**
     * Hint that is shown only when the search returns no books; tapping it opens BookBBActivity.
     */
    TextView ass_hin;
    private BorrowFragmentAdapter_GzNe borrowFragmentAdapter_gzNe;
    private String keywords;
    private double lat;
    private double lon;
    private String keywords_map;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sercher_show);

        TextView titleTV = findViewById(R.id.action_text);
        ass_hin = findViewById(R.id.ass_hint);
        mScreenIv = findViewById(R.id.screen_iv);
        mScreen_click = findViewById(R.id.screen_iv_click);

        ImageView mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setImageResource(R.drawable.fanhui);
        mReturnArrow = findViewById(R.id.back_img_click);

        findViewById(R.id.back_img_click);

        titleTV.setText("书籍列表");

        mBorrow_rv = findViewById(R.id.borrow_fragment_rv);
        ass_rv = findViewById(R.id.ass_rv);

        // The hint text has 41 characters. Index 30 to the exclusive end 41 - 6 = 35 covers “我想看”
        // with its quotes, so only that phrase gets the highlight colour, and 进入书籍报备 does not. The
        // offsets must change if the text changes.
        SpannableStringBuilder builder = new SpannableStringBuilder("没有搜索到该书籍，云阅会在7个工作日内添加您想看的书籍，点击“我想看”进入书籍报备");
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.main_text_color)),
                30,
                "没有搜索到该书籍，云阅会在7个工作日内添加您想看的书籍，点击“我想看”进入书籍报备".length() - 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //最后一个参数 Flag
        ass_hin.setText(builder);

    }

    @Override
    public void initDatas() {
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lon = getIntent().getDoubleExtra("lon", 0.0);
        keywords = getIntent().getStringExtra("keywords");
        keywords_map = getIntent().getStringExtra("keywords_map");
        // Missing lat and lon extras are sent as 0.0.
        PostRequest post = OkGo.post("https://m.bookshare.example/mifeng/book/book_search")
                .params("keywords", keywords)
                .params("lat", lat)
                .params("lon", lon);

        post.execute(new DialogCallback(SerchershowActivity.this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("datalist", "onSuccess: " + s.toString());
                Log.d("sssss", s + "");
                bookListGzBean = new Gson().fromJson(s, BookListGzBean.class);
                // Only code 1 with non-null data updates the screen; for other codes the code is
                // read but nothing is shown.
                if (bookListGzBean.getCode() == 1) {
                    if (bookListGzBean.getData() != null) {
                        caseBean = bookListGzBean.getData().getCase_book();
                        // The hint shows for an empty list and hides otherwise, so a later
                        // non-empty result removes it.
                        if (bookListGzBean.getData().getCase_book().size() == 0) {
                            ass_hin.setVisibility(View.VISIBLE);
                        } else {
                            ass_hin.setVisibility(View.GONE);
                        }
                        ass_rv.setNestedScrollingEnabled(false);

                        // The adapter is rebuilt with the whole list on each reply; mBorrow_rv
                        // gets no adapter in this code.
                        borrowFragmentAdapter_gzNe = new BorrowFragmentAdapter_GzNe(SerchershowActivity.this, caseBean);
                        ass_rv.setLayoutManager(new LinearLayoutManager(SerchershowActivity.this, LinearLayoutManager.VERTICAL, false));
                        ass_rv.setAdapter(borrowFragmentAdapter_gzNe);
                        mBorrow_rv.setNestedScrollingEnabled(false);
                    }
                } else {
                    int code = bookListGzBean.getCode();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors are recognised by their text: a failed connection and a socket timeout
                // get their own toasts, and any other error shows none.
                if (e.toString()
                        .contains("java.net.ConnectException: Failed to connect")) {
                    T.showShort(SerchershowActivity.this, "网络连接失败，请检查网络。");
                } else if (e.toString()
                        .contains("java.net.SocketTimeoutException")) {
                    T.showShort(SerchershowActivity.this, "网络连接超时，请检查网络。");
                }
            }
        });
    }

    @Override
    public void clickEvents() {
        mReturnArrow.setOnClickListener((View v) -> {
            // The screen closes with the pop_in and pop_out animations in place of the default
            // transition.
            finish();
            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
        });
        mBorrow_rv.addOnItemTouchListener(new RecyclerViewClickListener2(this, mBorrow_rv, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        ass_hin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the book report screen, where the user can ask for a book that was not
                // found.
                startActivity(new Intent(SerchershowActivity.this, BookBBActivity.class));
            }
        });

    }
}
