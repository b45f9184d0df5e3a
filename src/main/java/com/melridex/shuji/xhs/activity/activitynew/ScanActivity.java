/*
 * Shows the activity_scan layout; the screen has no behaviour of its own beyond setting that view.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melridex.shuji.R;

public class ScanActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
    }

}
