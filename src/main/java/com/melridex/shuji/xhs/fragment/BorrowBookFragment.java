/*
 * Shows a pageable list of books fetched from the book_list endpoint and opens a detail screen for
 * the tapped item, while tracking the device position through Tencent location updates. listAll is
 * the one list the adapter displays: first-page responses clear and refill it and build a new
 * adapter over it, while load-more appends to it and notifies that adapter. loadPage and
 * mTotalPage drive paging, and lat and lon, written by onLocationChanged, go into refresh and
 * load-more requests and into the search screen. initView finds the views and the location
 * manager; onVisible then starts location updates and reloads page one, and onPause, onInvisible
 * and onDestroy stop the updates.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.example.library.utils.recyclerviewutils.RecyclerViewClickListener2;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.borrowactivity.SearchActivity;
import com.melridex.shuji.xhs.activity.orderactivity.XiangqingActivity;
import com.melridex.shuji.xhs.adapter.BorrowFragmentAdapter;
import com.melridex.shuji.xhs.bean.Borrowbooklist;
import com.melridex.shuji.xhs.view.springview.SpringView;
import com.melridex.shuji.xhs.view.springview.container.DefaultFooter;
import com.melridex.shuji.xhs.view.springview.container.DefaultHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：借书Fragment
 */
public class BorrowBookFragment extends BaseFragment implements TencentLocationListener {

    /**
     * Obtained in initView; onVisible registers this fragment with it and the three exit callbacks
     * unregister it, so it must be set before any of them run.
     */
    private TencentLocationManager mLocationManager;

    private RecyclerView mBorrow_rv;
    /**
     * mScreenIv only shows the search icon; taps are taken by mScreen_click, which opens the
     * search screen.
     */
    private ImageView mScreenIv, mScreen_click;

    //下拉刷新和上拉加载
    private SpringView mSpringView;
    /**
     * Read from the first-page response's total and compared with the page number in onLoadmore,
     * so it acts as a page count; load-more responses do not update it.
     */
    private int mTotalPage;
    /**
     * The same instance is handed to every adapter, so clearing and refilling it changes what is
     * shown, and item click positions index into it.
     */
    List<Borrowbooklist.DataBean> listAll = new ArrayList<>();

    /**
     * Last page loaded; every first-page response resets it to 1, and each load-more request
     * raises it by one before the request is sent.
     */
    private int loadPage = 1;
    private Borrowbooklist borrowbooklist;
    private BorrowFragmentAdapter borrowFragmentAdapter;
    /**
     * Both stay 0.0 until the first successful fix and keep the last fix after a failed one, so
     * requests made before any fix send 0.0.
     */
    private double lon;//经度
    private double lat;//纬度

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_borrow, container, false);

        TextView textView = (TextView) inflate.findViewById(R.id.action_text);
        mScreenIv = (ImageView) inflate.findViewById(R.id.screen_iv);
        mScreen_click = (ImageView) inflate.findViewById(R.id.screen_iv_click);

        mSpringView = (SpringView) inflate.findViewById(R.id.springView);
        mScreenIv.setVisibility(View.VISIBLE);

        mScreenIv.setImageResource(R.drawable.home_search);
        textView.setText(R.string.brrowbook);
        mBorrow_rv = (RecyclerView) inflate.findViewById(R.id.borrow_fragment_rv);

        //下拉刷新 上拉加载
        mSpringView.setType(SpringView.Type.FOLLOW);
        // Header and footer give SpringView its pull-down and pull-up views; both gestures reach
        // the listener that clickEvents sets.
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new DefaultFooter(getActivity()));

        // Must come after the findViewById calls above, since it attaches listeners to
        // mScreen_click, mBorrow_rv and mSpringView.
        clickEvents();

        // 获取定位管理器
        mLocationManager = TencentLocationManager.getInstance(getContext());

        // mLocationManager is set just above, before the view is returned, so later lifecycle
        // callbacks find it non-null.
        return inflate;
    }


    @Override
    protected void initData() {
        // Sends only page 1, without lon and lat, so the server gets no coordinates on this load,
        // unlike refresh and load-more.
        String url = "https://m.bookrental.example/mifeng/book/book_list";

        // With REQUEST_FAILED_READ_CACHE, OkGo tries the network first and uses the page stored
        // under this cache key only when the request fails; onRefresh uses the same key.
        OkGo.post(url).//
                params("page", 1).
                cacheKey("borrowbookfragment").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).//
                execute(new DialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("datalist", "onSuccess: " + s.toString());
                        // Cleared before adding, so a reload replaces the list instead of
                        // appending to it.
                        listAll.clear();
                        borrowbooklist = new Gson().fromJson(s, Borrowbooklist.class);
                        // Example: a total of 3 lets onLoadmore request pages 2 and 3 before it
                        // reports that no more books exist.
                        mTotalPage = borrowbooklist.total;
                        loadPage = 1;//重置页码
                        listAll.addAll(borrowbooklist.data);
                        // A new adapter over the same listAll replaces the old one, so no notify
                        // call is needed here.
                        borrowFragmentAdapter = new BorrowFragmentAdapter(getActivity(), listAll);
                        mBorrow_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        mBorrow_rv.setAdapter(borrowFragmentAdapter);
                    }

                    // Same steps as onSuccess, run when the network request failed but a cached
                    // page one was found, so the list still fills without a connection.
                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                        listAll.clear();
                        borrowbooklist = new Gson().fromJson(s, Borrowbooklist.class);
                        mTotalPage = borrowbooklist.total;
                        loadPage = 1;//重置页码
                        listAll.addAll(borrowbooklist.data);
                        borrowFragmentAdapter = new BorrowFragmentAdapter(getActivity(), listAll);
                        mBorrow_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        mBorrow_rv.setAdapter(borrowFragmentAdapter);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Chooses the message by matching the text of e.toString(); a
                        // SocketTimeoutException's text begins with that class name, so it takes
                        // the second branch, and any other error shows e.getMessage().
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getActivity(), "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getActivity(), "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(getActivity(), e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Any code other than ERROR_OK leaves the previous lat and lon unchanged.
        if (i == TencentLocation.ERROR_OK) {
            //定位成功
            lat = tencentLocation.getLatitude();
            lon = tencentLocation.getLongitude();

        } else {
            //定位失败
            T.show(getContext(), "获取当前位置失败，请检查手机是否开启GPS!", Toast.LENGTH_SHORT);

        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    private void clickEvents() {
        mScreen_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the latest coordinates as double extras, 0.0 before the first fix.
                getActivity().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("lat", lat).putExtra("lon", lon));
            }
        });

        mBorrow_rv.addOnItemTouchListener(new RecyclerViewClickListener2(getActivity(), mBorrow_rv, new RecyclerViewClickListener2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent(getActivity(), XiangqingActivity.class);
                // position indexes listAll, which matches the on-screen order because the adapter
                // displays that same list.
                intent.putExtra("bookid", listAll.get(position).id);
                intent.putExtra("booksid", listAll.get(position).s_id);
                intent.putExtra("bookname", listAll.get(position).book_name);
                intent.putExtra("booktitle", listAll.get(position).book_title);
                intent.putExtra("booksub", listAll.get(position).book_sub);
                intent.putExtra("bookauthor", listAll.get(position).author);
                // Appending an empty string sends the prices as String extras, whatever their
                // field type.
                intent.putExtra("dayprice", listAll.get(position).daily_price + "");
                intent.putExtra("weekprice", listAll.get(position).weekly_price + "");
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        //下拉刷新上拉加载
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                L.d("lon---------", lon + "");
                L.d("lan---------", lat + "");
                String url = "https://m.bookrental.example/mifeng/book/book_list";
                // Unlike initData it sends the current coordinates, but it writes the same cache
                // key, so a later failed initData can show this refreshed page.
                OkGo.post(url).//
                        params("page", 1).
                        params("lon", lon).
                        params("lat", lat).
                        cacheKey("borrowbookfragment").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).//
                        execute(new DialogCallback(getActivity()) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                Log.e("datalist", "onSuccess: " + s.toString());
                                listAll.clear();
                                borrowbooklist = new Gson().fromJson(s, Borrowbooklist.class);
                                mTotalPage = borrowbooklist.total;
                                loadPage = 1;//重置页码
                                listAll.addAll(borrowbooklist.data);
                                borrowFragmentAdapter = new BorrowFragmentAdapter(getActivity(), listAll);
                                mBorrow_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mBorrow_rv.setAdapter(borrowFragmentAdapter);
                                // Ends the pull animation; the error path ends it as well.
                                mSpringView.onFinishFreshAndLoad();
                            }

                            @Override
                            public void onCacheSuccess(String s, Call call) {
                                super.onCacheSuccess(s, call);
                                Log.e("datalist", "onSuccess: " + s.toString());
                                listAll.clear();
                                borrowbooklist = new Gson().fromJson(s, Borrowbooklist.class);
                                mTotalPage = borrowbooklist.total;
                                loadPage = 1;//重置页码
                                listAll.addAll(borrowbooklist.data);
                                borrowFragmentAdapter = new BorrowFragmentAdapter(getActivity(), listAll);
                                mBorrow_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mBorrow_rv.setAdapter(borrowFragmentAdapter);
                                mSpringView.onFinishFreshAndLoad();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                    T.showShort(getActivity(), "网络连接失败，请检查网络。");
                                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                    T.showShort(getActivity(), "网络连接超时，请检查网络。");
                                } else {
                                    T.showShort(getActivity(), e.getMessage());
                                }
                                mSpringView.onFinishFreshAndLoad();
                            }
                        });
            }

            @Override
            public void onLoadmore() {
                // Example: with mTotalPage 3 and loadPage 1, requests go out for pages 2 and then
                // 3; once loadPage is 3 the else branch runs.
                if (loadPage < mTotalPage) {
                    loadPage = loadPage + 1;

                    String url = "https://m.bookrental.example/mifeng/book/book_list";
                    // No cache key or mode is set here, so later pages come only from the network.
                    OkGo.post(url).//
                            params("page", loadPage).
                            params("lon", lon).
                            params("lat", lat).
                            execute(new DialogCallback(getActivity()) {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    Log.e("datalist", "onSuccess: " + s.toString());
                                    // Parsed into a local, so borrowbooklist and mTotalPage keep
                                    // the first-page values.
                                    Borrowbooklist borrowbooklist1 = new Gson().fromJson(s, Borrowbooklist.class);
                                    listAll.addAll(borrowbooklist1.data);
                                    // Notifies the adapter that a first-page response created,
                                    // rather than making a new one, so the appended items show
                                    // below the existing ones.
                                    borrowFragmentAdapter.notifyDataSetChanged();
                                    mSpringView.onFinishFreshAndLoad();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                        T.showShort(getActivity(), "网络连接失败，请检查网络。");
                                    } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                        T.showShort(getActivity(), "网络连接超时，请检查网络。");
                                    } else {
                                        T.showShort(getActivity(), e.getMessage());
                                    }
                                    mSpringView.onFinishFreshAndLoad();
                                }
                            });
                } else {
                    //延迟0.5秒关闭刷新
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The no-argument Handler above posts to the looper of the thread that
                            // ran onLoadmore; the finish call and the toast both wait for the
                            // delay.
                            mSpringView.onFinishFreshAndLoad();
                            T.showShort(getActivity(), "没有更多书籍了");
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates whenever the fragment pauses; onInvisible and onDestroy do the same, so
        // whichever exit comes first ends them.
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onVisible() {
        // Location updates requested below are delivered on the main looper, so onLocationChanged
        // writes lat and lon on the thread that reads them for requests and clicks.
        super.onVisible();
        // 开始定位
        mLocationManager.requestLocationUpdates(
                TencentLocationRequest.create()
                        .setRequestLevel(0)
                        // 定位周期为500毫秒
                        .setInterval(500)
                        .setAllowDirection(true),
                this, Looper.getMainLooper());
        // Runs every time the fragment becomes visible, so the list reloads from page one and
        // paging starts over.
        initData();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationManager.removeUpdates(this);
    }
}
