/*
 * Shows the books held at one address id (a_id) as a horizontal category strip above a two-column
 * book grid, inside a pull-to-refresh and load-more container. initViews reads the intent extras
 * and sets up the views, and initDatas makes the first POST, builds both adapters and puts an "全部"
 * entry at the head of the category list. Every later reload goes through setData, whether it
 * comes from a keyboard search, a pull down, a pull up or a GzIndexFilter event on EventBus. Those
 * paths share loadPage, mTotalPage, searchKeywords and the active and remembered category and row
 * ids. When a response message reports a token failure, the screen opens an ExitPopuWindow over a
 * dimmed window and shows no data.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.popupwindow.Line_Row_PopupWindow;
import com.melridex.shuji.xhs.adapter.bookkuadapter.BookTwoDataAdapter_GzIndex;
import com.melridex.shuji.xhs.adapter.gzadapter.GzIndexTopListAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.GzIndexFilter;
import com.melridex.shuji.xhs.bean.GzIndexLineData;
import com.melridex.shuji.xhs.bean.GzIndexListBean;
import com.melridex.shuji.xhs.bean.MyBean;
import com.melridex.shuji.xhs.upgrade.ExitPopuWindow;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity stays registered on EventBus from initViews until onDestroy, so filter events reach
 * it only while it exists.
 */
public class GzIndeListActivity extends BaseActivity {
    @BindView(R.id.gill_rv)
    RecyclerView gill_rv;
    @BindView(R.id.gitv_rv)
    RecyclerView gitv_rv;
    @BindView(R.id.g_index_nodata_iv)
    TextView g_index_nodata_iv;
    @BindView(R.id.g_index_list_springview)
    SpringView springView;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.action_text)
    TextView action_text_tv;
    @BindView(R.id.gitv_right_rl_tv1)
    TextView gitv_right_rl_tv1;
    @BindView(R.id.gitv_right_rl)
    RelativeLayout gitv_right_rl;
    @BindView(R.id.gitv_right_rl_iv)
    ImageView search_image_two;
    @BindView(R.id.gitv_ed_et)
    EditText gitv_ed_et;
    @BindView(R.id.gill_ll)
    LinearLayout gill_ll;
    @BindView(R.id.gill_name_tv)
    TextView gill_name_tv;
    @BindView(R.id.gill_keborrow_book_tv)
    TextView gill_keborrow_book_tv;
    @BindView(R.id.gill_all_book_tv)
    TextView gill_all_book_tv;

    /**
     * action_text is the titleText extra. It fills both title views and is passed to the grid
     * adapter.
     */
    private String action_text = "";
    private String top_still_book = "";
    private String top_borrow_book = "";
    private String borrowBook_Space = "";
    private String stillBook_Space = "";
    /**
     * The value of tag decides whether the row filter button is shown. "shujia" shows it,
     * "shangjia" hides it, and any other value leaves the layout default.
     */
    String tag = "";
    String a_id = "";
    private String gz_state;
    String timestamp = "";
    private List<GzIndexListBean.DataBean.CatListBean> cat_data;
    private List<GzIndexListBean.DataBean.BookListBean> book_data;
    private BookTwoDataAdapter_GzIndex adapter;
    private GzIndexTopListAdapter topListAdapter;
    private GzIndexListBean data;
    private ErrorBean errorBean;
    private MyBean myBean;

    /**
     * mTotalPage comes from each response's total and caps load more. loadPage starts at 1 and
     * goes back to 1 on each search, refresh and filter event.
     */
    private int mTotalPage;
    private int loadPage = 1;
    /**
     * These are the keywords of the last setData call. Load more sends them again so that paging
     * continues the search, while a refresh passes "" and clears them.
     */
    private String searchKeywords = "";
    /**
     * These are the active filters, sent to the server as cat_id and row.
     */
    private String eventbus_cat_id = "";
    private String eventbus_line_id = "";
    /**
     * These remember the last non-empty category and row, so a later event on the other axis can
     * restore them.
     */
    private String put_eventbus_cat_id = "";
    private String put_eventbus_line_id = "";
    private List<Map<String, Object>> list;

    /**
     * This list holds the four row choices "1" to "4" that initDatas builds for
     * Line_Row_PopupWindow.
     */
    private List<GzIndexLineData> cat_data_2;
    private String titleText;
    private GzIndexLineData cat_data_2_bean;
    private GzIndexLineData cat_data_3_bean;
    private GzIndexLineData cat_data_4_bean;
    private GzIndexLineData cat_data_1_bean;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.gz_index_list_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // tag, titleText, top_borrow_book and top_still_book are dereferenced below with equals. A
        // missing extra comes back null and throws a NullPointerException there.
        tag = getIntent().getStringExtra("tag");
        a_id = getIntent().getStringExtra("a_id");
        timestamp = getIntent().getStringExtra("timestamp");
        action_text = getIntent().getStringExtra("titleText");
        gz_state = getIntent().getStringExtra("gz_state");

        top_still_book = getIntent().getStringExtra("top_still_book");
        top_borrow_book = getIntent().getStringExtra("top_borrow_book");
        borrowBook_Space = getIntent().getStringExtra("borrowBook_Space");
        stillBook_Space = getIntent().getStringExtra("stillBook_Space");
        // The horizontal strip holds the categories.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//方向是水平的
        gitv_rv.setLayoutManager(manager);
        // The grid shows two books per row.
        GridLayoutManager manager1 = new GridLayoutManager(this, 2);
        gill_rv.setLayoutManager(manager1);

        // BOTH enables pull down and pull up, which drive onRefresh and onLoadmore in clickEvents.
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.FOLLOW);

        //头部和底部样式 ，配置内置样式DefaultHeader和Defaulterfooter
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        //给输入框添加过滤条件
        gitv_ed_et.setFilters(new InputFilter[]{filter});

        // A tag value other than the two handled ones leaves the button's visibility as the layout
        // sets it.
        if (tag.equals("shujia")) {
            gitv_right_rl.setVisibility(View.VISIBLE);
        } else if (tag.equals("shangjia")) {
            gitv_right_rl.setVisibility(View.GONE);
        }
        //上半部分布局
        if (!action_text.equals("")) {
            action_text_tv.setText(action_text);
        }
        //gill_ll 的部分布局
        if (!action_text.equals("")) {
            gill_name_tv.setText(action_text);
        }
        // For example, top_borrow_book "5" gives the text "可借书5本".
        if (!top_borrow_book.equals("")) {
            gill_keborrow_book_tv.setText("可借书" + top_borrow_book + "本");
        }
        if (!top_still_book.equals("")) {
            gill_all_book_tv.setText("可还书" + top_still_book + "本书籍");
        }

    }

    @Override
    public void initDatas() {
        // These four beans are the fixed row options. Their order here is the order the popup
        // receives.
        cat_data_2 = new ArrayList<>();
        cat_data_1_bean = new GzIndexLineData();
        cat_data_2_bean = new GzIndexLineData();
        cat_data_3_bean = new GzIndexLineData();
        cat_data_4_bean = new GzIndexLineData();
        cat_data_1_bean.setLine_data("1");
        cat_data_2.add(cat_data_1_bean);
        cat_data_2_bean.setLine_data("2");
        cat_data_2.add(cat_data_2_bean);
        cat_data_3_bean.setLine_data("3");
        cat_data_2.add(cat_data_3_bean);
        cat_data_4_bean.setLine_data("4");
        cat_data_2.add(cat_data_4_bean);

        //解析数据
        Log.e("gggggg", "" + a_id);
        // The first request sends only a_id, with no page, category, row or keywords. The cache
        // mode falls back to a cached response if the request fails.
        OkGo.post("https://m.bookshelf.example/mifeng/book/get_address_id").
                headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("a_id", a_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new DialogCallback(GzIndeListActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("gz_map_index_data---->", "onSuccess: " + s.toString());
                        data = new Gson().fromJson(s, GzIndexListBean.class);
                        // The message is checked before any data is used. A token error message
                        // opens the popup, the grid is not updated and the spring view is not
                        // stopped.
                        if (data.getMsg().contains("Token不能为空") || data.getMsg().contains("验证失败")) {
                            ExitPopuWindow popuWindow = new ExitPopuWindow(GzIndeListActivity.this);
                            // The popup is anchored to activity_my_wallet2, which must exist in
                            // this layout.
                            popuWindow.showAtLocation(findViewById(R.id.activity_my_wallet2), Gravity.CENTER, 0, 0);
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            // The window is dimmed to 0.6 alpha while the popup is open, and the
                            // dismiss listener sets it back to 1.
                            params.alpha = 0.6f;
                            getWindow().setAttributes(params);
                            // 添加flag
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            // 监听事件
                            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    WindowManager.LayoutParams params = getWindow().getAttributes();
                                    params.alpha = 1f;
                                    getWindow().setAttributes(params);
                                }
                            });
                        } else {
                            mTotalPage = data.getTotal();
                            if (data != null) {
                                book_data = data.getData().getBook_list();
                                cat_data = data.getData().getCat_list();
                                // A synthetic "全部" entry with an empty id goes at index 0.
                                // Choosing it yields an empty category id, which onDataSynEvent
                                // treats as no category filter.
                                GzIndexListBean.DataBean.CatListBean catListBean = new GzIndexListBean.DataBean.CatListBean();
                                catListBean.setId("");
                                catListBean.setName("全部");
                                catListBean.setParent_id("");
                                cat_data.add(0, catListBean);
                                // put_eventbus_cat_id is still "" at this point unless a filter
                                // event has already arrived, so normally no category is marked as
                                // chosen.
                                topListAdapter = new GzIndexTopListAdapter(GzIndeListActivity.this, cat_data, put_eventbus_cat_id);
                                topListAdapter.notifyItemInserted(cat_data.size());
                                gitv_rv.setAdapter(topListAdapter);
                                if (data.getData().getBook_list() != null && data.getData().getBook_list().size() != 0) {
                                    // The grid adapter is only created when the first load returns
                                    // books. setData creates it later if it is still missing.
                                    adapter = new BookTwoDataAdapter_GzIndex(GzIndeListActivity.this, borrowBook_Space, stillBook_Space, book_data, a_id, timestamp, action_text, gz_state);
                                    gill_rv.setAdapter(adapter);
                                    g_index_nodata_iv.setVisibility(View.GONE);
                                    gill_rv.setVisibility(View.VISIBLE);
                                } else {
                                    gill_rv.setVisibility(View.GONE);
                                    g_index_nodata_iv.setVisibility(View.VISIBLE);
                                }
                            }
                            // This stops the refresh or load animation once the response has been
                            // applied.
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are classified by their text. Connect failures and timeouts get
                        // fixed messages, and any other error shows its own message and stops the
                        // spring view.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(GzIndeListActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(GzIndeListActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(GzIndeListActivity.this, e.getMessage());
                            springView.onFinishFreshAndLoad();
                        }
                    }
                });
    }

    /**
     * Reloads the grid for one address with the given category, row and keywords, at whatever page
     * loadPage holds, so callers must set loadPage first. state 1 replaces the list through
     * setRefreshData, and state 0 passes the page to setRefreshData2, which is the path load more
     * uses. refresh_state 1 also rebuilds the category strip, while 3 leaves it as it is.
     */
    public void setData(String a_id_data, String eventbus_cat_id1, String eventbus_line_id1, String keywords, final int state, final int refresh_state) {
        Log.e("hhh_a_id", a_id_data);
        Log.e("hhh_cat_id", eventbus_cat_id1);
        Log.e("hhh_row", eventbus_line_id1);
        Log.e("hhh_state", "" + state);
        Log.e("hhh_keywords", "" + keywords);
        // The keywords are stored here so that a later load more repeats the same search.
        searchKeywords = keywords;
        Log.e("hhh_page", "" + loadPage);
        OkGo.post("https://m.bookshelf.example/mifeng/book/get_address_id").
                headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("a_id", a_id_data)
                .params("cat_id", eventbus_cat_id1)
                .params("row", eventbus_line_id1)
                .params("keywords", keywords)
                .params("page", loadPage)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new DialogCallback(GzIndeListActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("gz_map_index_data---->", "onSuccess: " + s.toString());
                        data = new Gson().fromJson(s, GzIndexListBean.class);
                        if (data.getMsg().contains("Token不能为空") || data.getMsg().contains("验证失败")) {
                            ExitPopuWindow popuWindow = new ExitPopuWindow(GzIndeListActivity.this);
                            popuWindow.showAtLocation(findViewById(R.id.activity_my_wallet2), Gravity.CENTER, 0, 0);
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.6f;
                            getWindow().setAttributes(params);
                            // 添加flag
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            // 监听事件
                            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    WindowManager.LayoutParams params = getWindow().getAttributes();
                                    params.alpha = 1f;
                                    getWindow().setAttributes(params);
                                }
                            });
                        } else {
                            // book_data now holds only this response's page. Earlier pages live in
                            // the adapter.
                            book_data = data.getData().getBook_list();
                            mTotalPage = data.getTotal();
                            Log.e("##loadPage", "" + loadPage);
                            // Only a state-"1" filter event passes refresh_state 1. The strip is
                            // rebuilt from the cat_data kept from initDatas, including "全部", and
                            // not from this response, so the new adapter just moves the highlight
                            // to eventbus_cat_id.
                            if (refresh_state == 1) {
                                if (data.getData().getCat_list() != null && data.getData().getCat_list().size() != 0) {
                                    if (cat_data != null && cat_data.size() != 0) {
                                        topListAdapter = new GzIndexTopListAdapter(GzIndeListActivity.this, cat_data, eventbus_cat_id);
                                        gitv_rv.setAdapter(topListAdapter);
                                    }
                                }
                            }
                            if (data.getData().getBook_list() != null && data.getData().getBook_list().size() != 0) {
                                // initDatas builds adapter only when the first load returned
                                // books; otherwise it is built here.
                                if (adapter == null) {
                                    adapter = new BookTwoDataAdapter_GzIndex(GzIndeListActivity.this, borrowBook_Space, stillBook_Space, book_data, a_id, timestamp, action_text, gz_state);
                                    gill_rv.setAdapter(adapter);
                                } else if (state == 1) {
                                    if (book_data != null && book_data.size() != 0) {
                                        adapter.setRefreshData(book_data);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (state == 0) {
                                    adapter.setRefreshData2(book_data);
                                }
                                gill_rv.setVisibility(View.VISIBLE);
                                g_index_nodata_iv.setVisibility(View.GONE);
                            } else {
                                gill_rv.setVisibility(View.GONE);
                                g_index_nodata_iv.setVisibility(View.VISIBLE);
                            }
                            springView.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(GzIndeListActivity.this, "网络连接失败，请检查网络。");
                            springView.onFinishFreshAndLoad();
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(GzIndeListActivity.this, "网络连接超时，请检查网络。");
                            springView.onFinishFreshAndLoad();
                        } else {
                            T.showShort(GzIndeListActivity.this, e.getMessage());
                            springView.onFinishFreshAndLoad();
                        }
                    }
                });
    }


    @Override
    public void clickEvents() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gitv_right_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the four row options, the value "0" and the arrow image, and it
                // drops down under the row label.
                Line_Row_PopupWindow popupWindow = new Line_Row_PopupWindow(GzIndeListActivity.this, cat_data_2, "0", search_image_two);
                popupWindow.showAsDropDown(findViewById(R.id.gitv_right_rl_tv1), 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // When the popup closes, the arrow image goes back to sanjiao.
                        search_image_two.setImageResource(R.drawable.sanjiao);
                    }
                });
            }
        });
        gitv_ed_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 0 is accepted because a hardware Enter key reports
                // IME_ACTION_UNSPECIFIED. Soft-keyboard SEARCH actions come with no KeyEvent, and
                // a key event is handled only on ACTION_DOWN.
                if (actionId == 0 || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        String inputString = gitv_ed_et.getText().toString();
                        // The search keeps the current category and row filters and starts from
                        // page one.
                        loadPage = 1;
                        // The search sends refresh_state 3, so the category strip is not rebuilt.
                        setData(a_id, eventbus_cat_id, eventbus_line_id, inputString, 1, 3);
                    }
                }
                // Returning false lets the editor carry on with its default handling of the
                // action.
                return false;
            }
        });
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull down resets paging and sends empty keywords, which also clears
                // searchKeywords in setData.
                loadPage = 1;
                setData(a_id, eventbus_cat_id, eventbus_line_id, "", 1, 3);

            }

            @Override
            public void onLoadmore() {
                Log.e("hh2222222mTotalPage", "" + mTotalPage);
                Log.e("hh3333333loadPage", "" + loadPage);
                // For example, with mTotalPage 3 and loadPage 1, the page goes to 2 and page 2 is
                // requested with state 0. With loadPage 3, no request is sent.
                if (loadPage < mTotalPage) {
                    loadPage = loadPage + 1;
                    Log.e("refresh_id +++ ", "" + a_id);
                    setData(a_id, eventbus_cat_id, eventbus_line_id, searchKeywords, 0, 3);
                } else {
                    // With no page left, the spinner stops and the toast appears after half a
                    // second instead of at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //更新界面
                            springView.onFinishFreshAndLoad();
                            T.showShort(GzIndeListActivity.this, "没有更多书籍了");

                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the views and setData can be used directly. Only all_state "3"
     * and "1" are handled, and any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(GzIndexFilter filter) {
        // For example, a category event "5" sets cat 5 and restores the remembered row. A later
        // row event "2" then sends cat 5 with row 2. The reload keeps the strip as it is
        // (refresh_state 3).
        if (filter.getAll_state().equals("3")) {
            loadPage = 1;
            // put_eventbus_cat_id and put_eventbus_line_id remember the last non-empty choice on
            // each axis. A category-only event keeps the last row and a row-only event keeps the
            // last category. A row event carries no category: it clears only the active cat id,
            // and the remembered one comes back with the row.
            if (filter.getCat_id() != null && !"".equals(filter.getCat_id())) {
                eventbus_line_id = put_eventbus_line_id;
                eventbus_cat_id = filter.getCat_id();
                put_eventbus_cat_id = eventbus_cat_id;
            } else {
                eventbus_cat_id = "";
            }
            if (filter.getLine_id() != null && !"".equals(filter.getLine_id())) {
                eventbus_cat_id = put_eventbus_cat_id;
                eventbus_line_id = filter.getLine_id();
                put_eventbus_line_id = eventbus_line_id;
                // Only a row event changes the row label. A category event leaves the last row
                // name shown.
                gitv_right_rl_tv1.setText(filter.getLineName());
            } else {
                eventbus_line_id = put_eventbus_line_id;
            }
            Log.e("eventbus_cat_id", eventbus_cat_id + "");
            Log.e("eventbus_line_id", eventbus_line_id + "");
            Log.e("a_id", a_id + "");
            setData(a_id, eventbus_cat_id, eventbus_line_id, "", 1, 3);
        }
        // This branch is the same as "3" except that an empty category also clears the remembered
        // one and the strip is rebuilt (refresh_state 1).
        if (filter.getAll_state().equals("1")) {
            loadPage = 1;
            if (filter.getCat_id() != null && !"".equals(filter.getCat_id())) {
                eventbus_line_id = put_eventbus_line_id;
                eventbus_cat_id = filter.getCat_id();
                put_eventbus_cat_id = eventbus_cat_id;
            } else {
                // The strip's "全部" entry also clears the remembered category, so a later row
                // keeps all categories.
                eventbus_cat_id = "";
                put_eventbus_cat_id = eventbus_cat_id;
            }
            if (filter.getLine_id() != null && !"".equals(filter.getLine_id())) {
                eventbus_cat_id = put_eventbus_cat_id;
                eventbus_line_id = filter.getLine_id();
                put_eventbus_line_id = eventbus_line_id;
                gitv_right_rl_tv1.setText(filter.getLineName());
            } else {
                eventbus_line_id = put_eventbus_line_id;
            }
            filter.getCatName().equals("");
            Log.e("eventbus_cat_id", eventbus_cat_id + "");
            Log.e("eventbus_line_id", eventbus_line_id + "");
            Log.e("a_id", a_id + "");
            // refresh_state 1 rebuilds the strip so the highlight matches eventbus_cat_id.
            setData(a_id, eventbus_cat_id, eventbus_line_id, "", 1, 1);
        }

    }



    //过滤空格和换行
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only input that is exactly one space or one newline is dropped: returning "" inserts
            // nothing, and null keeps the input. Pasted text such as "a b" is kept whole.
            if (source.equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };


    @Override
    protected void onDestroy() {
        // This matches the register call in initViews, so no events arrive after the activity is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
