/*
 * Shows one book bundle's detail page and lets the user subscribe to it. The bundle id comes from
 * the launching intent, and the setup step builds the detail, catalogue and review fragments
 * together with their pager adapter. The detail POST then fills the header views, gives each
 * fragment its part of the response through arguments, and only then attaches the pager and tab
 * strip. Tapping subscribe POSTs an order with the stored token and routes on the returned code to
 * payment, deposit, certification, a toast or a login dialog. After the tabs exist, a posted
 * reflection pass sizes each tab to its text.
 */
package com.melridex.shuji.xhs.activity.taocan;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.adapter.FragmentAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.Ordersucesce;
import com.melridex.shuji.xhs.bean.taocan.TaocanDetailBean;
import com.melridex.shuji.xhs.fragment.taocan.TaocanMsFragment;
import com.melridex.shuji.xhs.fragment.taocan.TaocanMuLuFragment;
import com.melridex.shuji.xhs.fragment.taocan.TaocanPlFragment;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.view.circle.ZQImageViewRoundOval;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.dialogfragment.SpeakingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/*套餐详情页*/

public class TaoCanDetailActivity extends BaseActivity {
    private ImageView mBack_img;
    private TextView mAction_tv;
    private ZQImageViewRoundOval tc_bg_iv;//背景
    private TextView tc_name_tv;//套餐名字
    private TextView tc_sub_tv;//套餐副标题
    private TextView tc_js_tv;//套餐介绍标题
    private TextView tc_service_tv;//套餐服务
    private TextView tc_add_people_tv;//多少人购买
    private TextView tc_price_tv;//套餐现价
    private TextView tc_all_price_tv;//原价
    private TextView tc_fx_tv;//分享
    private TextView tc_add_ok_tv;//购买
    private TabLayout tc_tab;
    private ViewPager tc_vp;
    private List<Fragment> List_fragment;
    private FragmentAdapter fAdapter;
    private List<String> list_tile;//tab标题
    private TaocanMsFragment taocanMsFragment;//详情
    private TaocanMuLuFragment taocanMuLuFragment;//目录
    private TaocanPlFragment taocanPlFragment;//评论

    /**
     * Review entries taken from the detail response and passed whole to the review fragment as a
     * Serializable argument.
     */
    private List<TaocanDetailBean.DataBean.EvaBean> evaBeen;
    private TextView atil_taocan_all_people_tv;//人数
    /**
     * Bundle id read once from the intent extra "id"; it is sent as "id" to the detail request and
     * as "p_id" to the order request and the payment screen.
     */
    private String id;
    private ImageView taocan_wuliu_detail_iv; //语音播报详情

    /**
     * Last parsed order response; only its code and message are read, inside the order callback.
     */
    private Ordersucesce ordersucesce;
    /**
     * Last parsed detail response, assigned before its code is checked, so it holds the parsed
     * object even when the code is not "1".
     */
    private TaocanDetailBean data;
    /**
     * Parsed error body, filled only when the raw order response text holds code 10001 or 0.
     */
    private ErrorBean errorBean;


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taocan_index_layout);


        mBack_img = findViewById(R.id.back_img);
        taocan_wuliu_detail_iv = findViewById(R.id.taocan_wuliu_detail_iv);
        mAction_tv = findViewById(R.id.action_text);

        tc_bg_iv = findViewById(R.id.atil_iv);
        tc_name_tv = findViewById(R.id.atil_name_tv);
        tc_sub_tv = findViewById(R.id.atil_sub_tv);
        tc_js_tv = findViewById(R.id.atil_taocan_jieshao_tv);
        tc_service_tv = findViewById(R.id.atil_taocan_service_tv);
        tc_add_people_tv = findViewById(R.id.atil_taocan_add_people_tv);
        tc_price_tv = findViewById(R.id.atil_taocan_price_tv);
        tc_all_price_tv = findViewById(R.id.atil_taocan_all_price_tv);
        tc_tab = findViewById(R.id.atil_tab);
        tc_vp = findViewById(R.id.atil_taocan_vp);
        tc_fx_tv = findViewById(R.id.atil_taocan_fx_tv);
        tc_add_ok_tv = findViewById(R.id.atil_taocan_add_ok_tv);
        atil_taocan_all_people_tv = findViewById(R.id.atil_taocan_all_people_tv);
        mAction_tv.setText("套餐详情");

        mBack_img.setVisibility(View.VISIBLE);
        tc_bg_iv.setType(1);
        tc_bg_iv.setRoundRadius(13);

        Intent intent = getIntent();
        // When the extra is absent this is null, and the null value goes into both requests
        // unchanged.
        id = intent.getStringExtra("id");

        fragmentChange();//加载fragment


    }

    @Override
    public void initDatas() {
        /*套餐详情*/
        PostRequest myLovePostRequest = OkGo.<String>post("https://m.bookservice.example/mifeng/book_pachage/pachageDetails")
                .params("id", id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        // The success callback runs only after the response arrives, so views and fragments are
        // filled asynchronously after the screen is already showing.
        myLovePostRequest.execute(new DialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("T_detail_data--->", s.toString());
                    // The body is parsed before the code is checked, so an error response must
                    // still parse as TaocanDetailBean for the check to run.
                    data = new Gson().fromJson(s,TaocanDetailBean.class);
                // The code is compared as a string with "1".equals, so a null or any other code
                // skips the whole rendering block without any message to the user.
                if ("1".equals(data.getCode())){
                    // The image address is the fixed upload base path with the returned image file
                    // name appended.
                    ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(tc_bg_iv,"https://m.bookservice.example/upload/"+data.getData().getPachage_image());
                    tc_name_tv.setText(data.getData().getBook_pachage_name());
                    tc_sub_tv.setText(data.getData().getBook_pachage_sub());
                    // Example: book_register 12 and service_num 4 produce "套餐图书共12册 分4次邮寄", with a
                    // space before 分 from the literal.
                    tc_js_tv.setText("套餐图书共"+data.getData().getBook_register()+"册"+" 分"+data.getData().getService_num()+"次邮寄");
                    tc_service_tv.setText("每次服务图书"+data.getData().getEvery_register()+"本");
                    tc_add_people_tv.setText("已有"+data.getData().getBook_read_people()+"人订阅");
                    tc_price_tv.setText("￥"+data.getData().getBook_pachage_price());
                    tc_all_price_tv.setText("(套餐图书总价值"+data.getData().getBook_daily_price()+"元)");
                    //设置中划线
                    tc_all_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    // 设置标记界面人数
                    String program = "已有" + data.getData().getRead_people() + "人订阅";
                    // The builder wraps the plain text so that the number alone can be recoloured
                    // while the fixed words keep the default colour.
                    SpannableStringBuilder style = new SpannableStringBuilder(program);
                    //设置人数文字颜色
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 2, program.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    atil_taocan_all_people_tv.setText(style);

                    evaBeen = data.getData().getEva();

                    /*详情*/
                    Bundle bundle = new Bundle();
                    bundle.putString("Content",data.getData().getContents());
                    // Arguments are set before the adapter is attached below, because a fragment's
                    // arguments can only be set while it is not yet active.
                    taocanMsFragment.setArguments(bundle);
                    /*评论*/
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("eva", (Serializable)evaBeen);
                    taocanPlFragment.setArguments(bundle1);
                    /*目录*/
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id",data.getData().getId());
                    taocanMuLuFragment.setArguments(bundle2);

                    // Attaching the adapter only here means the pager stays empty until a detail
                    // response with code "1" arrives.
                    tc_vp.setAdapter(fAdapter);//给ViewPager设置适配器
                    // setupWithViewPager rebuilds the tab list from the adapter, replacing the
                    // three tabs added in fragmentChange.
                    tc_tab.setupWithViewPager(tc_vp);

                    // Called after the tabs are rebuilt so the reflection pass sizes the final tab
                    // views.
                    reflex(tc_tab);   //设置TabLayout标签的显示方式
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
                    T.showShort(TaoCanDetailActivity.this, "网络连接失败，请检查网络。");
                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                    T.showShort(TaoCanDetailActivity.this, "网络连接超时，请检查网络。");
                } else {
                    T.showShort(TaoCanDetailActivity.this, e.getMessage());
                }
            }
        });

    }

    @Override
    public void clickEvents() {

        /*返回*/
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /*确认订阅*/
        tc_add_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交套餐订单
                IsDingYue();
            }
        });

        /*语音说明详情*/
        taocan_wuliu_detail_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeakingDialog speakingDialog = new SpeakingDialog();
                speakingDialog.show(getSupportFragmentManager(), SpeakingDialog.class.getName());
            }
        });

    }
   /**
    * Creates an order for the current bundle and branches on the response. A code 10001 or 0 is
    * treated as an error body, and other bodies are parsed as an order result.
    */
   private void IsDingYue(){
       // The token is read from shared preferences with "" as the default, so a logged-out user
       // still sends the request with an empty token header.
       PostRequest addDingTreePost = OkGo.<String>post("https://m.bookservice.example/mifeng/order/addPachageOrder")
               .headers("User-Token", (String) SPUtils.get(this, "token", ""))
               .headers("Device-Type", "android")
               .params("p_id",id)
               .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
       addDingTreePost.execute(new DialogCallback(this) {
           @Override
           public void onSuccess(String s, Call call, Response response) {
               Log.e("T_add_data--->",s.toString());
               // The raw text is matched for "code":10001 or "code":0 before parsing, because
               // these bodies are parsed into ErrorBean rather than Ordersucesce.
               if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                   errorBean =new Gson().fromJson(s, ErrorBean.class);
                   // The login dialog appears only when the message contains one of these two
                   // token texts; other errors with these codes show nothing.
                   if(errorBean.msg.contains("Token不能为空") ||  errorBean.msg.contains("验证失败")){
                       BottomDialogFragment dialog = new BottomDialogFragment(1);
                       dialog.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());

                   }
               }else {
                   ordersucesce =new Gson().fromJson(s, Ordersucesce.class);
                   // Codes 1 to 5 each have a branch: 1 opens payment with p_id and order_id, 2
                   // opens deposit selection, 3 opens certification, 4 toasts only and 5 toasts
                   // the server message. Any other code is ignored.
                   if (ordersucesce.getCode()== 1){
                       startActivity(new Intent(TaoCanDetailActivity.this, TaoCanOrderPayActivity.class)
                               .putExtra("p_id",id)
                               .putExtra("order_id",ordersucesce.getOrder_id())  );
                   }else if (ordersucesce.getCode()==2){
                       Toast.makeText(TaoCanDetailActivity.this, "未缴纳押金", Toast.LENGTH_SHORT).show();
                       startActivity(new Intent(TaoCanDetailActivity.this, SelectDepositActivity.class));
                   }else if (ordersucesce.getCode()==3){
                       Toast.makeText(TaoCanDetailActivity.this, "未认证", Toast.LENGTH_SHORT).show();
                       startActivity(new Intent(TaoCanDetailActivity.this, CertificationActivity.class));
                   }else if (ordersucesce.getCode()==4){
                       Toast.makeText(TaoCanDetailActivity.this, "退款中", Toast.LENGTH_SHORT).show();
                   }else if (ordersucesce.getCode()==5){
                       Toast.makeText(TaoCanDetailActivity.this, ordersucesce.getMsg(), Toast.LENGTH_SHORT).show();
                   }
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
                   T.showShort(TaoCanDetailActivity.this, "网络连接失败，请检查网络。");
               } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                   T.showShort(TaoCanDetailActivity.this, "网络连接超时，请检查网络。");
               } else {
                   T.showShort(TaoCanDetailActivity.this, e.getMessage());
               }
           }
       });

   }

    /**
     * Creates the three tabs and fragments in the same order, detail, catalogue and review, so
     * that index i of list_tile labels index i of List_fragment in the adapter.
     */
    private void fragmentChange() {

        /*******************************TabLayout数据加载开始********************************/
        list_tile = new ArrayList<>();//表名数据源
        list_tile.add("详情");
        list_tile.add("目录");
        list_tile.add("评价");

        /**************初始化ViewPager数据源************/
        List_fragment = new ArrayList<>();

        taocanMsFragment = new TaocanMsFragment();
        taocanMuLuFragment = new TaocanMuLuFragment();
        taocanPlFragment = new TaocanPlFragment();


        List_fragment.add(taocanMsFragment);
        List_fragment.add(taocanMuLuFragment);
        List_fragment.add(taocanPlFragment);

        /**************给TabLayout添加选项卡************/
        tc_tab.addTab(tc_tab.newTab().setText(list_tile.get(0).toString()));
        tc_tab.addTab(tc_tab.newTab().setText(list_tile.get(1).toString()));
        tc_tab.addTab(tc_tab.newTab().setText(list_tile.get(2).toString()));

        /**************创建ViewPager适配器************/
        fAdapter = new FragmentAdapter(getSupportFragmentManager(), List_fragment, list_tile);
    }

    /**
     * Narrows every tab to its text width and puts 50dp on each side, which also makes the
     * indicator line as wide as the text.
     */
    public void reflex(final TabLayout tabLayout) {
        // Posting to the view's queue defers the work until after the pending layout pass, so text
        // widths are more likely to be measured.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    // Despite its name, the variable holds 50dp converted to pixels.
                    int dp10 = DateUtils.dip2px(tabLayout.getContext(), 50);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so that the width set below equals the text width
                        // alone.
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要字多宽线就多宽，所以应该是字多宽tabView就多宽
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // Zero for both specs means unspecified mode, which yields the text's
                            // natural width when the view has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为50dp

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        // Setting the params again is needed so the changed width and margins
                        // trigger a new layout.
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
