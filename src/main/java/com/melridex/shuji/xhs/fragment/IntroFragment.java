/*
 * Shows a book's introduction text, fetched from one of two detail endpoints chosen by a label
 * passed in at construction. The constructor stores id, s_id and the label in the arguments.
 * onCreateView reads them back, inflates the layout and calls initdata. initdata maps the label to
 * a URL and parameter names, posts the request with the stored token and puts the book_com field
 * of the parsed response into textView4.
 */
package com.melridex.shuji.xhs.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.BookDetails;
import com.melridex.shuji.xhs.fragment.orderfragment.BaseFragment_v4;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Built through a constructor with arguments, so the lint check is suppressed; the constructor also
 * keeps them as the fragment's arguments, which a fragment the system recreates reads back.
 */
@SuppressLint("ValidFragment")
public class IntroFragment extends BaseFragment_v4 {

    public static final String TAG = "IntroFragment";

    TextView textView4;
    BookDetails bookDetails;

    private String id, s_id,typeText1,typeText2;
    private String typeUrl;

    public IntroFragment() {
    }

    @SuppressLint("ValidFragment")
    public IntroFragment(String id, String s_id, String typeUrl) {
        this.id = id;
        this.s_id = s_id;
        this.typeUrl = typeUrl;
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("s_id", s_id);
        args.putString("typeUrl", typeUrl);
        setArguments(args);
        Log.e("ccc_bookid", id);
        Log.e("ccc_booksid", s_id);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reading from the arguments restores the values when the system recreates the fragment
        // through the empty constructor. It also resets typeUrl to the label, which initdata
        // replaces with a URL.
        id = getArguments().getString("id");
        s_id = getArguments().getString("s_id");
        typeUrl = getArguments().getString("typeUrl");
        layout = inflater.inflate(R.layout.introfragment, container, false);
        textView4 = (TextView) layout.findViewById(R.id.textView4);
        initdata();
        return layout;
    }

    public void initdata() {
        // "商家借书" and "书柜借书" both go to the case-book detail endpoint with book_id and address_id,
        // while "正常进入详情" uses the book detail endpoint with id and s_id. Any other value is posted
        // to as given, with both parameter names left unset.
        if (typeUrl.equals("商家借书")) {
            typeUrl = "https://m.books-service.example/mifeng/case_book/caseBookDetail";
            typeText1="book_id";
            typeText2="address_id";
        }else if (typeUrl.equals("书柜借书")){
            typeUrl = "https://m.books-service.example/mifeng/case_book/caseBookDetail";
            typeText1="book_id";
            typeText2="address_id";
        }else if (typeUrl.equals("正常进入详情")){
            typeUrl = "https://m.books-service.example/mifeng/book/book_detail";
            typeText1="id";
            typeText2="s_id";
        }

        OkGo.<String>post(typeUrl)
                .headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .headers("Device-Type", "android")
                .params(typeText1, this.id)
                .params(typeText2, this.s_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e("fragment---data", s);
                        // A body that fails to parse leaves bookDetails as it was, which is null
                        // on the first load, so the null checks below skip the update.
                        try {
                            bookDetails = new Gson().fromJson(s, BookDetails.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bookDetails != null && bookDetails.getData() != null) {
                            textView4.setText(bookDetails.getData().getBook_com());
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request changes nothing on screen, so textView4 keeps whatever
                        // text it already had.
                        super.onError(call, response, e);
                    }
                });
    }

}
