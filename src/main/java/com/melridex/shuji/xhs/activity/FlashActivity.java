/*
 * Shows a launch screen for one second, then opens the first-run guide or the main screen
 * depending on a stored flag, and finishes itself either way.
 */
package com.melridex.shuji.xhs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.R;

public class FlashActivity extends BaseActivity {

    private Handler mHandler;

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_flash);
        mHandler = new Handler();

    }

    @Override
    public void initDatas() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String isFirst = (String) SPUtils.get(FlashActivity.this, "isFirst", "");
                // A missing or empty value, or any value other than yes, counts as a first launch,
                // so only the exact string yes set by the guide skips it.
                if (isFirst == null || isFirst.equals("") || !isFirst.equals("yes")) {
                    Intent intent = new Intent(FlashActivity.this, FirstEnterActivity.class);
                    startActivity(intent);

                    FlashActivity.this.finish();
                } else {
                    Intent intent = new Intent(FlashActivity.this, MainActivity.class);
                    startActivity(intent);

                    FlashActivity.this.finish();
                }


            }
        }, 1000);


    }

    @Override
    public void clickEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending one-second runnable so leaving early does not start another screen
        // after this one is gone.
        mHandler.removeCallbacksAndMessages(null);
    }
}
