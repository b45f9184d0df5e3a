/*
 * Shows a map screen that places service-point markers and book-search markers, centres the camera
 * on the device's position, and opens a details panel when a marker is tapped. initView finds the
 * views, wires the listeners and starts location. initData and the location button post the
 * service-list request, and the search box posts a keyword search. Each response is parsed with
 * Gson; its list is kept in a field and turned into markers held in a parallel list. onMarkerClick
 * relies on that pairing: marker i carries a tag ending in i, so the marker's list position picks
 * the matching bean.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.borrowactivity.SerchershowActivity;
import com.melridex.shuji.xhs.bean.MapIndexBean;
import com.melridex.shuji.xhs.bean.MapIndexSearchBean;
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
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own location listener and marker-click listener, so startLocation and stopLocation
 * register and remove this instance, and every tap on a clickable marker arrives at onMarkerClick.
 */
public class MapFragment extends MyBaseFragment implements TencentLocationListener, TencentMap.OnMarkerClickListener {

    /**
     * Shared by startLocation and stopLocation; initView sets it before its own startLocation
     * call, and any later start or stop depends on that having happened.
     */
    private TencentLocationManager mLocationManager;
    /**
     * Latest successful position result, assigned only in onLocationChanged.
     */
    private TencentLocation mLocation;
    private ImageView location;
    private TencentMap tencentMap;
    private MapView mapView;
    private Circle mAccuracyCircle;
    /**
     * Created on the first successful position result and only moved after that, so repeated
     * results never stack location markers.
     */
    private Marker mLocationMarker;
    //服务点标记
    private Marker service_marker;
    //图书定位标记
    private Marker book_marker;
    private EditText fm_search;
    private ImageView fm_search_b;
    private TextView fm_tips;
    /**
     * Markers from the latest book search, in the same order as data_search, so index i in both
     * lists describes the same place.
     */
    private List<Marker> book_book = new ArrayList<>();
    /**
     * Markers for service points, kept in the same order as data so onMarkerClick can use one
     * index for both.
     */
    private List<Marker> service_book = new ArrayList<>();
    private RelativeLayout out_layout;
    private RelativeLayout map_d_rl_gone;
    private TextView map_d_name_text;
    private TextView map_d_name_nick_text;
    private TextView map_d_phone_text;
    private TextView map_d_address_text;
    /**
     * Service list from the last service response; onMarkerClick reads it at the index of the
     * tapped marker in service_book.
     */
    private List<MapIndexBean.DataBean> data;
    /**
     * Search results from the last search response; null when the response has no data, and then
     * no book markers are drawn.
     */
    private List<MapIndexSearchBean.DataBean> data_search;
    private MapIndexBean mapIndexBean;
    private MapIndexSearchBean mapIndexSearchBean;
    /**
     * The details fields below hold the last tapped marker's values; s_id is set only from search
     * results and is what the details arrow passes to the next screen.
     */
    private String name;
    private String phone;
    private String u_space;
    private String s_name;
    private int s_id;
    private ImageView map_d_iv;
    /**
     * Records whether the input method was active when GoneRJP last ran.
     */
    private boolean isOpen;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the returned view is handed back to the caller to
        // attach.
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        location = view.findViewById(R.id.location_iv);
        mLocationManager = TencentLocationManager.getInstance(getActivity());
        // Set before any request is made, so every position result arrives in GCJ-02 coordinates.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        mapView = view.findViewById(R.id.map);
        // Every marker and camera call in this class goes through this map object.
        tencentMap = mapView.getMap();
        fm_search = view.findViewById(R.id.fm_edittext);
        fm_search_b = view.findViewById(R.id.fm_search_button);

        out_layout = view.findViewById(R.id.map_d_rl);
        map_d_rl_gone = view.findViewById(R.id.map_d_rl_gone);
        map_d_name_text = view.findViewById(R.id.map_d_name_text);
        map_d_name_nick_text = view.findViewById(R.id.map_d_name_nick_text);
        map_d_phone_text = view.findViewById(R.id.map_d_phone_text);
        map_d_address_text = view.findViewById(R.id.map_d_address_text);
        fm_tips = view.findViewById(R.id.fm_tips);
        map_d_iv = view.findViewById(R.id.map_d_iv);

        // onclick uses tencentMap and every view looked up above, so it has to run after those
        // lookups.
        onclick();

        // Starts updates with this fragment as the listener; the first successful result centres
        // the camera and stops the updates again.
        startLocation();
        return view;
    }

    //显示view，1.5秒后隐藏
    public void VView(final View view) {
        // Each call posts its own hide task on a new Handler, so calls overlap: shown at 0 ms and
        // again at 1000 ms, the view still hides at 1500 ms, and the second hide at 2500 ms finds
        // it already gone.
        view.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 1500);
    }

    private void onclick() {
        // This fragment receives every marker tap; the tag comparison in onMarkerClick decides
        // which list the marker came from.
        tencentMap.setOnMarkerClickListener(this);
        tencentMap.getUiSettings().setCompassEnabled(true);
        // The location button does not re-centre the map; it reloads the service points with the
        // same request as initData. On network or cached data it first removes every book and
        // service marker, so search results disappear too.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "mapfragment" cache key holds the service list; the search request below
                // uses its own key. The stored response is read back when the network fails.
                OkGo.post("https://app.example/mifeng/book_home/book_list").cacheKey("mapfragment")
                        .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new DialogCallback(getActivity()) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        //清除上次数据，将新数据添加上来
                        for (int i = 0; i < book_book.size(); i++) {
                            // remove() takes the marker off the map; the clear() after the loop
                            // drops the stale handles so onMarkerClick cannot match them.
                            book_book.get(i).remove();
                        }
                        book_book.clear();
                        for (int i = 0; i < service_book.size(); i++) {
                            service_book.get(i).remove();
                        }
                        service_book.clear();
                        // Shows the tip for 1.5 seconds; the text and colours are set in this same
                        // callback, so the tip appears with the success wording.
                        VView(fm_tips);
                        fm_tips.setText("切换服务点成功！");
                        fm_tips.setTextColor(getResources().getColor(R.color.white));
                        fm_tips.setBackgroundColor(getResources().getColor(R.color.ff8989));
                        Log.e("datalist", "onSuccess: " + s.toString());
                        // Gson maps the body onto MapIndexBean; its list goes into the field data,
                        // which onMarkerClick reads later.
                        mapIndexBean = new Gson().fromJson(s, MapIndexBean.class);
                        data = mapIndexBean.getData();
                        // data must be non-null here; unlike the search callbacks, these service
                        // loops have no null check before size().
                        for (int i = 0; i < data.size(); i++) {
                            // Location is a "latitude,longitude" string: "30.52,114.31" splits
                            // into 30.52 for latitude and 114.31 for longitude. A value without a
                            // comma or with a non-numeric part throws from the array index or
                            // parseDouble.
                            String[] split = data.get(i).getLocation().split(",");
                            LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                            // Each call adds a new marker; service_marker keeps only the latest
                            // one, while service_book keeps them all.
                            service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                                    .title(data.get(i).getComp_name()));
                            service_marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_service));
                            //设置InfoWindow是否允许显示，默认为true
                            service_marker.setInfoWindowEnable(false);
                            //设置Marker是否允许点击，默认为true
                            service_marker.setClickable(true);
                            // The index suffix ties the marker to data.get(i): tapping the marker
                            // tagged service_tag2 shows the details of element 2 of data.
                            service_marker.setTag("service_tag" + i);
                            service_book.add(service_marker);
                        }

                    }

                    // Runs when the network request fails and a body is stored under the cache
                    // key. It rebuilds the markers the same way as onSuccess but shows no tip.
                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                        //清除上次数据，将新数据添加上来
                        for (int i = 0; i < book_book.size(); i++) {
                            book_book.get(i).remove();
                        }
                        book_book.clear();
                        for (int i = 0; i < service_book.size(); i++) {
                            service_book.get(i).remove();
                        }
                        service_book.clear();
                        mapIndexBean = new Gson().fromJson(s, MapIndexBean.class);
                        // The cached body replaces the field data, which onMarkerClick reads.
                        data = mapIndexBean.getData();
                        for (int i = 0; i < data.size(); i++) {
                            String[] split = data.get(i).getLocation().split(",");
                            LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                            service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                                    .title(data.get(i).getComp_name()));
                            service_marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_service));
                            //设置InfoWindow是否允许显示，默认为true
                            service_marker.setInfoWindowEnable(false);
                            //设置Marker是否允许点击，默认为true
                            service_marker.setClickable(true);
                            service_marker.setTag("service_tag" + i);
                            service_book.add(service_marker);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are told apart by the exception's text: a failed connect, a
                        // socket timeout, or otherwise the exception's own message, each shown in
                        // a short toast.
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
        });

        // Shows the clear button only while the box has text. This also reacts to text set from
        // code, so the clear button's setText("") hides the button itself.
        fm_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    fm_search_b.setVisibility(View.VISIBLE);
                } else {
                    fm_search_b.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs on the keyboard's action key. It hides the keyboard, then either warns about an
        // empty box or posts the keyword search.
        fm_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                GoneRJP(fm_search);
                // An empty box sends no request and leaves the current markers where they are.
                if (fm_search.getText().toString().isEmpty()) {
                    VView(fm_tips);
                    fm_tips.setText("亲，请输入正确的书籍名称！");
                    fm_tips.setTextColor(getResources().getColor(R.color.f59));
                    fm_tips.setBackgroundColor(getResources().getColor(R.color.f0));
                } else {
                    if (fm_search.getText().toString().equals("")) {
                        fm_search.setEnabled(false);

                    } else {
                        fm_search.setEnabled(true);
                    }
                    // The keyword goes out as the keywords parameter. Results are cached under
                    // their own key, so a failed search falls back to the last stored search body,
                    // whatever keyword produced it.
                    OkGo.post("https://app.example/mifeng/book_home/book_search").params("keywords", fm_search.getText().toString()).cacheKey("mapfragment_search")
                            .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new DialogCallback(getActivity()) {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("datalist", "onSuccess: " + s.toString());
                            mapIndexSearchBean = new Gson().fromJson(s, MapIndexSearchBean.class);
                            // A null data list means no match. The warning tip shows, yet the
                            // markers below are still cleared, so the map is left with neither
                            // book nor service markers.
                            if (mapIndexSearchBean.getData() == null) {
                                VView(fm_tips);
                                fm_tips.setText("亲，暂无该书籍！");
                                fm_tips.setTextColor(getResources().getColor(R.color.f59));
                                fm_tips.setBackgroundColor(getResources().getColor(R.color.f0));
                            } else {
                                VView(fm_tips);
                                fm_tips.setText("亲，已查找到您搜索的书籍！");
                                fm_tips.setTextColor(getResources().getColor(R.color.white));
                                fm_tips.setBackgroundColor(getResources().getColor(R.color.ff8989));
                            }
                            //放Marker需要清除上次数据
                            for (int i = 0; i < service_book.size(); i++) {
                                // Service markers are removed as well, so search results replace
                                // the service points on the map rather than overlaying them.
                                service_book.get(i).remove();
                            }
                            for (int i = 0; i < book_book.size(); i++) {
                                book_book.get(i).remove();
                            }
                            service_book.clear();
                            book_book.clear();
                            data_search = mapIndexSearchBean.getData();
                            if (data_search != null) {
                                for (int i = 0; i < data_search.size(); i++) {
                                    String[] split = data_search.get(i).getLocation().split(",");
                                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                                    // book_marker keeps only the latest marker; book_book keeps
                                    // every one for onMarkerClick.
                                    book_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                                            .title(data_search.get(i).getComp_name()));
                                    //设置InfoWindow是否允许显示，默认为true
                                    book_marker.setInfoWindowEnable(false);
                                    //设置Marker是否允许点击，默认为true
                                    book_marker.setClickable(true);
                                    // The icon is rendered from an inflated layout that carries
                                    // the count: a count of 3 becomes the label "3本".
                                    book_marker.setIcon(BitmapDescriptorFactory.fromView(getMyView(data_search.get(i).getCount() + "本")));
                                    // The tag book_tag i pairs the marker with data_search.get(i).
                                    // The book and service prefixes differ, so the two lists never
                                    // match each other's markers.
                                    book_marker.setTag("book_tag" + i);
                                    book_book.add(book_marker);
                                }
                            }
                        }

                        // Falls back to the stored search body. It clears and redraws the markers
                        // like onSuccess but shows no tip, even when data is null.
                        @Override
                        public void onCacheSuccess(String s, Call call) {
                            super.onCacheSuccess(s, call);
                            //放Marker需要清除上次数据
                            for (int i = 0; i < service_book.size(); i++) {
                                service_book.get(i).remove();
                            }
                            for (int i = 0; i < book_book.size(); i++) {
                                book_book.get(i).remove();
                            }
                            service_book.clear();
                            book_book.clear();
                            L.e("oncachesuccesslw");
                            mapIndexSearchBean = new Gson().fromJson(s, MapIndexSearchBean.class);
                            // Like the service cache path, this branch assigns the field
                            // data_search, which onMarkerClick reads.
                            data_search = mapIndexSearchBean.getData();
                            if (data_search != null) {
                                for (int i = 0; i < data_search.size(); i++) {
                                    String[] split = data_search.get(i).getLocation().split(",");
                                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                                    book_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                                            .title(data_search.get(i).getComp_name()));
                                    //设置InfoWindow是否允许显示，默认为true
                                    book_marker.setInfoWindowEnable(false);
                                    //设置Marker是否允许点击，默认为true
                                    book_marker.setClickable(true);
                                    book_marker.setIcon(BitmapDescriptorFactory.fromView(getMyView(data_search.get(i).getCount() + "本")));
                                    book_marker.setTag("book_tag" + i);
                                    book_book.add(book_marker);
                                }
                            }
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
                        }
                    });
                }
                // Returning false leaves the editor action unconsumed, so the default handling for
                // the action key still runs.
                return false;

            }
        });
        // Clears the box, which hides this button through the text watcher, then hides the
        // keyboard.
        fm_search_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm_search.setText("");
                GoneRJP(fm_search);
            }
        });
        // Only hides the details panel; the markers and the stored detail values stay as they are.
        map_d_rl_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                out_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the keyboard in two steps: toggleSoftInput with HIDE_NOT_ALWAYS, then
     * hideSoftInputFromWindow with the given view's window token. The second step acts only while
     * that view is attached to a window.
     */
    public void GoneRJP(View view) {
        // getActivity() must be non-null, so this may only run while the fragment is attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        isOpen = imm.isActive();
        //收起软键盘
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive the host's lifecycle calls; onPause and onDestroyView forward
        // the others. Only the map resumes here, not location updates.
        mapView.onResume();
    }

    @Override
    protected void initRefreshData() {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        startLocation();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopLocation();
    }

    @Override
    protected void initData() {
        OkGo.post("https://app.example/mifeng/book_home/book_list").cacheKey("mapfragment")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).execute(new DialogCallback(getActivity()) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("datalist", "onSuccess: " + s.toString());
                mapIndexBean = new Gson().fromJson(s, MapIndexBean.class);
                // The field is replaced, not merged, and service_book gains markers in the same
                // order as this list.
                data = mapIndexBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    String[] split = data.get(i).getLocation().split(",");
                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                            .title(data.get(i).getComp_name()));
                    service_marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_service));
                    //设置InfoWindow是否允许显示，默认为true
                    service_marker.setInfoWindowEnable(false);
                    //设置Marker是否允许点击，默认为true
                    service_marker.setClickable(true);
                    service_marker.setTag("service_tag" + i);
                    service_book.add(service_marker);
                }

            }

            @Override
            public void onCacheSuccess(String s, Call call) {
                super.onCacheSuccess(s, call);
                L.e("oncachesuccesslw");
                mapIndexBean = new Gson().fromJson(s, MapIndexBean.class);
                // The cached list replaces the field data, which onMarkerClick reads.
                data = mapIndexBean.getData();
                for (int i = 0; i < data.size(); i++) {
                    String[] split = data.get(i).getLocation().split(",");
                    LatLng latLng = new LatLng(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    service_marker = tencentMap.addMarker(new MarkerOptions().position(latLng)
                            .title(data.get(i).getComp_name()));
                    service_marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_service));
                    //设置InfoWindow是否允许显示，默认为true
                    service_marker.setInfoWindowEnable(false);
                    //设置Marker是否允许点击，默认为true
                    service_marker.setClickable(true);
                    service_marker.setTag("service_tag" + i);
                    service_book.add(service_marker);
                }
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
            }
        });//请求加载
    }

    /**
     * Last successful position as a LatLng, assigned in onLocationChanged.
     */
    LatLng latLngLocation;

    // 设置中心点
    public void setThisLocation(double lat, double lng) {
        CameraUpdate cameraSigma = CameraUpdateFactory.
                newCameraPosition(new CameraPosition(new LatLng(lat, lng), 15f, 0
                        , 0));
        tencentMap.moveCamera(cameraSigma);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        Toast.makeText(getContext(), "111", Toast.LENGTH_SHORT).show();
        if (TencentLocation.ERROR_OK == error) {
            // 定位成功
            mLocation = tencentLocation;
            // Stored in a field as well as used at once, so the last known position stays
            // available after updates stop.
            latLngLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            setThisLocation(latLngLocation.latitude, latLngLocation.longitude);
            if (mLocationMarker == null) {
                mLocationMarker = tencentMap.addMarker(new MarkerOptions().position
                        (latLngLocation).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource
                        (getResources(), R.drawable.node_map))));
                // The location marker carries no tag; because it is unclickable, it never reaches
                // the tag comparison in onMarkerClick.
                mLocationMarker.setClickable(false);
            } else {
                mLocationMarker.setPosition(latLngLocation);
            }
            stopLocation();

        } else {
            // 定位失败
            Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates marker_top_layout with no parent, puts the text into marker_tv_val, and returns the
     * view for BitmapDescriptorFactory.fromView to render as a marker icon.
     */
    protected View getMyView(String value) {
        View marker = getLayoutInflater(getArguments()).inflate(R.layout.marker_top_layout, null);
        TextView tvVal = marker.findViewById(R.id.marker_tv_val);
        tvVal.setText(value);
        return marker;
    }

    @Override
    public void onPause() {
        // Pauses the map and stops location, so no results arrive while the fragment is paused.
        super.onPause();
        mapView.onPause();
        stopLocation();
    }

    @Override
    public void onDestroyView() {
        // Forwards the end of the MapView's life before the base class handles the view's
        // destruction; the map is not used after this.
        mapView.onDestroy();
        super.onDestroyView();
    }

    private void startLocation() {
        Toast.makeText(getContext(), "开始i定位了", Toast.LENGTH_SHORT).show();
        // Builds a new request on each call, asking for a result every 5000 ms; onLocationChanged
        // stops updates after the first successful one.
        TencentLocationRequest mRequest = TencentLocationRequest.create();
        mRequest.setInterval(5000);
        // Registers this fragment; stopLocation removes the same instance.
        mLocationManager.requestLocationUpdates(mRequest, this);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    private void stopLocation() {
        mLocationManager.removeUpdates(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (book_book != null) {
            for (int i = 0; i < book_book.size(); i++) {
                // Tags are compared with equals, so book_tag1 never matches book_tag10; every book
                // and service marker carries a tag for this lookup.
                if (marker.getTag().equals(book_book.get(i).getTag())) {
                    out_layout.setVisibility(View.VISIBLE);
                    map_d_iv.setVisibility(View.VISIBLE);
                    // With no search data, the fields keep their values from the previous tap, and
                    // the panel shows those.
                    if (data_search != null && data_search.size() > 0) {
                        name = data_search.get(i).getComp_name();//创建者
                        phone = data_search.get(i).getComp_phone();//手机号
                        u_space = data_search.get(i).getUser_space();//寄存地点
                        s_name = data_search.get(i).getSpace_name();//寄存地点
                        // s_id is kept for the arrow's click handler below.
                        s_id = data_search.get(i).getS_id();//编号
                    }
                    map_d_name_text.setText(s_name);
                    map_d_phone_text.setText(phone);
                    map_d_address_text.setText(u_space);
                    map_d_name_nick_text.setText(name);
                }
            }
            // Reattached on every tap, whichever list matched; it reads s_id and the search box
            // when it is clicked, not when it is attached.
            map_d_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    out_layout.setVisibility(View.GONE);
                    // With an empty box the panel closes and no screen opens, even if book markers
                    // are still on the map.
                    if (fm_search.getText().toString().equals("")) {
                        return;
                    }
                    // map_type 5 together with keywords and s_id is the input
                    // SerchershowActivity receives from this screen.
                    getActivity().startActivity(new Intent(getActivity(), SerchershowActivity.class)
                            .putExtra("keywords", fm_search.getText().toString())
                            .putExtra("s_id", s_id).putExtra("map_type", 5)
                    );
                }
            });
        }
        if (service_book != null) {
            for (int i = 0; i < service_book.size(); i++) {
                if (marker.getTag().equals(service_book.get(i).getTag())) {
                    out_layout.setVisibility(View.VISIBLE);
                    map_d_iv.setVisibility(View.GONE);
                    // Service items do not set s_id, so it keeps the value from the last book
                    // marker tapped.
                    if (data != null && data.size() > 0) {
                        name = data.get(i).getComp_name();//创建者
                        phone = data.get(i).getComp_phone();//手机号
                        u_space = data.get(i).getUser_space();//寄存地点
                        s_name = data.get(i).getSpace_name();//寄存地点
                    }
                    map_d_name_text.setText(s_name);
                    map_d_phone_text.setText(phone);
                    map_d_address_text.setText(u_space);
                    map_d_name_nick_text.setText(name);
                }
            }
        }
        // Returning false does not consume the tap, so the map's own marker handling still runs;
        // info windows are disabled on these markers.
        return false;
    }
}
