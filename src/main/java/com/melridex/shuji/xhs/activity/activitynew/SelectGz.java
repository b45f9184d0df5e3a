/*
 * Shows a screen that, on each resume, asks for coarse location permission and, once it is
 * granted, starts location updates. Every successful fix posts the user's latitude and longitude,
 * with a stored token, to a server endpoint. The JSON reply is parsed into the data field. A
 * failed fix only shows a toast and sends nothing. Updates are removed in onPause, and the next
 * onResume requests permission and starts them again.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andsync.xpermission.XPermissionUtils;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.GzMapListBean;
import com.melridex.shuji.xhs.upgrade.DialogUtil;
import com.melridex.shuji.xhs.upgrade.PermissionHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import okhttp3.Call;
import okhttp3.Response;

public class SelectGz extends BaseActivity implements TencentLocationListener {
    private ImageView top_bar_left_iv;
    private TextView top_bar_center_tv;
    private ImageView top_bar_right_iv;
    private MapView mapView;
    private TencentMap tencentMap;
    /**
     * The same request code is passed to the first permission request and to the re-request from
     * the denial dialog, so both results reach the same listener.
     */
    private static final int LOCATION_CODE = 0x01; // 获取系统权限标示码
    private TencentLocationManager mLocationManager;
    LocationManager locationManager;
    /**
     * Set only when a fix succeeds; the request body reads its latitude and longitude right after.
     */
    LatLng latLngLocation;
    private TencentLocation mLocation;
    /**
     * Stays null until the first network success; each later success replaces it, and cached
     * responses never set it.
     */
    GzMapListBean data;
    @Override
    public void initViews(final Bundle savedInstanceState) {
        setContentView(R.layout.select_gz);
        top_bar_left_iv = (ImageView) findViewById(R.id.tbv_left_iv);
        top_bar_center_tv = (TextView) findViewById(R.id.tbv_center_tv);
        top_bar_right_iv = (ImageView) findViewById(R.id.tbv_right_iv);
        top_bar_center_tv.setText("示例应用");
        top_bar_left_iv.setVisibility(View.GONE);
        top_bar_right_iv.setVisibility(View.GONE);

        // 准备进行定位
        mLocationManager = TencentLocationManager.getInstance(this);
        mLocationManager.setCoordinateType(1); // 设置坐标系
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {

    }

    // 开启定位
    private void startLocation() {
        TencentLocationRequest request = TencentLocationRequest.create();
        // The interval is in milliseconds: 60 * 1000 = 60000, one update a minute.
        request.setInterval(60 * 1000); // 每60秒更新一次定位
        // Registers this activity as the listener, so onLocationChanged runs for every fix until
        // removeUpdates is called in onPause.
        mLocationManager.requestLocationUpdates(request, this);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Only ERROR_OK goes on; any other code shows a toast and returns before a request is
        // built.
        if (error == TencentLocation.ERROR_OK) {

            mLocation = location;
             latLngLocation = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // The token comes from SPUtils with an empty default. With REQUEST_FAILED_READ_CACHE, OkGo
        // falls back to the response cached under key "SelectGz" when the network call fails.
        OkGo.post("https://m.bookshelf.example/mifeng/case_book/index")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("lat", latLngLocation.latitude)
                .params("lon", latLngLocation.longitude)
                .cacheKey("SelectGz")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String response, Call call, Response response1) {
                        Log.e("gz_map_data---->", "onSuccess: " + response.toString());
                         // Each fix that succeeds overwrites data with a freshly parsed
                         // GzMapListBean.
                         data = new Gson().fromJson(response, GzMapListBean.class);
                    }

                    @Override
                    public void onCacheSuccess(String response, Call call) {
                        // A cached reply is only logged after the parent callback runs; data is
                        // not set from it.
                        super.onCacheSuccess(response, call);

                        L.e("oncachesuccesslw");
                    }
                    @Override
                    public void  onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The error type is matched on the text of e.toString(). A connect failure
                        // shows the network-failed toast, a socket timeout shows the timeout
                        // toast, and anything else shows e.getMessage().
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")){
                            T.showShort(SelectGz.this, "网络连接失败，请检查网络。");
                        }else if (e.toString().contains("java.net.SocketTimeoutException")){
                            T.showShort(SelectGz.this, "网络连接超时，请检查网络。");
                        }else {
                            T.showShort(SelectGz.this, e.getMessage());
                        }
                    }

                });
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Permission is requested on every resume, since onPause removed the location listener and
        // this is the path that starts it again.
        doOpenCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fixes, and so the network posts they trigger, while the activity is not in the
        // foreground.
        mLocationManager.removeUpdates(this);
    }

    private void doOpenCamera() {
        XPermissionUtils.requestPermissions(this, LOCATION_CODE,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION },
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            // A NameNotFoundException for the app's own package lands in the catch
                            // below, and location does not start.
                            int targetSdkVersion = getPackageManager()
                                    .getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion;
                            // 低版本targetSdk下需再确认权限的实际授予状态
                            if (targetSdkVersion < Build.VERSION_CODES.M) {
                                // PermissionChecker also checks the app-op state, so a permission
                                // granted at install but turned off by the user falls through to
                                // the permission-manager dialog.
                                if (PermissionChecker.checkSelfPermission(SelectGz.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                                    startLocation();
                                } else {
                                    DialogUtil.showPermissionManagerDialog(SelectGz.this, "定位");
                                }
                            } else {
                                startLocation();
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions,
                                                   boolean alwaysDenied) {
                        // When the user has denied for good, only the DialogUtil dialog is shown.
                        // Otherwise an explanation dialog offers to request the same denied
                        // permissions again.
                        if (alwaysDenied) {
                            DialogUtil.showLocServiceDialog(SelectGz.this);
                        } else {
                            new AlertDialog.Builder(SelectGz.this)
                                    .setTitle("温馨提示")
                                    .setMessage("我们需要定位权限才能正常使用该功能")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("验证权限", new DialogInterface.OnClickListener() {
                                        @RequiresApi(api = Build.VERSION_CODES.M)
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Passes back exactly the permissions that were
                                            // denied, under LOCATION_CODE, so the result returns
                                            // to this listener.
                                            XPermissionUtils.requestPermissionsAgain(SelectGz.this,
                                                    deniedPermissions, LOCATION_CODE);
                                        }
                                    }).show();
                        }
                    }
                });
    }

            /**
             * When PermissionHelper reports the location service off, this shows a toast and
             * starts location. Otherwise it runs PermissionHelper.checkOp twice with the
             * fine-location app-op.
             */
            private void checkLocationPermission(){
        boolean service = PermissionHelper.isLocServiceEnable(this);
                if (!service) {
                    Toast.makeText(this, "777777" , Toast.LENGTH_SHORT).show();
                        startLocation();
                    } else {
                        // 手动检查一次权限
                        PermissionHelper.checkOp(this, 2,
                                AppOpsManager.OPSTR_FINE_LOCATION);
                        PermissionHelper.checkOp(this, 1,
                                AppOpsManager.OPSTR_FINE_LOCATION);
                    }
            }

    }
