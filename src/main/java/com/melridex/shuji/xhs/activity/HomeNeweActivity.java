/*
 * Declares a BaseActivity subclass whose view, data and click setup hooks are all left empty.
 */
package com.melridex.shuji.xhs.activity;

import android.os.Bundle;

import com.example.library.base.BaseActivity;

public class HomeNeweActivity extends BaseActivity {
    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {

    }
}
