/*
 * Shows the detail screen for one book. The ids in the launching intent are posted to one of two
 * detail endpoints, and the JSON answer is parsed into BookDetails. That answer fills the cover,
 * name, prices, author, press and publication time, then builds an intro tab and a comment tab
 * over a ViewPager. The shared `data` field carries the parsed book from the network callback into
 * fragmentChange, so the tabs exist only after a parse that succeeds. The delivery-address row
 * opens the address picker for a logged-in user, and the chosen address comes back through
 * onActivityResult, where it is saved to SPUtils and shown.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.adapter.FragmentAdapter;
import com.melridex.shuji.xhs.bean.BookDetails;
import com.melridex.shuji.xhs.bean.MyWalletBean;
import com.melridex.shuji.xhs.fragment.IntroFragment;
import com.melridex.shuji.xhs.fragment.commentFragment;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BookNewDetailActivity extends BaseActivity {
    private commentFragment commentFragment;
    private IntroFragment introFragment;
    private TabLayout tabLayout;
    private ViewPager orider_deatils_viewpager;
    private List<String> list_tile;
    private FragmentAdapter fAdapter;
    private List<Fragment> List_fragment;
    private ImageView timage_left, timageKefuLeft,imageview;
    private TextView tv_title, orider_textname, orider_textprice, orider_textuser, order_address_tv,sb_peisong_gz_time_tv,book_d_hint_tv2,book_d_hint_tv3;
    private LinearLayout book_address_ll;
    private Intent intent;
    private List<Map<String, Object>> list = null;
    /**
     * booksid starts as "9", but initViews overwrites it with the "booksid" intent extra, which is
     * null when the extra is absent; url_book and type are chosen later in initDatas.
     */
    private String booksid = "9", url_book, bookid, detail_type, book_d_state, type,user_type;
    private String spe_id, name, usermobile, useraddress;
    /**
     * bookDetails holds the last parsed response, and data is its inner DataBean, which is what
     * the views and fragmentChange read.
     */
    private BookDetails bookDetails;
    private MyWalletBean mMyWalletBean;
    private String token = null;
    private List<BookDetails.DataBean.EvaBean> evaBeanList;
    BookDetails.DataBean data;

    /**
     * Binds the views and copies bookid, booksid, detail_type and book_d_state from the launching
     * intent; initDatas builds its request from these fields, so this has to run before it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.book_detail_new_layout);
        user_type = SPUtils.get(BookNewDetailActivity.this, "User_type", "").toString();
        timage_left = (ImageView) findViewById(R.id.timage_left);//返回键
        tv_title = (TextView) findViewById(R.id.tv_title);
        book_address_ll = (LinearLayout) findViewById(R.id.book_address_ll);
        timage_left.setVisibility(View.VISIBLE);

        //跳转到此界面的绑定数据
        Intent intent = getIntent();
        bookid = intent.getStringExtra("bookid");
        booksid = intent.getStringExtra("booksid");
        detail_type = intent.getStringExtra("detail_type");
        book_d_state = intent.getStringExtra("book_d_state");
        imageview = (ImageView) findViewById(R.id.orider_image);
        orider_textname = (TextView) findViewById(R.id.orider_textname);
        orider_textprice = (TextView) findViewById(R.id.orider_textprice);
        orider_textuser = (TextView) findViewById(R.id.orider_textuser);
        tabLayout = (TabLayout) findViewById(R.id.orider_tabLayout);
        orider_deatils_viewpager = (ViewPager) findViewById(R.id.orider_deatils_viewpager);
        order_address_tv = (TextView) findViewById(R.id.order_address_tv);
        sb_peisong_gz_time_tv = (TextView) findViewById(R.id.sb_peisong_gz_time_tv);
        book_d_hint_tv2 = (TextView) findViewById(R.id.book_d_hint_tv2);
        book_d_hint_tv3 = (TextView) findViewById(R.id.book_d_hint_tv3);
        tv_title.setText("书籍详情");
        // The token field is filled here, but the request header and the address click read
        // SPUtils again each time, so a login made after this point is seen there.
        token = SPUtils.get(BookNewDetailActivity.this, "token", "").toString();//获取token
    }

    /**
     * 开始执行动画
     */
    public void setViewAnimation(final View vg) {
        vg.setVisibility(View.VISIBLE);
        // Deltas are in pixels: Y goes from -300 to 0, so the view drops into its laid-out place
        // from 300 px above while X stays fixed.
        TranslateAnimation anima = new TranslateAnimation(0, 0, -300, 0);
        // Keeps the last frame applied after the 1000 ms run, so the view stays where the
        // animation ended.
        anima.setFillAfter(true);
        anima.setInterpolator(new BounceInterpolator());
        anima.setDuration(1000);
        vg.startAnimation(anima);
    }

    /**
     * The endpoint depends on book_d_state: "2" means bookid is an ISBN, sent under the key "isbn"
     * to the search endpoint; any other value, null included, sends it as "id" to the plain detail
     * endpoint. booksid goes as s_id in both cases.
     */
    @Override
    public void initDatas() {
        if ("2".equals(book_d_state)) {
            url_book = "https://m.bookshelf.example/mifeng/book/search_book_detail";
            type = "isbn";
        } else {
            url_book = "https://m.bookshelf.example/mifeng/book/book_detail";
            type = "id";
        }
        Log.e("dddddddddddddddd", url_book);
        // The token is read fresh for the header and is "" when nobody is logged in.
        OkGo.<String>post(url_book)
                .headers("User-Token", ((String) SPUtils.get(BookNewDetailActivity.this, "token", "")))
                .headers("Device-Type", "android")
                .params(type, bookid)
                .params("s_id", booksid)
                .execute(new DialogCallback(BookNewDetailActivity.this) {
                    // On a parsed answer this fills the views, slides the address row in, styles
                    // the delivery-time text and builds the tabs; steps after the null check
                    // depend on data being set.
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e("isbn_情况。。", s);
                        // Any exception from Gson, or from a response without a data object, is
                        // caught and ignored here.
                        try {
                            Gson gson = new Gson();
                            bookDetails = gson.fromJson(s, BookDetails.class);
                            evaBeanList = bookDetails.getData().getEva();
                        } catch (Exception e) {

                        }
                        // If parsing failed, data keeps its previous value, which is null on first
                        // load, and the response is then left unused.
                        try {
                            data = bookDetails.getData();
                        } catch (Exception e) {

                        }
                        // Without a parsed book nothing below runs, so the cover, texts, address
                        // row and tabs stay in their layout state.
                        if (data == null) {
                            return;
                        }
                        // The image path from the answer is appended to the image host; the
                        // placeholder shows until the load finishes.
                        Glide.with(BookNewDetailActivity.this)
                                .load("https://images.bookshelf.example/" + data.getBook_img())
                                .placeholder(R.drawable.stationbitmap) //动画放在占位图之后
                                .crossFade()
                                .into(imageview);
                        orider_textname.setText(data.getBook_name());
                        // For example, a daily price of 0.5 and a weekly price of 3 give "租借
                        // 0.5/天    3/周 ".
                        orider_textprice.setText("租借  " + data.getDaily_price() + "/天    " + data.getWeekly_price() + "/周 ");
                        orider_textuser.setText("作者  " + data.getAuthor());
                        book_d_hint_tv2.setText("出版社  "+data.getPress());
                        book_d_hint_tv3.setText("出版时间    "+data.getPublication_time());
                        // The address row is made visible only here, after a book has loaded.
                        setViewAnimation(book_address_ll);
                        order_address_tv.setText("请选择要配送的地址");
                        // The span runs from index 5 to the end of the layout's text, so the first
                        // five characters keep their normal look; the text needs at least five
                        // characters for setSpan to accept that range.
                        String time_sb = sb_peisong_gz_time_tv.getText().toString();
                        SpannableString spannableString = new SpannableString(time_sb);
                        spannableString.setSpan(new TextAppearanceSpan(BookNewDetailActivity.this, R.style.style_0_size), 5, time_sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        sb_peisong_gz_time_tv.setText(spannableString);
                        fragmentChange();//初始化fragment
                    }

                    // Failures go to DialogCallback's own handling and leave the screen as laid
                    // out.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Once the TabLayout has been laid out, this reads each tab view's private mTextView field by
     * reflection. It sets the tab width to the text width and adds 50 dp margins on both sides, so
     * the indicator, which follows the tab view width, is as wide as the text. If the field is
     * missing, the exception leaves the loop and the later tabs keep their default size.
     */
    public void reflex(final TabLayout tabLayout) {

        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // dp10 holds 50 dp in pixels; at density 3.0 that is 150 px.
                    int dp10 = dip2px(tabLayout.getContext(), 50);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab width set below equals the text width
                        // alone.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text is not laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs and gives its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为50dp  注意这里不能使用Padding because 源码中线的宽度是 tabView的宽度 而不是 mTextView的宽度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Wires the back arrow to finish and the address row to either a login prompt or the address
     * picker.
     */
    @Override
    public void clickEvents() {
        //返回键功能
        timage_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button book_new_add_order_bt = (Button) findViewById(R.id.book_new_add_order_bt);
        book_new_add_order_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        book_address_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty stored token counts as logged out: a toast and a BottomDialogFragment
                // built with 1 are shown instead of the picker.
                if ("".equals((String) SPUtils.get(BookNewDetailActivity.this, "token", ""))) {
                    Toast.makeText(BookNewDetailActivity.this, "亲，还没有登陆哦！", Toast.LENGTH_SHORT).show();
                    BottomDialogFragment bottomsheetDialogFragment_book5 = new BottomDialogFragment(1);
                    bottomsheetDialogFragment_book5.show(BookNewDetailActivity.this.getSupportFragmentManager(), BottomDialogFragment.class.getName());

                } else {
                    Intent intent6 = new Intent(BookNewDetailActivity.this, OftenUseAddressActivity.class);
                    // Request code 0 is sent, but onActivityResult switches on the result code, so
                    // this code is not checked.
                    intent6.putExtra("flag", true);
                    startActivityForResult(intent6, 0);
                }
            }
        });

    }

    /**
     * Builds the two titles and two fragments; both fragments get the book id from the answer,
     * booksid and the same entry label, and the adapter pairs fragments and titles by index.
     */
    private void fragmentChange() {
        list_tile = new ArrayList<>();
        list_tile.add("简介");
        list_tile.add("评论");
        List_fragment = new ArrayList<>();
        Log.e("bbb_bookid", bookid);
        Log.e("bbb_booksid", booksid);

        // The pages load the book by the id the detail answer gave, also when it was looked up by ISBN.
        introFragment = new IntroFragment(data.getBook_id(), booksid, "正常进入详情");
        commentFragment = new commentFragment(data.getBook_id(), booksid, "正常进入详情");
        List_fragment.add(introFragment);
        List_fragment.add(commentFragment);
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(0).toString()));
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(1).toString()));
        fAdapter = new FragmentAdapter(getSupportFragmentManager(), List_fragment, list_tile);
        orider_deatils_viewpager.setAdapter(fAdapter);
        // Links the tabs to the pager; reflex then resizes the tab views once they are laid out.
        tabLayout.setupWithViewPager(orider_deatils_viewpager);
        reflex(tabLayout);
    }

    /**
     * Converts dp to pixels as dp × density, and the +0.5 rounds positive values to the nearest
     * pixel: 50 dp at 1.5 gives 75.5, truncated to 75; at 2.0 it gives 100.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only result code 1 is handled: its id, name, mobile and address extras are saved to SPUtils
     * under spe_id, name, usermobile and useraddress, and only the address is shown; every other
     * code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                spe_id = data.getStringExtra("id");
                name = data.getStringExtra("name");
                usermobile = data.getStringExtra("mobile");
                useraddress = data.getStringExtra("address");
                SPUtils.put(BookNewDetailActivity.this, "spe_id", spe_id);
                SPUtils.put(BookNewDetailActivity.this, "name", name);
                SPUtils.put(BookNewDetailActivity.this, "usermobile", usermobile);
                SPUtils.put(BookNewDetailActivity.this, "useraddress", useraddress);


                order_address_tv.setText(useraddress);


                break;
        }

    }


}
