/*
 * Lets the user type a keyword, fetches place suggestions on each text change, and hands the
 * chosen suggestion's address back to the caller as an activity result. Each text change calls
 * suggestion(), whose network callback posts the result object to MyHandler as MSG_SUGGESTION.
 * MyHandler forwards it to handleMessage, and showAutoComplet then fills or refreshes the one
 * shared SuggestionAdapter, sizes the ListView and shows it. Tapping a row reads the address text
 * from that row's view and finishes with RESULT_OK. clickEvents attaches its listeners to views
 * that initViews looks up, so it depends on initViews having run.
 */
package com.melridex.shuji.xhs.activity.myactivity.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;

import java.lang.ref.WeakReference;
import java.util.List;

public class MapPoiAddressActivity extends BaseActivity {
    private TextInputEditText etSuggestion;
    private ListView lvSuggesion;
    private SuggestionAdapter suggestionAdapter;
    /**
     * Recreated on every non-blank keystroke in suggestion(), so it refers to the client of the
     * latest request.
     */
    TencentSearch tencentSearch;
    /**
     * The only what code that handleMessage acts on; any other value is ignored there.
     */
    private static final int MSG_SUGGESTION = 100000;
    /**
     * Created while the activity is being constructed on the main thread, so it is bound to the
     * main looper and handles posted results on the UI thread.
     */
    private final MyHandler handler = new MyHandler(this);
    private TextView mpad_tv;
    private ImageView mpad_back_iv;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.map_poi_address_layout);
        etSuggestion = (TextInputEditText) findViewById(R.id.mpad_edittext);

        lvSuggesion = (ListView) findViewById(R.id.lv_suggestions);
        mpad_back_iv = (ImageView) findViewById(R.id.mpad_back_iv);
    }

    @Override
    public void initDatas() {

    }

    /**
     * Reached only through MyHandler. MSG_SUGGESTION carries the SuggestionResultObject posted by
     * suggestion()'s onSuccess, which is passed on to showAutoComplet.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SUGGESTION:
                SuggestionResultObject suggestionResultObject = (SuggestionResultObject) msg.obj;
                showAutoComplet(suggestionResultObject);
                break;
            default:
                break;
        }
    }

    @Override
    public void clickEvents() {
        // Every text change, deletions included, starts a new suggestion request with the whole
        // current text.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                suggestion(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mpad_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSuggestion.addTextChangedListener(textWatcher);

        lvSuggesion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                etSuggestion.removeTextChangedListener(textWatcher);
                // getView fills the desc view with the suggestion's address, not its title, so the
                // address is what gets returned.
                CharSequence charSequence = ((TextView)view.findViewById(R.id.desc)).getText();
                etSuggestion.setSelection(etSuggestion.getText().length());
                lvSuggesion.setVisibility(View.GONE);
                etSuggestion.addTextChangedListener(textWatcher);
                // The intent serves only as result data for setResult, so AddAddressActivity is
                // not started here; the address goes back under the key FromMars.
                Intent intent=new Intent(MapPoiAddressActivity.this, AddAddressActivity.class);
                intent.putExtra("FromMars", charSequence);
                Log.d("SSSSSSSSSSSSSSS",charSequence+"");
                setResult(RESULT_OK,intent);
                finish();
            }

        });
        etSuggestion.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
    }



    /*
     * 关键字提示
     */
    protected void suggestion(final String keyWordStr) {
        // A blank or whitespace-only keyword hides the list and sends no request; for example "  "
        // trims to length 0.
        if (keyWordStr.trim().length() == 0) {
            lvSuggesion.setVisibility(View.GONE);
            return;
        }
        // The region passed below is one fixed city string, so suggestions are not tied to the
        // user's location.
        tencentSearch = new TencentSearch(this);
        //初始化请求参数对象
        SuggestionParam suggestionParam = new SuggestionParam()
                .keyword(keyWordStr)
                .region("北京");
        //调用关键字提示接口
        tencentSearch.suggestion(suggestionParam, new HttpResponseListener() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                // The field is checked again because the user may have cleared it while the
                // request was pending. A null result also hides the list.
                if (baseObject == null || etSuggestion.getText().toString().trim().length() == 0) {
                    lvSuggesion.setVisibility(View.GONE);
                    return;
                }
                // The result is not shown here. It goes through the handler, so showAutoComplet
                // runs on the handler's thread.
                Message msg = new Message();
                msg.what = MSG_SUGGESTION;
                msg.obj = baseObject;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
        //获取提示数据，在HttpResponseListener接口的onSuccess方法中，回调返回对象结果来获取suggestion建议数据
    }

    /*
     * 显示关键字提示数据
     */
    protected void showAutoComplet(SuggestionResultObject suggestionResultObject) {
        // With no matches the list is hidden, but the adapter keeps its previous data.
        if (suggestionResultObject.data.size() == 0) {
            lvSuggesion.setVisibility(View.GONE);
            return;
        }
        // The adapter is created once and then reused. Later results only swap its list reference
        // and notify the ListView.
        if (suggestionAdapter == null) {
            suggestionAdapter = new SuggestionAdapter(suggestionResultObject.data);
            lvSuggesion.setAdapter(suggestionAdapter);
        } else {
            suggestionAdapter.setDatas(suggestionResultObject.data);
            suggestionAdapter.notifyDataSetChanged();
        }
        //改变listView的高度并展示出来
        setListViewHeight(lvSuggesion);
        lvSuggesion.setVisibility(View.VISIBLE);
    }

    /*
     * 根据所有子项的高度设置ListView的高度，最高1600
     */
    protected void setListViewHeight(ListView listView) {
        // Sums the measured height of a freshly built view for each row, plus the dividers between
        // rows, and caps the total at 1600 pixels. For example, 3 rows of 150 px with 2 px
        // dividers give 450 + 2×2 = 454; 12 such rows give 1800 + 22 = 1822, which is cut to 1600.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalheight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalheight = totalheight + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them. showAutoComplet only calls this method when
        // there is at least one row.
        int finalHeight = totalheight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        if(finalHeight>=1600){
            finalHeight=1600;
        }
        params.height = finalHeight;
    }

    /**
     * Backs the ListView with the result's SuggestionData list exactly as given, without copying
     * it; getItemId uses the row position as the id.
     */
    class SuggestionAdapter extends BaseAdapter {

        List<SuggestionResultObject.SuggestionData> mSuggestionDatas;

        public SuggestionAdapter(List<SuggestionResultObject.SuggestionData> suggestionList) {
            setDatas(suggestionList);
        }

        public void setDatas(List<SuggestionResultObject.SuggestionData> suggestionList) {
            mSuggestionDatas = suggestionList;
        }

        @Override
        public int getCount() {
            return mSuggestionDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mSuggestionDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; the ViewHolder tag
                // saves the two lookups on reuse. setListViewHeight always passes null, so it
                // inflates every row.
                convertView = View.inflate(MapPoiAddressActivity.this, R.layout.suggestion_list_item, null);
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.label);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(mSuggestionDatas.get(position).title);
            holder.tvAddress.setText(mSuggestionDatas.get(position).address);
            return convertView;
        }

        private class ViewHolder {
            TextView tvTitle;
            TextView tvAddress;
        }
    }
     /**
      * Static and holding the activity only through a WeakReference, so a queued message does not
      * keep a finished activity alive. If the activity has been collected, the message is dropped.
      */
     private static class MyHandler extends Handler{
        private WeakReference<MapPoiAddressActivity> mActivity;

        public MyHandler(MapPoiAddressActivity activity){
            mActivity=new WeakReference<MapPoiAddressActivity>(activity);
        }
         @Override
         public void handleMessage(Message msg) {
             MapPoiAddressActivity theActivity=mActivity.get();
             if(theActivity!=null){
                 theActivity.handleMessage(msg);
             }
         }
     }

}
