/*
 * Hosts a chat screen: it tints the status bar, inflates the conversation layout, fills the header
 * text with a fixed white label, reads the query of the launching Intent's data URI, logs the IM
 * user id and closes itself when the back image is tapped.
 */
package com.melridex.shuji.xhs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.melridex.shuji.R;

import io.rong.imkit.RongIM;

public class ConversationActivity extends AppCompatActivity {
    private ImageView mBack_img;
    private TextView mAction_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color_lib));
        setContentView(R.layout.conversation);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mAction_tv.setText("客服");
        mAction_tv.setTextColor(getResources().getColor(R.color.white));

        Intent intent = getIntent();
        Uri uri = intent.getData();
        uri.getQueryParameter("title");


        // Appending an empty string makes a null user id print as the text null instead of passing
        // null to the logger.
        Log.e("###currentUserId", RongIM.getInstance().getCurrentUserId() + "");

        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConversationActivity.this.finish();
            }
        });
    }
}
