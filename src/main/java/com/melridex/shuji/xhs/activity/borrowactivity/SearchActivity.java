/*
 * Search entry screen: a text field, a search button and a list of earlier searches. History is
 * kept in shared preferences under "user_search_history" as one comma-joined string, oldest first.
 * Each onResume reads that string, reverses it so the newest entry comes first, and builds a new
 * adapter. A tap on a history row or on the search button opens SerchershowActivity with the
 * keyword and the lat and lon this screen received. The delete icon opens a popup, and a non-zero
 * answer wipes the stored history and empties the list.
 */
package com.melridex.shuji.xhs.activity.borrowactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.T;
import com.example.library.utils.recyclerviewutils.RecyclerViewClickListener2;
import com.example.library.utils.utilslibrary.AbSharedUtil;
import com.example.library.utils.utilslibrary.PopUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.SearchActivityAdapter;
import com.zhy.autolayout.utils.L;

public class SearchActivity extends BaseActivity {

    private EditText mSearch_et;
    private ImageView mSearch_del;
    private RecyclerView mSearch_rv;
    private TextView mSearch_tv;
    private ImageView mSearch_iv;
    private ImageView mSearch_cancel;
    /**
     * History entries newest first; row positions in the list index straight into this array.
     */
    private String[] historydate;
    private SearchActivityAdapter searchActivityAdapter;
    /**
     * lat and lon come from the starting intent (0.0 if absent) and are only passed on to the
     * result screen.
     */
    private double lat;
    private double lon;
    /**
     * Set to a non-null marker while a search runs if the typed keyword is already stored; null
     * otherwise.
     */
    private String keywordInHistory=null;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        mSearch_et = findViewById(R.id.search_et);
        mSearch_del = findViewById(R.id.search_del);
        mSearch_rv = findViewById(R.id.search_rv);
        mSearch_tv = findViewById(R.id.activity_search_tv);
        mSearch_iv = findViewById(R.id.search_iv);
        mSearch_cancel = findViewById(R.id.search_cancel);
    }

    @Override
    public void initDatas() {
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lon = getIntent().getDoubleExtra("lon", 0.0);
        Log.e("lat", lat + "");
        mSearch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    mSearch_cancel.setVisibility(View.VISIBLE);
                } else {
                    mSearch_cancel.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearch_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSearch_rv.addOnItemTouchListener(new RecyclerViewClickListener2(this, mSearch_rv, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchActivity.this, SerchershowActivity.class);
                // historydate is only filled when history exists; with the empty adapter there are
                // no rows to tap.
                intent.putExtra("keywords", historydate[position]);
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers the watcher above, which hides this clear button
                // again.
                mSearch_et.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        if (AbSharedUtil.getString(SearchActivity.this, "user_search_history") != null) {
            // For "java,kotlin,android" the split gives three entries, which the loop below turns
            // into android, kotlin, java.
            historydate = AbSharedUtil.getString(SearchActivity.this, "user_search_history").split(",");
            // 倒序，最近的搜索排在前面
            int i = 0;
            // Two-index in-place swap: with an odd length the middle entry stays put, and a single
            // entry is not moved.
            int j = historydate.length - 1;
            while (i < j) {
                String t = historydate[j];
                historydate[j] = historydate[i];
                historydate[i] = t;
                i++;
                j--;
            }

            L.e(AbSharedUtil.getString(SearchActivity.this, "user_search_history") + "lw");
            for (int k = 0; k < historydate.length; k++) {
                L.e(historydate[k] + "lw");
            }
            // The adapter receives the array and its length as the row count.
            searchActivityAdapter = new SearchActivityAdapter(this, historydate, historydate.length);
            mSearch_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mSearch_rv.setAdapter(searchActivityAdapter);
        } else {
            // No stored history: an adapter with no data and a count of 0 shows an empty list.
            searchActivityAdapter = new SearchActivityAdapter(this, null, 0);
            mSearch_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mSearch_rv.setAdapter(searchActivityAdapter);
        }
        // The list is rebuilt on every resume, so a keyword saved before opening the result screen
        // shows up on return.
        super.onResume();
    }

    @Override
    public void clickEvents() {
        mSearch_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PopUtils.showSexPup(SearchActivity.this, mSearch_del, new PopUtils.SendMessage() {

                    @Override
                    public void message(int msg) {
                        // Any non-zero value from the popup counts as a confirmed delete; 0 leaves
                        // the history unchanged.
                        if (msg != 0) {
                            AbSharedUtil.putString(SearchActivity.this, "user_search_history", null);
                            searchActivityAdapter = new SearchActivityAdapter(SearchActivity.this, null, 0);
                            mSearch_rv.setLayoutManager(new LinearLayoutManager(SearchActivity.this, LinearLayoutManager.VERTICAL, false));
                            mSearch_rv.setAdapter(searchActivityAdapter);
                        }
                    }
                });
            }
        });
        mSearch_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, SerchershowActivity.class);
                // The check uses the trimmed text, but the untrimmed text is sent and saved, so "
                // java " goes out as "  java ".
                if (TextUtils.isEmpty(mSearch_et.getText().toString().trim())) {
                    T.showShort(SearchActivity.this, "搜索内容不能为空");
                    return;
                } else {
                    intent.putExtra("keywords", mSearch_et.getText().toString());
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    startActivity(intent);
                }

                // The history is updated after the result screen has been started, whether or not
                // the keyword is saved.
                if (AbSharedUtil.getString(SearchActivity.this, "user_search_history") != null) {
                    String[] datesplit = AbSharedUtil.getString(SearchActivity.this, "user_search_history").split(",");
                    int i = 0;
                    int j = datesplit.length - 1;
                    // Reversing has no effect on the membership check below; only the contents
                    // matter.
                    while (i < j) {
                        String t = datesplit[j];
                        datesplit[j] = datesplit[i];
                        datesplit[i] = t;
                        i++;
                        j--;
                    }
                    // 已在历史中的关键词不再重复保存
                    keywordInHistory=null;
                    for (int k = 0; k < datesplit.length; k++) {
                        L.e(datesplit[k] + "lw");
                        // Matching is exact and case-sensitive, so "Java" and "java" are stored as
                        // two entries.
                        if (datesplit[k].equals(mSearch_et.getText().toString())) {
                            keywordInHistory="sdf";
                            break;
                        }
                    }
                    // A keyword that is already saved is not added again and keeps its old
                    // position in the list.
                    if(keywordInHistory!=null){
                        return;
                    }
                    // New keywords go to the end of the stored string: "a,b" plus "c" becomes
                    // "a,b,c", shown as c, b, a after the reverse in onResume. A keyword that
                    // contains a comma is split into separate entries when read back.
                    AbSharedUtil.putString(SearchActivity.this, "user_search_history", AbSharedUtil.getString(SearchActivity.this, "user_search_history") + "," + mSearch_et.getText());
                } else {
                    // First search: the keyword is stored alone, with no leading comma.
                    AbSharedUtil.putString(SearchActivity.this, "user_search_history", mSearch_et.getText() + "");
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
