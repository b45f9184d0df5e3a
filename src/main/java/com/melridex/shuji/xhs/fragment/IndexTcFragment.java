/*
 * Shows subscription packages in a cover-flow ViewPager with a "current/total" counter beside it.
 * initView builds the pager through initViewPager, and initData posts to the package index
 * endpoint. When the response code is "1", initData stores the package list in data, writes the
 * counter as "1/N" and installs a new MyPagerAdapter. The adapter and the scroll listener both
 * read data, and tapping a page's card opens TaoCanDetailActivity with that package's id.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.taocan.TaoCanDetailActivity;
import com.melridex.shuji.xhs.bean.taocan.TaocanIndexBean;
import com.melridex.shuji.xhs.view.circle.RoundAngleImageView;
import com.melridex.shuji.xhs.view.coverflow.CoverFlow;
import com.melridex.shuji.xhs.view.coverflow.core.PagerContainer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class IndexTcFragment extends MyBaseFragment {
    private ViewPager pager;
    private PagerContainer container;
    private TextView pager_num;
    private TaocanIndexBean bean;
    private TextView title_bar_tv;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_tc, container, false);
        title_bar_tv = (TextView) view.findViewById(R.id.title_bar_tv);
        title_bar_tv.setText("线上借阅");
        initViewPager(view);
        return view;
    }

    private void initViewPager(View view) {
        pager_num = (TextView) view.findViewById(R.id.pager_num);
        container = (PagerContainer) view.findViewById(R.id.index_f_pager_container);
        // The ViewPager belongs to the PagerContainer, so the settings below apply to the
        // container's own pager.
        pager = container.getViewPager();

        // Children are not clipped to the pager's bounds, so page content drawn outside a page's
        // own area stays visible.
        pager.setClipChildren(false);
        // Keeps up to 15 pages on each side of the current one attached, so destroyItem runs only
        // for pages farther away.
        pager.setOffscreenPageLimit(15);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("测试代码", "onPageScrolled滑动中" + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("测试代码", "onPageSelected选中了" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Only the settling state updates the counter; dragging and idle only log.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    Log.e("测试代码", "onPageScrollStateChanged=======正在滑动SCROLL_STATE_DRAGGING");
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    Log.e("测试代码", "onPageScrollStateChanged=======自动沉降SCROLL_STATE_SETTLING");
                    // Example: current item index 4 of 7 gives "5/7", and the colour span runs
                    // from 0 up to the slash, covering "5". For "12/15" it covers "12".
                    String string = (pager.getCurrentItem()+1) + "/" + data.size();
                    SpannableStringBuilder style = new SpannableStringBuilder(string);
                    style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.excrement)), 0, string.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pager_num.setText(style);

                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    Log.e("测试代码", "onPageScrollStateChanged=======空闲状态SCROLL_STATE_IDLE");
                }
            }
        });

        // Applies the CoverFlow effect to this pager with scale and space size 0 and the page
        // margin taken from the thirty_six dimension.
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.0f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.thirty_six))
                .spaceSize(0.0f)
                .build();
    }

    /**
     * Null until the first successful response, which is why getCount returns 0 until then.
     */
    private List<TaocanIndexBean.DataBeanX.DataBean> data;//用户保存页面数据


    @Override
    protected void initData() {
        String url = "https://m.books-service.example/mifeng/book_pachage/index";
        // The request carries no headers or parameters.
        OkGo.<String>post(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e("T_index_data-->" + s);

                        bean = new Gson().fromJson(s, TaocanIndexBean.class);
                        // A response with any other code leaves data, the counter and the adapter
                        // as they were.
                        if ("1".equals(bean.getCode())) {
                            data = bean.getData().getData();

                            // The counter starts at "1/" because a newly set adapter shows its
                            // first page. An empty list gives "1/0".
                            String string = 1 + "/" + data.size();
                            SpannableStringBuilder style = new SpannableStringBuilder(string);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.excrement)), 0, string.indexOf("/"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            pager_num.setText(style);

                            //刷新页面
                            pager.setAdapter(new MyPagerAdapter());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The exception text picks the toast. Connection failure and timeout get
                        // fixed messages and return early, and anything else shows the raw
                        // message, so only one toast appears.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getActivity(), "网络连接失败，请检查网络。");
                            return;
                        }

                        if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getActivity(), "网络连接超时，请检查网络。");
                            return;
                        }

                        T.showShort(getActivity(), e.getMessage());
                    }
                });
    }

    @Override
    protected void initRefreshData() {

    }


    /**
     * All pages share one set of view fields. Each instantiateItem points them at the page it just
     * inflated, then setData fills that page.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private TextView ici_tv;
        private RoundAngleImageView imageView;
        private TextView ici_hint_tv;
        private TextView ici_miaoshu_tv;
        private TextView ici_miaoshu_price_tv;
        private TextView ici_button;
        private TextView ici_look_num_tv;
        private CardView ici_cardView;

        /**
         * Must run while the fields still refer to the page being built, as instantiateItem does
         * right after its lookups.
         */
        public void setData(int position) {
            imageView.setAdjustViewBounds(true);//保证宽高比
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置展示效果
            // The image URL is the upload path followed by the package's image name.
            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(imageView, "https://m.books-service.example/upload/" + data.get(position).getPachage_image());
            ici_tv.setText(data.get(position).getBook_pachage_name());
            ici_hint_tv.setText(data.get(position).getBook_pachage_sub());

            ici_miaoshu_tv.setText("套餐图书共" + data.get(position).getBook_register() + "册" + "  每次阅读" + data.get(position).getEvery_register() + "本");
            ici_miaoshu_price_tv.setText("套餐图书总价值" + data.get(position).getBook_daily_price() + "元");

            // Strikes through the total-value line so it reads as a former price next to the
            // subscription price on the button.
            ici_miaoshu_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ici_button.setText("￥" + data.get(position).getBook_pachage_price() + "订阅套餐");
            ici_look_num_tv.setText("已有" + data.get(position).getRead_people() + "人订阅");
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent and added to the container below, so the returned view is
            // the page object that isViewFromObject compares by identity.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cover_indexf, null);
            imageView = (RoundAngleImageView) view.findViewById(R.id.ici_iv);
            ici_cardView = (CardView) view.findViewById(R.id.ici_cardView);
            ici_tv = (TextView) view.findViewById(R.id.ici_tv);
            ici_hint_tv = (TextView) view.findViewById(R.id.ici_hint_tv);
            ici_miaoshu_tv = (TextView) view.findViewById(R.id.ici_miaoshu_tv);
            ici_miaoshu_price_tv = (TextView) view.findViewById(R.id.ici_miaoshu_price_tv);
            ici_button = (TextView) view.findViewById(R.id.ici_button);
            ici_look_num_tv = (TextView) view.findViewById(R.id.ici_look_num_tv);
            setData(position);
            ici_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps this page's position, so a tap opens the detail screen
                    // with the id of the package at that index in data.
                    startActivity(new Intent(getContext(), TaoCanDetailActivity.class).putExtra("id", data.get(position).getId()));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
