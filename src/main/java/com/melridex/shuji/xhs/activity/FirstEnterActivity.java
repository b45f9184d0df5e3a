/*
 * Shows a swipeable first-run guide of three full-bleed images and lets the user leave only from
 * the last page. A page-change listener keeps the jump button hidden and disabled on pages 0 and 1
 * and reveals it on page 2. Tapping it records that the guide was seen, opens the main screen and
 * finishes this one.
 */
package com.melridex.shuji.xhs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.R;

public class FirstEnterActivity extends BaseActivity {

    /**
     * Guide drawables in display order; the array length is the page count, so adding an entry
     * adds a page.
     */
    private int[] imgArr = new int[]{R.drawable.guide1, R.drawable.guide2, R.drawable.guide3};
    private ViewPager mViewpager;
    private Button mJump;
    private int pos;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_enter);
        mViewpager = (ViewPager) findViewById(R.id.vp);
        mJump = (Button) findViewById(R.id.jump_bt);
        // Starts disabled so the button cannot be used before the last page is selected.
        mJump.setEnabled(false);
    }

    @Override
    public void initDatas() {

        MyAdapter adapter = new MyAdapter();
        mViewpager.setAdapter(adapter);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;

                // Only index 2, the last of the three images, enables the button; indexes 0 and 1
                // hide and disable it.
                if (position == 0) {
                    mJump.setVisibility(View.GONE);
                    mJump.setEnabled(false);
                } else if (position == 1) {
                    mJump.setVisibility(View.GONE);
                    mJump.setEnabled(false);
                } else if (position == 2) {
                    mJump.setVisibility(View.VISIBLE);
                    mJump.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void clickEvents() {
        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the flag that the launch screen checks; any value other than yes sends
                // the user through the guide again.
                SPUtils.put(FirstEnterActivity.this, "isFirst", "yes");
                Intent intent = new Intent(FirstEnterActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }


    class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgArr.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(FirstEnterActivity.this);
            iv.setBackgroundResource(imgArr[position]);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);// 调整宽高
            iv.setAdjustViewBounds(true);// 保持初始图片大小的宽高比
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages the pager drops leave the
            // container.
            container.removeView((ImageView) object);
        }
    }
}
