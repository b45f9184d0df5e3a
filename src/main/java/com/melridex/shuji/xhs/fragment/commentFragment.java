/*
 * Loads one book's evaluations and lists them. When the view is created, the fragment reads id,
 * s_id and a mode label from its arguments, binds the list and the empty-state text, and calls
 * initdata. initdata turns the label into an endpoint and two parameter names, then posts id and
 * s_id with the stored token. On success the callback parses the reply into bookDetails and
 * installs a new adapter, so both views must be bound before initdata runs.
 */
package com.melridex.shuji.xhs.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.setmealadapter.BookPlAdapter;
import com.melridex.shuji.xhs.bean.BookDetails;
import com.melridex.shuji.xhs.fragment.orderfragment.BaseFragment_v4;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Response;

/**
 * Suppressed because the fragment takes its arguments through a constructor; the constructor also
 * keeps id, s_id and typeUrl as the fragment's arguments, which a system-recreated instance reads
 * back.
 */
@SuppressLint("ValidFragment")
public class commentFragment extends BaseFragment_v4 {
    public static final String TAG = "commentFragment";
    RecyclerView recyclerView;
    TextView textView4, sb_tv_center;
    BookDetails bookDetails;
    private String id;
    private String s_id;
    /**
     * Starts as the mode label taken from the arguments; initdata overwrites it with the endpoint
     * URL before the request is sent.
     */
    private String typeUrl;
    /**
     * Parameter names under which id and s_id are posted; initdata sets both from the label.
     */
    private String typeText1;
    private String typeText2;
    public commentFragment() {
    }

    @SuppressLint("ValidFragment")
    public commentFragment(String id, String s_id, String typeUrl) {
        this.id = id;
        this.s_id = s_id;
        this.typeUrl = typeUrl;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("s_id", s_id);
        args.putString("typeUrl", typeUrl);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading all three back from the arguments covers instances built by the no-arg
        // constructor. It also resets typeUrl to the label, because an earlier initdata run left a
        // URL in it and the label checks would then match nothing.
        id = getArguments().getString("id");
        s_id = getArguments().getString("s_id");
        typeUrl = getArguments().getString("typeUrl");
        layout = inflater.inflate(R.layout.introfragemtns,container,false);
        recyclerView = (RecyclerView)layout.findViewById(R.id.cate_recyclerView);
        sb_tv_center = (TextView)layout.findViewById(R.id.sb_tv_center);
        // Called only after both views are bound, because the success callback writes to
        // recyclerView and sb_tv_center.
        initdata();
        return layout;
    }

    public void initdata(){
        // The first two labels pick the same endpoint and names; the third picks the detail
        // endpoint. Example: with id "7" and s_id "2", the third label posts id=7 and s_id=2,
        // while either of the first two posts book_id=7 and address_id=2.
        if (typeUrl.equals("商家借书"))
        {
            typeUrl = "https://m.books.example/mifeng/case_book/caseBookDetail";
            typeText1 ="book_id";
            typeText2= "address_id";
        }
        else if (typeUrl.equals("书柜借书")){
            typeUrl = "https://m.books.example/mifeng/case_book/caseBookDetail";
            typeText1 ="book_id";
            typeText2= "address_id";
        }
        else if (typeUrl.equals("正常进入详情")){
            typeUrl = "https://m.books.example/mifeng/book/book_detail";
            typeText1 ="id";
            typeText2= "s_id";
        }
        Log.e("fragment--id", id);
        Log.e("fragment--s_id", s_id);

        // The token header is the value stored under "token", with an empty string passed to
        // SPUtils as the fallback.
        OkGo.<String>post(typeUrl).headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .params(typeText1, id)
                .params(typeText2, s_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, okhttp3.Call call, Response response) {
                        Log.e("fragment--data-comment", body);
                        try {
                            Gson gson = new Gson();
                            // If parsing fails the exception is only printed and the response is
                            // ignored, as is a reply without data, so the list keeps its previous
                            // state.
                            bookDetails = gson.fromJson(body, BookDetails.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        if (bookDetails == null || bookDetails.getData() == null) {
                            return;
                        }
                        Log.e("###----", bookDetails.getData().getEva().size()+"");
                        // The empty-state text shows only when the evaluation list has no entries:
                        // a size of 0 makes it visible, and a size of 3 hides it.
                        if (bookDetails.getData().getEva().size()!=0){
                            sb_tv_center.setVisibility(View.GONE);
                        }else {
                            sb_tv_center.setVisibility(View.VISIBLE);
                        }
                        // Every successful reply builds a new adapter and layout manager,
                        // replacing whatever the list showed before.
                        BookPlAdapter adapter = new BookPlAdapter(getContext(), bookDetails.getData().getEva());
//                设置列表形式
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        layoutManager.setSmoothScrollbarEnabled(true);
                        layoutManager.setAutoMeasureEnabled(true);
                        recyclerView.setLayoutManager(layoutManager);
                        //将adapter关联到控件
                        recyclerView.setAdapter(adapter);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        // Only the superclass handling runs, so after a failed request the list
                        // and the empty-state text keep their previous state.
                        super.onError(call, response, e);
                    }
                });
    }
}
