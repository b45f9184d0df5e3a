/*
 * Shows nearby cabinets on a Tencent map with a matching list below it, and opens a cabinet's book
 * list from either a list tap or a scanned code. When the fragment becomes visible it asks for
 * coarse location. Once that is granted, one location fix centres the map, places the user marker,
 * posts that position to the cabinet endpoint and stops location updates. Each finished camera
 * move posts the new map centre again, and each accepted response removes the old cabinet markers,
 * adds one per entry and rebuilds the list adapter. Marker index and list position match, so a
 * marker tap can scroll the list to its entry.
 */
package com.melridex.shuji.xhs.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andsync.xpermission.XPermissionUtils;
import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.GzIndeListActivity;
import com.melridex.shuji.xhs.activity.borrowactivity.SearchActivity;
import com.melridex.shuji.xhs.adapter.gzadapter.GzMapAdapter;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.GzMapListBean;
import com.melridex.shuji.xhs.bean.JieShuGzBean;
import com.melridex.shuji.xhs.bean.MyBean;
import com.melridex.shuji.xhs.upgrade.DialogUtil;
import com.melridex.shuji.xhs.upgrade.PermissionHelper;
import com.melridex.shuji.xhs.utils.TopToastUtils;
import com.melridex.shuji.zxing.activity.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own location listener and as the map's marker-click and camera-change listener, so
 * the callbacks below share state through the fields here rather than passing it between them.
 */
public class GzMapFragment extends MyBaseFragment implements TencentLocationListener, TencentMap.OnMarkerClickListener, TencentMap.OnCameraChangeListener {
    private View view;
    private TextView title_bar_tv, tbsv_ed_tv, fm_tips;
    private GzMapAdapter adapter;
    private RecyclerView agm_rv;
    private List<Map<String, Object>> list;
    private RelativeLayout top_bar_rl, fgm_rl, agm_hint_rl, top_serach_bar_rl;
    private TextView top_serach_bar_left_tv;
    private ImageView fgm_dv_iv, tbsv_right_iv;

    private ErrorBean errorBean;
    private long lastTime = 0;
    private MapView mapView;
    private TencentMap tencentMap;
    private TencentLocationManager mLocationManager;
    private TencentLocation mLocation;
    /**
     * Holds the last good fix; the failure branch of onLocationChanged sets it to the default
     * coordinates instead.
     */
    private LatLng latLngLocation;
    /**
     * User position marker, created on the first fix and only moved on later fixes, so at most one
     * exists.
     */
    private Marker mLocationMarker;
    /**
     * Most recently added cabinet marker; each loop iteration overwrites it, so service_book is
     * what keeps all of them.
     */
    private Marker service_marker;
    /**
     * Cabinet markers in response order; index i is the marker for list position i, which
     * onMarkerClick relies on. It is emptied, and its markers removed from the map, before each
     * rebuild.
     */
    private List<Marker> service_book = new ArrayList<>();
    private LinearLayoutManager manager;
    /**
     * Latest accepted response; item click handlers read it at click time rather than when they
     * were created.
     */
    private GzMapListBean data;
    private List<GzMapListBean.DataBean> datalist;
    /**
     * Starting coordinates for the search screen and the locate button; the first successful fix
     * replaces them, while camera moves never do.
     */
    private double lat = 39.885442, lon = 116.680538;
    private CameraPosition cameraPosition;

    private static int THRESHOLD_OFFSET = 10;
    private boolean mShouldScroll;
    private int mToPosition;

    private MyBean myBean;
    /**
     * titleText and the three strings below hold the extras handed to GzIndeListActivity, filled
     * from the tapped entry just before launch.
     */
    String titleText = "";

    String sapce = "";//空间
    String top_borrow_book = "";//可借
    String top_still_book = "";//可还
    /**
     * Both are set from the entry status: "2" gives tag "shujia" and state "1", "3" gives tag
     * "shangjia" and state "2".
     */
    private String tag = "";
    private String state;

    /**
     * Inflates the layout, binds the views, prepares the list's vertical layout manager and the
     * location manager, and registers this fragment for camera and marker events. Location itself
     * starts later, from onVisible.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gz_map, container, false);
        title_bar_tv = view.findViewById(R.id.title_bar_tv);
        fm_tips = view.findViewById(R.id.fm_tips);
        title_bar_tv.setText("书柜借书");
        agm_rv = view.findViewById(R.id.agm_rv);
        top_bar_rl = view.findViewById(R.id.tbv_bg);
        fgm_rl = view.findViewById(R.id.fgm_rl);
        agm_hint_rl = view.findViewById(R.id.agm_hint_rl);
        tbsv_ed_tv = view.findViewById(R.id.tbsv_ed_tv);
        top_serach_bar_rl = view.findViewById(R.id.tbsv_bg);
        top_serach_bar_left_tv = view.findViewById(R.id.tbsv_left_tv);
        fgm_dv_iv = view.findViewById(R.id.fgm_dv_iv);
        tbsv_right_iv = view.findViewById(R.id.tbsv_right_iv);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        // GCJ-02 coordinates are requested so that fixes line up with the coordinate system the
        // Tencent map draws in.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);

        mapView = (MapView) view.findViewById(R.id.map);
        tencentMap = mapView.getMap();
        //地图滑动
        tencentMap.setOnCameraChangeListener(this);
        //点击marker
        tencentMap.setOnMarkerClickListener(this);
        tencentMap.getUiSettings().setCompassEnabled(true);

        initClick();

        return view;
    }

    /**
     * Search receives the current lat and lon as extras, the locate icon re-centres on them, and
     * the right icon starts the camera permission flow for scanning.
     */
    private void initClick() {
        tbsv_ed_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the fields as they stand, so before the first fix the search screen gets
                // the default coordinates.
                getContext().startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("lat", lat).putExtra("lon", lon));
            }
        });
        fgm_dv_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setThisLocation(lat, lon);
            }
        });

        tbsv_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doOpenCamera();
            }
        });

    }

    /**
     * Slides fgm_rl back to its resting position over 180 ms with an accelerating curve.
     */
    private void animationShow() {
        fgm_rl.animate().setInterpolator(new AccelerateInterpolator(1f)).setDuration(180).translationY(0);
    }

    /**
     * Moves fgm_rl up by its bottom coordinate so its bottom edge ends at the parent's top, over
     * 180 ms with a linear curve.
     */
    private void animationHide() {
        fgm_rl.animate().translationY(-fgm_rl.getBottom()).setInterpolator(new LinearInterpolator()).setDuration(180);
    }

    /**
     * Nothing loads here; data arrives through the location and camera callbacks instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initRefreshData() {

    }

    //生命周期管理
    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the host's lifecycle calls; it is resumed here, and onPause and
        // onDestroyView forward the rest.
        mapView.onResume();
    }

    //设置确定位置
    public void setThisLocation(double ll, double hh) {
        // Arguments are target, zoom 11, tilt 0 and bearing 0, so every call resets the map to a
        // flat, north-up view at zoom 11. moveCamera jumps there without animation.
        cameraPosition = new CameraPosition(new LatLng(ll, hh), 11f, 0f, 0f);
                /** 使用CameraUpdateFactory来生成地图更新的描述对象  **/
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        tencentMap.moveCamera(mCameraUpdate);
    }

    //所在位置，经纬度
    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only ERROR_OK fixes are used; any other error code falls to the else branch.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location;
            latLngLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // Copies the fix into the fields that the search and locate buttons read.
            lat = latLngLocation.latitude;
            lon = latLngLocation.longitude;
            setThisLocation(latLngLocation.latitude, latLngLocation.longitude);

            // The first fix creates the user marker with its own drawable; later fixes only move
            // the existing marker.
            if (mLocationMarker == null) {
                mLocationMarker = tencentMap.addMarker(new MarkerOptions().position(latLngLocation)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.drawable.default_location_icon))));
                // The user marker is set unclickable, unlike the cabinet markers, which are set
                // clickable below.
                mLocationMarker.setClickable(false);
            } else {
                mLocationMarker.setPosition(latLngLocation);
            }
            //发送位置

            OkGo.post("https://m.shelfapp.example/mifeng/case_book/index")
                    .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))//在头文件中添加token
                    .headers("Device-Type", "android")//添加设别型号
                    .params("lat", latLngLocation.latitude)//纬度
                    .params("lon", latLngLocation.longitude)//经度
                    .cacheKey("gzmapActivity")
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                    .execute(new DialogCallback(getActivity()) {
                        // The fix goes out as lat and lon form params with the stored token
                        // header. Both requests in this class share one cache key and read the
                        // cache only when the request fails.
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("gz_map_data---->", "onSuccess: " + s.toString());
                            // Bodies with code 10001 or 0 are checked for the token-empty or
                            // verification-failed messages; those stop here and leave the map and
                            // list untouched. Any other body, whatever its code, is parsed as a
                            // cabinet list below.
                            if ((s.contains("\"code\":10001") || s.contains("\"code\":0"))) {
                                ErrorBean bean = new Gson().fromJson(s, ErrorBean.class);
                                if ((bean.msg.contains("Token不能为空")) || bean.msg.contains("验证失败")) {
                                    return;
                                }
                            }
                            // Old cabinet markers are removed from the map before new ones are
                            // added, so markers do not pile up across responses.
                            data = new Gson().fromJson(s, GzMapListBean.class);
                            for (int j = 0; j < service_book.size(); j++) {
                                service_book.get(j).remove();
                            }
                            service_book.clear();
                            // A missing or empty list shows the hint view in place of the
                            // RecyclerView.
                            if (data != null && data.getData() != null && data.getData().size() != 0) {
                                agm_hint_rl.setVisibility(View.GONE);
                                agm_rv.setVisibility(View.VISIBLE);
                                for (int j = 0; j < data.getData().size(); j++) {
                                    // location is "lat,lon"; for example "39.90,116.40" splits
                                    // into 39.90 as latitude and 116.40 as longitude. Both parts
                                    // must parse as doubles.
                                    String[] strings = data.getData().get(j).getLocation().split(",");

                                    LatLng latLng = new LatLng(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
                                    service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng).title(data.getData().get(j).getUser_space()));//地图上所显示的内容
                                    // Status "2" and "3" each get their own icon; any other status
                                    // keeps the default marker icon.
                                    if ("2".equals(data.getData().get(j).getStatus())) {
                                        service_marker.setIcon((BitmapDescriptorFactory.fromResource(R.drawable.guizi_map_icon)));//自定义样式
                                    } else if ("3".equals(data.getData().get(j).getStatus())) {
                                        service_marker.setIcon((BitmapDescriptorFactory.fromResource(R.drawable.shangjia_icon)));//自定义样式
                                    }
                                    service_marker.setInfoWindowEnable(false);//气泡
                                    service_marker.setClickable(true);//点击标记
                                    // The tag carries the entry index, for example "service_tag3"
                                    // for entry 3, which onMarkerClick compares to find the list
                                    // position.
                                    service_marker.setTag("service_tag" + j);//标识符
                                    service_book.add(service_marker);
                                }
                                // A new adapter is made for each response, and the same layout
                                // manager is attached again.
                                adapter = new GzMapAdapter(getActivity(), data.getData());

                                agm_rv.setLayoutManager(manager);
                                agm_rv.setAdapter(adapter);
                                adapter.setClickListener(new GzMapAdapter.OnItemClickListener() {
                                    @Override
                                    public void onClick(View view, int postion) {
                                        // An entry whose is_available is "0" only shows the top
                                        // tip and opens nothing.
                                        if (data.getData().get(postion).getIs_available().equals("0")) {
                                            TopToastUtils.VView(fm_tips);
                                        } else {
                                            titleText = data.getData().get(postion).getSpace_name();
                                            sapce = data.getData().get(postion).getSpace_name();
                                            top_borrow_book = data.getData().get(postion).getBorrow();
                                            top_still_book = data.getData().get(postion).getStill();
                                            // For status "3" the still count passed on is forced
                                            // to "0", whatever the server sent.
                                            if ("2".equals(data.getData().get(postion).getStatus())) {
                                                tag = "shujia";
                                                state = "1";
                                            } else if ("3".equals(data.getData().get(postion).getStatus())) {

                                                tag = "shangjia";
                                                state = "2";
                                                top_still_book = "0";
                                            }
                                            // timestamp is empty for list taps; only the scan path
                                            // in onActivityResult passes a real one.
                                            startActivity(new Intent(getContext(), GzIndeListActivity.class)
                                                    .putExtra("a_id", data.getData().get(postion).getId())
                                                    .putExtra("titleText", titleText)
                                                    .putExtra("borrowBook_Space", titleText)
                                                    .putExtra("stillBook_Space", sapce)
                                                    .putExtra("top_borrow_book", top_borrow_book)
                                                    .putExtra("timestamp", "")
                                                    .putExtra("top_still_book", top_still_book)
                                                    .putExtra("gz_state", state)
                                                    .putExtra("tag", tag));
                                        }

                                    }
                                });
                            } else {
                                agm_hint_rl.setVisibility(View.VISIBLE);
                                agm_rv.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            // Beyond the superclass call this only logs; it does not rebuild the
                            // markers or the list from a cached body.
                            super.onCacheSuccess(s, call);
                            L.e("oncachesuccesslw");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Errors are sorted by the exception text: connection failure and
                            // timeout get fixed messages, and anything else shows the exception's
                            // own message.
                            if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                T.showShort(getActivity(), "网络连接失败，请检查网络。");
                                return;
                            }
                            if (e.toString().contains("java.net.SocketTimeoutException")) {
                                T.showShort(getActivity(), "网络连接超时，请检查网络。");
                                return;
                            }
                            T.showShort(getActivity(), e.getMessage());

                        }
                    });

            // Updates stop after the first handled fix, so the map centres on the user once per
            // start; later refreshes come from camera moves.
            stopLocation();
        } else {
            // Without a fix the default coordinates are stored, but the camera, markers, lat and
            // lon fields and the request are all left as they are.
            latLngLocation = new LatLng(Double.parseDouble("39.885442"), Double.parseDouble("116.680538"));
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }


    /**
     * The interval is 60000 ms, but onLocationChanged stops updates after its first good fix, so
     * each start yields one handled fix.
     */
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(60000);
        mLocationManager.requestLocationUpdates(request, this);
    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping updates before destroying the map keeps later fixes from reaching
        // onLocationChanged once the map view is gone.
        stopLocation();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With updates stopped here, a new fix is requested only when onVisible runs again.
        stopLocation();
        mapView.onPause();
    }

    /**
     * Intermediate camera changes are ignored; requests go out only from onCameraChangeFinished.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Finds the tapped marker's index by comparing tags and scrolls the list to that position.
     * Tags are unique within one response, so at most one stored marker matches.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (service_book != null) {
            for (int i = 0; i < service_book.size(); i++) {
                if (marker.getTag().equals(service_book.get(i).getTag())) {
                    smoothMoveToPosition(agm_rv, i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        return false;
    }


    /**
     * Chooses a scroll method from where position lies relative to the visible rows. Example: rows
     * 3 to 7 visible and position 5 gives movePosition 2; scrolling by child 2's top, say 240 px,
     * puts row 5 at the top. Position 1 or 10 lies outside and uses smoothScrollToPosition, which
     * brings the row into view.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Keeps the child index within the attached children so getChildAt has a view to
            // return.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Records the off-screen target and sets the flag only in this branch, when the row
            // lies below the last visible one.
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    /**
     * Posts the map centre rather than the user's fix. lat and lon here are locals, so the fields
     * used by search and the locate button stay at the last fix.
     */
    private void updatePosition(CameraPosition cameraPosition) {
        double lat = cameraPosition.target.latitude;
        double lon = cameraPosition.target.longitude;
        OkGo.post("https://m.shelfapp.example/mifeng/case_book/index")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))//在头文件中添加token
                .headers("Device-Type", "android")//添加设别型号
                .params("lat", lat)//纬度
                .params("lon", lon)//经度
                .cacheKey("gzmapActivity")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new DialogCallback(getActivity()) {

                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 Log.e("gz_map_data---->", "onSuccess: " + s.toString());


                                 GzMapListBean bean = new Gson().fromJson(s, GzMapListBean.class);

                                 // Unlike the first-fix request, only code 1 is accepted; any
                                 // other code, or a null parse, leaves the markers, list and data
                                 // untouched.
                                 if (bean != null && bean.getCode() == 1) {
                                     data = bean;
                                     // datalist backs the new adapter, while the item clicks read
                                     // data.
                                     datalist = data.getData();
                                     for (int i = 0; i < service_book.size(); i++) {
                                         service_book.get(i).remove();
                                     }
                                     service_book.clear();
                                     // Runs the same marker and list rebuild as the first-fix
                                     // handler, with the same icons and index-based tags.
                                     if (data.getData().size() != 0 && data != null) {
                                         agm_hint_rl.setVisibility(View.GONE);
                                         agm_rv.setVisibility(View.VISIBLE);
                                         for (int i = 0; i < data.getData().size(); i++) {
                                             String[] strings = data.getData().get(i).getLocation().split(",");

                                             LatLng latLng = new LatLng(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));

                                             service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng).title(data.getData().get(i).getUser_space()));//地图上所显示的内容
                                             if ("2".equals(data.getData().get(i).getStatus())) {
                                                 service_marker.setIcon((BitmapDescriptorFactory.fromResource(R.drawable.guizi_map_icon)));//自定义样式
                                             } else if ("3".equals(data.getData().get(i).getStatus())) {
                                                 service_marker.setIcon((BitmapDescriptorFactory.fromResource(R.drawable.shangjia_icon)));//自定义样式
                                             }
                                             service_marker.setInfoWindowEnable(false);//气泡
                                             service_marker.setClickable(true);//点击标记
                                             // Tags restart at service_tag0 for each response, so
                                             // they match only markers from the current set.
                                             service_marker.setTag("service_tag" + i);//标识符
                                             service_book.add(service_marker);
                                         }
                                         adapter = new GzMapAdapter(getActivity(), datalist);
                                         agm_rv.setLayoutManager(manager);
                                         agm_rv.setAdapter(adapter);

                                         adapter.setClickListener(new GzMapAdapter.OnItemClickListener() {
                                             @Override
                                             public void onClick(View view, int postion) {

                                                 // The click reads the data field at click time, so
                                                 // it follows the most recent code-1 response.
                                                 if (data.getData().get(postion).getIs_available().equals("0")) {
                                                     // Unavailable entries stop here, as in the first-fix
                                                     // handler.
                                                     TopToastUtils.VView(fm_tips);
                                                 } else {

                                                     titleText = data.getData().get(postion).getSpace_name();
                                                     sapce = data.getData().get(postion).getSpace_name();
                                                     top_borrow_book = data.getData().get(postion).getBorrow();
                                                     top_still_book = data.getData().get(postion).getStill();
                                                     if ("2".equals(data.getData().get(postion).getStatus())) {
                                                         tag = "shujia";
                                                         state = "1";
                                                     } else if ("3".equals(data.getData().get(postion).getStatus())) {

                                                         tag = "shangjia";
                                                         state = "2";
                                                         // Same override as the first handler: status "3"
                                                         // always passes a still count of "0".
                                                         top_still_book = "0";
                                                     }


                                                     startActivity(new Intent(getContext(), GzIndeListActivity.class)
                                                             .putExtra("a_id", data.getData().get(postion).getId())
                                                             .putExtra("titleText", titleText)
                                                             .putExtra("borrowBook_Space", titleText)
                                                             .putExtra("stillBook_Space", sapce)
                                                             .putExtra("top_borrow_book", top_borrow_book)
                                                             .putExtra("timestamp", "")
                                                             .putExtra("top_still_book", top_still_book)
                                                             .putExtra("gz_state", state)
                                                             .putExtra("tag", tag));

                                                 }

                                             }
                                         });
                                     } else {
                                         // A code-1 response with an empty list shows the hint in
                                         // place of the list.
                                         agm_hint_rl.setVisibility(View.VISIBLE);
                                         agm_rv.setVisibility(View.GONE);
                                     }
                                 }

                             }

                             @Override
                             public void onCacheSuccess(String s, Call call) {
                                 super.onCacheSuccess(s, call);
                                 L.e("oncachesuccesslw");
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 super.onError(call, response, e);
                                 if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                     T.showShort(getActivity(), "网络连接失败，请检查网络。");
                                     return;
                                 }
                                 if (e.toString().contains("java.net.SocketTimeoutException")) {
                                     T.showShort(getActivity(), "网络连接超时，请检查网络。");
                                     return;
                                 }
                                 T.showShort(getActivity(), e.getMessage());
                             }


                         }
                );

    }


    /**
     * Handles the capture screen's result, which doOpenCamera starts with activity request code 1.
     * result must be JSON for JieShuGzBean; malformed text or a null parse returns without doing
     * anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                Log.e("@@@333333", "" + result);
                JieShuGzBean jieShuGzBean;
                try {
                    jieShuGzBean = new Gson().fromJson(result, JieShuGzBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (jieShuGzBean == null) {
                    return;
                }
                String address_id = jieShuGzBean.getAddress_id();
                String timestamp = jieShuGzBean.getTimestamp();
                // Only action "1" opens the book list, and any other action is ignored. Apart from
                // the id and timestamp taken from the scanned JSON, the extras are fixed: state
                // "1", tag "shujia", both counts "1" and an empty title.
                if ("1".equals(jieShuGzBean.getAction())) {
                    Intent intent = new Intent(getActivity(), GzIndeListActivity.class);
                    intent.putExtra("a_id", address_id);
                    intent.putExtra("timestamp", timestamp);
                    intent.putExtra("gz_state", "1");
                    intent.putExtra("titleText", "");
                    intent.putExtra("top_borrow_book", "1");
                    intent.putExtra("top_still_book", "1");
                    intent.putExtra("tag", "shujia");
                    startActivity(intent);
                }

            }
        }

    }

    /**
     * Every finished camera move sends the new centre to updatePosition, so panning or zooming
     * refreshes the nearby cabinets.
     */
    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {

        updatePosition(cameraPosition);
    }

    /**
     * Location permission is requested on each onVisible call, which is what restarts location
     * after onPause stopped it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        doOpenLocation();
    }

    /**
     * Requests coarse location under permission request code 1. The grant path starts updates, a
     * permanent denial shows the location service dialog, and a plain denial offers a dialog that
     * asks again with the same code.
     */
    private void doOpenLocation() {
        XPermissionUtils.requestPermissions(getActivity(), 1, new String[]
                        {Manifest.permission.ACCESS_COARSE_LOCATION}

                , new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Below targetSdkVersion M, startLocation runs only when the coarse
                        // location check passes. For apps that target M or later it runs
                        // directly after the grant.
                        try {
                            if (getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),
                                    0).applicationInfo.targetSdkVersion < Build.VERSION_CODES.M) {
                                if (PermissionChecker.checkSelfPermission(getActivity(), Manifest
                                        .permission.ACCESS_COARSE_LOCATION) == PermissionChecker
                                        .PERMISSION_GRANTED) {
                                    startLocation();
                                } else {
                                    DialogUtil.showPermissionManagerDialog2(getActivity(), "定位");
                                }
                            } else {
                                startLocation();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            DialogUtil.showLocServiceDialog(getActivity());
                        } else {
                            // 弹窗提示用户重新授权
                            new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("我们需要定位权限才能正常使用该功能")
                                    .setNegativeButton("取消", null).setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks again only for the permissions that were denied, under
                                    // the same request code 1.
                                    XPermissionUtils.requestPermissionsAgain(
                                            getActivity(),
                                            deniedPermissions, 1);
                                }
                            }).show();
                        }
                    }
                });

    }

    //动态扫描权限问题
    private void doOpenCamera() {
        // Camera permission uses request code 2, separate from location's 1; the capture screen
        // itself is started with activity request code 1, which onActivityResult checks.
        XPermissionUtils.requestPermissions(getContext(), 2, new String[]
                        {Manifest.permission.CAMERA}
                , new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // After the grant, PermissionHelper.isCameraEnable checks the camera again
                        // before launching; if that check fails, the permission manager dialog
                        // appears instead.
                        if (PermissionHelper.isCameraEnable()) {
                            startActivityForResult(new Intent(getContext(), CaptureActivity.class), 1);
                        } else {
                            DialogUtil.showPermissionManagerDialog(getContext(), "相机");
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        if (alwaysDenied) {
                            // A permanent denial leads to the same permission manager dialog as a
                            // failed camera check after a grant.
                            DialogUtil.showPermissionManagerDialog(getContext(), "相机");
                        } else {
                            // 弹窗提示用户重新授权
                            new AlertDialog.Builder(getContext()).setTitle("温馨提示").setMessage("我们需要相机权限才能正常使用该功能")
                                    .setNegativeButton("取消", null).setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry passes only the denied permissions and keeps
                                    // request code 2, so it cannot be mistaken for the location
                                    // request.
                                    XPermissionUtils.requestPermissionsAgain(getContext(), deniedPermissions, 2);
                                }
                            }).show();
                        }
                    }
                });

    }


}
