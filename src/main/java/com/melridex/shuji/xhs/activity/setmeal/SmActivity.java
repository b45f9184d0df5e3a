/*
 * Shows the detail screen of one book package and lets the user move on to borrowing it. initViews
 * binds the views and reads the package id and a background resource from the launching Intent.
 * initDatas posts that id and, on success, parses the JSON into TaoCanBean, fills the header and
 * builds two tab pages. clickEvents sends logged-in users to SmBorrowedActivity with the same id
 * and src. The views must be bound before the request callback runs, because the callback writes
 * to them directly.
 */
package com.melridex.shuji.xhs.activity.setmeal;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.DensityUtils;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.FragmentAdapter;
import com.melridex.shuji.xhs.bean.TaoCanBean;
import com.melridex.shuji.xhs.fragment.setmealfragments.SmBookFragment;
import com.melridex.shuji.xhs.fragment.setmealfragments.SmCommentFragment;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SmActivity extends BaseActivity {

    private ImageView mBack_img ;//头部返回图标
    private TextView mAction_tv; //头部标题
    private TextView sm_price_tv; //套餐价格


    private FragmentAdapter fAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    private List<Fragment> List_fragment;  //放碎片的集合
    private List<String> list_tile;        //放标签的集合

    private SmBookFragment fragment1;
    private SmCommentFragment fragment2;

    /**
     * Package id from the Intent extra "id", null if that extra is absent; it is passed unchanged
     * to the request, to both fragments and to SmBorrowedActivity.
     */
    String id;
    TextView sm_title_tv,sm_ms_tv,sm_tcjy_tv;
    /**
     * Parsed response; it stays null until onSuccess runs.
     */
    TaoCanBean data;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout app_bar;
    /**
     * Drawable resource id from the extra "src", 0 when the extra is missing; it is used as the
     * app bar background here and forwarded to SmBorrowedActivity.
     */
    int src;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sm_layout);
        id=getIntent().getStringExtra("id");
        src=getIntent().getIntExtra("src",0);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        mAction_tv.setText("书籍套餐");
        mBack_img.setVisibility(View.VISIBLE);
        tabLayout = findViewById(R.id.rev_tab);
        viewPager = findViewById(R.id.rev_viewpager);
        sm_title_tv=findViewById(R.id.sm_title_tv);
        sm_ms_tv=findViewById(R.id.sm_ms_tv);
        sm_tcjy_tv=findViewById(R.id.sm_tcjy_tv);
        sm_price_tv=findViewById(R.id.sm_price_tv);
        collapsingToolbar=findViewById(R.id.toolbar_layout);
        app_bar=findViewById(R.id.app_bar);
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initDatas() {
        // With REQUEST_FAILED_READ_CACHE the network is tried first, and the stored
        // "smbookfragment" entry is read only after the request fails.
        OkGo.post("https://api.example/mifeng/book_pachage/pachage_details")
                .params("id", id)
                .cacheKey("smbookfragment")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("datalist", "onSuccess: "+s.toString() );
                        // The getData() chains below expect the response to contain a data object;
                        // the header text comes straight from its fields.
                        data=new Gson().fromJson(s,TaoCanBean.class);

                        fragmentChange();

                        // A src of 0 clears the app bar background instead of setting an image.
                        app_bar.setBackgroundResource(src);
                        sm_title_tv.setText(data.getData().getBook_pachage_name());
                        sm_ms_tv.setText(data.getData().getBook_pachage_sub());

                        //价格数字部分使用红色样式
                        String str="套餐价格"+data.getData().getBook_pachage_price()+"元";
                        SpannableString spannableString = new SpannableString(str);
                        TextAppearanceSpan textSpan = new TextAppearanceSpan(SmActivity.this, R.style.style_red);
                        // The span starts after the four-character label and ends before the final
                        // character, so only the price is red; for a price of 99 the string has
                        // length 7 and indexes 4 to 6 cover "99".
                        spannableString.setSpan(textSpan, 4, str.length() - 1,  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        sm_price_tv.setText(spannableString);
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are classified by matching text in the exception's toString();
                        // any other error shows its raw message.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(SmActivity.this, "网络连接失败，请检查网络。");
                            return;
                        }

                        if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(SmActivity.this, "网络连接超时，请检查网络。");
                            return;
                        }
                        T.showShort(SmActivity.this, e.getMessage());
                    }
                });
    }

    @Override
    public void clickEvents() {
        sm_tcjy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token counts as not logged in, so a login bottom dialog opens
                // instead of the next screen.
                if("".equals((String) SPUtils.get( SmActivity.this, "token", ""))){
                    Toast.makeText(SmActivity.this, "亲，还没有登陆哦！", Toast.LENGTH_SHORT).show();
                    BottomDialogFragment dialog1 = new BottomDialogFragment(1);
                    dialog1.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
                    return;
                }
                // The next screen receives the same id and background as this one.
                Intent intent=new Intent(SmActivity.this, SmBorrowedActivity.class);
                intent.putExtra("id",id);
                intent.putExtra("src",src);
                startActivity(intent);
            }
        });
    }

    //将两个碎片加载出来
    private void fragmentChange() {
        list_tile=new ArrayList<>();
        list_tile.add("套餐书籍");
        list_tile.add("用户评价");
        List_fragment=new ArrayList<>();
        // Both pages get the package id and load their own content from it.
        fragment1=new SmBookFragment(id);
        fragment2=new SmCommentFragment(id);
        List_fragment.add(fragment1);
        List_fragment.add(fragment2);
        //添加标签的名字
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(0).toString()));
        tabLayout.addTab(tabLayout.newTab().setText(list_tile.get(1).toString()));
        //为ViewPager设置适配器
        fAdapter=new FragmentAdapter(getSupportFragmentManager(),List_fragment, list_tile);
        viewPager.setAdapter(fAdapter);
        //关联ViewPager
        tabLayout.setupWithViewPager(viewPager);

        // The tab width change must run after the tabs exist, so it follows the adapter setup.
        reflex(tabLayout);
    }



    //改变下划线宽度
    public void reflex(final TabLayout tabLayout){

            //线的宽度是根据 tabView的宽度来设置的
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        //拿到tabLayout的mTabStrip属性
                        LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                        int dp65 = DensityUtils.dp2px( tabLayout.getContext(),65);

                        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                            View tabView = mTabStrip.getChildAt(i);

                            //拿到tabView的mTextView属性
                            Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                            mTextViewField.setAccessible(true);

                            TextView mTextView = (TextView) mTextViewField.get(tabView);

                            // Padding is removed so the tab view is exactly as wide as its text.
                            tabView.setPadding(0, 0, 0, 0);

                            //字多宽线就多宽，所以测量mTextView的宽度
                            int width = mTextView.getWidth();
                            // A width of 0 means the text has not been laid out yet, so it is
                            // measured with unspecified constraints to get its natural width.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }

                            //设置tab左右间距为65dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            params.width = width;
                            params.leftMargin = dp65;
                            params.rightMargin =dp65;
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
}
