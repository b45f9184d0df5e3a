/*
 * Shows whether one set-meal package has reviews, using the package id passed to the constructor.
 * initView inflates the same layout as the package book list and labels it for the no-reviews
 * case. initData posts the id and toggles that label from the reply's eva list. The request shares
 * its URL and cache key with SmBookFragment, so both read the same cached reply when the network
 * fails.
 */
package com.melridex.shuji.xhs.fragment.setmealfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.library.base.BaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.TaoCanBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

@SuppressLint("ValidFragment")
public class SmCommentFragment extends BaseFragment {
    RecyclerView recyclerView;
    String id;
    TaoCanBean data;
    TextView sb_tv_center;

    @SuppressLint("ValidFragment")
    public SmCommentFragment(String id) {
        this.id = id;
    }
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The book-list layout is reused here; only the label text differs.
        View inflate = inflater.inflate(R.layout.sm_book_layout, container, false);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.cate_recyclerView);
        sb_tv_center=(TextView)inflate.findViewById(R.id.sb_tv_center);
        sb_tv_center.setText("暂无评价");
        return inflate;
    }
    @Override
    protected void initData() {
        PostRequest post = OkGo.post("https://m.bookapp.example/mifeng/book_pachage/pachage_details")
                .params("id", id)
                .cacheKey("smbookfragment")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("datalist", "onSuccess: "+s.toString() );
                data = new Gson().fromJson(s, TaoCanBean.class);
                // Only the size of the eva list is read: the label is hidden when the list has
                // entries and shown when it is empty.
                if(data.getData().getEva().size()!=0){
                    sb_tv_center.setVisibility(View.GONE);
                }else{
                    sb_tv_center.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                // A cached reply is only logged; the label is set from onSuccess alone.
                L.e("oncachesuccesslw");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // This uses the same classification as SmBookFragment: connect failures and
                // timeouts get fixed toasts, and other errors show their message.
                if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                    T.showShort(getContext(), "网络连接失败，请检查网络。");
                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                    T.showShort(getContext(), "网络连接超时，请检查网络。");
                } else {
                    T.showShort(getContext(), e.getMessage());
                }
            }
        });
    }

}
