/*
 * Lists a package's reviews, which are passed in as the serialized "eva" argument, with no network
 * request. initView binds the views, sets the empty-state icon and text for reviews, and reads the
 * list. initData then shows or hides the no-data layout by the list's size and attaches a
 * SmBookPlAdapter through a vertical LinearLayoutManager.
 */
package com.melridex.shuji.xhs.fragment.taocan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseFragment;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.setmealadapter.SmBookPlAdapter;
import com.melridex.shuji.xhs.bean.taocan.TaocanDetailBean;

import java.util.List;

/**
 * 书籍评论
 */

public class TaocanPlFragment extends BaseFragment {
    /**
     * These fields are package-private so that TaocanPlFragment$$ViewBinder can assign them.
     */
    @BindView(R.id.ftpl_rv)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_rl)
    RelativeLayout no_data_rl;
    @BindView(R.id.no_data_hint_iv)
    ImageView no_data_iv;
    @BindView(R.id.no_data_hint_tv)
    TextView no_data_tv;
    /**
     * Read in initView and used by initData, which calls size() on it, so the "eva" argument must
     * be present.
     */
    private List<TaocanDetailBean.DataBean.EvaBean> data;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taocao_pl_layout,container,false);
        ButterKnife.bind(this,view);

        // The shared no-data layout gets a review-specific icon and text here, before any data is
        // shown.
        no_data_iv.setImageDrawable(getResources().getDrawable(R.drawable.wupinglun));
        no_data_tv.setText("暂无评价");
        // This is an unchecked cast, so "eva" must hold a Serializable List of EvaBean.
        data = (List<TaocanDetailBean.DataBean.EvaBean>) getArguments().getSerializable("eva");
        return view;
    }

    @Override
    protected void initData() {
        // An empty list shows the no-data layout. The adapter is still attached below with zero
        // rows.
        if (data.size()!=0){
            no_data_rl.setVisibility(View.GONE);
        }else {
            no_data_rl.setVisibility(View.VISIBLE);
        }
        SmBookPlAdapter adapter = new SmBookPlAdapter(getContext(),data);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
