/*
 * Shows the screen after a rental ends, with two ways out. One closes it; the other opens
 * ProblemActivity to report a problem. The book_id and lattice_id read from the launching intent
 * are held only to be passed to that report screen.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

/**
 * 结束租借后的显示信息界面
 */
public class JieShuOkActivity extends BaseActivity {

    private ImageView timageKefuLeft, timage_left, tbsvRightIv;
    private TextView book_ok_texts1,book_ok_texts2;
    /**
     * little_id holds the intent's "lattice_id" extra and is forwarded under that same key.
     */
    String little_id,book_id;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jieshu_ok_activity);
        Intent jishu_next = getIntent();
        little_id = jishu_next.getStringExtra("lattice_id");
        book_id = jishu_next.getStringExtra("book_id");
        timageKefuLeft = (ImageView) findViewById(R.id.timage_kefu_left);
        timage_left = (ImageView) findViewById(R.id.timage_left);
        tbsvRightIv = (ImageView) findViewById(R.id.tbsv_right_iv);
        book_ok_texts1 = (TextView) findViewById(R.id.book_ok_texts1);
        book_ok_texts2 = (TextView) findViewById(R.id.book_ok_texts2);
        // The support-dialog listener set below belongs to this icon, which is hidden here, so it
        // can fire only if the icon is shown again.
        timageKefuLeft.setVisibility(View.GONE);
        timage_left.setVisibility(View.VISIBLE);
        tbsvRightIv.setVisibility(View.GONE);
        timageKefuLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBottomDialogFragment kefu_book = new UserBottomDialogFragment();
                kefu_book.show(JieShuOkActivity.this.getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        timage_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first text closes the screen, the same as the back arrow.
        book_ok_texts1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        book_ok_texts2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProblemActivity reads both extras under these keys; finishing here means going
                // back from the report skips this screen.
                Intent intent = new Intent(JieShuOkActivity.this,ProblemActivity.class);
                intent.putExtra("book_id",book_id);
                intent.putExtra("lattice_id",little_id);
                startActivity(intent);
                finish();
            }
        });

    }
}
