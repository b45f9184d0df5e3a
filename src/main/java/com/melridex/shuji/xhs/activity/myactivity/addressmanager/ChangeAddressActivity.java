/*
 * Edits an existing address whose record id and current consignee, phone, area and detail arrive
 * as intent extras and prefill the form. Like the add screen, it keeps a location listener running
 * at 500 ms intervals on the main looper and stores the latest fix as a longitude-first string.
 * Saving checks the four fields for emptiness in order, then posts them with the id and location
 * to the address-edit endpoint. A response code of 0 keeps the screen open and shows the server
 * message; any other code closes it. The area can be replaced by picking a place on
 * MapPoiAddressActivity, which returns it under the "FromMars" extra.
 */
package com.melridex.shuji.xhs.activity.myactivity.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.KeyBoardUtils;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.AddressMMM;
import com.lzy.okgo.OkGo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeAddressActivity extends BaseActivity implements TencentLocationListener {


    /**
     * 返回箭头图片按钮
     */
    private ImageView mBack_img;
    /**
     * 返回图片按钮点击框
     */
    private ImageView mBack_click;
    /**
     * 保存
     */
    private TextView mScreen_tv;
    /**
     * 图片
     */
    private ImageView mChange_iv;

    /**
     * 收货人
     */
    private EditText mChange_name_et;
    /**
     * 联系电话
     */
    private EditText mMobile_et;
    /**
     * 所在地区
     */
    private TextView mAddress_tv;
    /**
     * 详细地址
     */
    private EditText mDetail_et;
    private TencentLocationManager mLocationManager;

    /**
     * Set from the map result alongside the TextView. The save handler reads the TextView, so the
     * displayed text is what gets sent.
     */
    private String address;
    /**
     * "longitude,latitude" from the latest successful fix, or null before any fix.
     */
    private String location;
    private RelativeLayout mChangeRl;

    /**
     * Server id of the record being edited. It defaults to 0 when the extra is missing and is sent
     * unchanged as the "id" parameter.
     */
    private int mId;
    private String mArea;
    private String mUser_space;
    private String mTrue_name;
    private String mMobile;

    /**
     * Keeps everything except an insertion that is exactly a space or a newline. This same filter
     * is applied to the phone, consignee and detail fields.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            else
                return null;
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_address);
        mBack_img = findViewById(R.id.back_img_address);//返回箭头图片按钮
        mBack_img.setVisibility(View.VISIBLE);
        mChange_iv = findViewById(R.id.change_address_iv);
        TextView action_text_address = findViewById(R.id.action_text_address);
        mScreen_tv = findViewById(R.id.screen_tv);
        mScreen_tv.setVisibility(View.VISIBLE);
        mScreen_tv.setText("保存");
        action_text_address.setText("修改地址");
        mBack_click = findViewById(R.id.back_img_click);//返回图片按钮点击框
        mChangeRl = findViewById(R.id.change_address_rl);

        Intent intent = getIntent();

        mChange_name_et = findViewById(R.id.change_name_et);
        mMobile_et = findViewById(R.id.change_mobile_et);
        mAddress_tv = findViewById(R.id.address_tv);
        mDetail_et = findViewById(R.id.address_detail_et);

        // The other extras are read as strings and may be null if absent; setText then shows an
        // empty field.
        mId = intent.getIntExtra("id", 0);
        mArea = intent.getStringExtra("area");
        mUser_space = intent.getStringExtra("user_space");

        mTrue_name = intent.getStringExtra("true_name");
        mMobile = intent.getStringExtra("mobile");

        // Prefilling means an unchanged form passes every empty check and resubmits the current
        // values.
        mChange_name_et.setText(mTrue_name);
        mMobile_et.setText(mMobile);
        mAddress_tv.setText(mArea);
        mDetail_et.setText(mUser_space);

        mLocationManager = TencentLocationManager.getInstance(this);

        // Same request as the add screen: geo level, 500 ms interval, with direction, and
        // callbacks on the main thread.
        mLocationManager.requestLocationUpdates(
                TencentLocationRequest.create()
                        .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO)
                        .setInterval(500)
                        .setAllowDirection(true),
                this,
                getMainLooper());

        mMobile_et.setFilters(new InputFilter[]{filter});
        mChange_name_et.setFilters(new InputFilter[]{filter});
        mDetail_et.setFilters(new InputFilter[]{filter});

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {

        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

            }
        });


        mChangeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard before leaving for the map picker.
                KeyBoardUtils.closeKeybord(mChange_name_et, ChangeAddressActivity.this);
                Intent intent = new Intent(ChangeAddressActivity.this, MapPoiAddressActivity.class);
                startActivityForResult(intent, 0);

            }
        });

        mScreen_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(mChange_name_et.getText().toString())) {
                    T.showShort(ChangeAddressActivity.this, "请填写收货人");
                    return;
                }

                if (TextUtils.isEmpty(mMobile_et.getText().toString())) {

                    T.showShort(ChangeAddressActivity.this, "请填写联系电话");
                    return;
                }

                // Checks the TextView rather than the address field, so the prefilled area from
                // the intent satisfies it without a new pick.
                if (TextUtils.isEmpty(mAddress_tv.getText().toString())) {

                    T.showShort(ChangeAddressActivity.this, "请填写所在地区");
                    return;
                }

                if (TextUtils.isEmpty(mDetail_et.getText().toString())) {

                    T.showShort(ChangeAddressActivity.this, "请填写详细地址");
                    return;
                }

                // Debug output of each value about to be posted.
                Log.e("11111", mId + "");
                Log.e("22222", mAddress_tv.getText().toString());
                Log.e("33333", mDetail_et.getText().toString());
                Log.e("44444", mChange_name_et.getText().toString());
                Log.e("55555", mMobile_et.getText().toString());


                // The token is read from SPUtils under "token" with an empty default. All text
                // values are taken from the views at click time.
                OkGo.post("https://m.app.example//mifeng/api/user_space_edit")
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(ChangeAddressActivity.this, "token", ""))
                        .params("id", mId, new boolean[0])
                        .params("area", mAddress_tv.getText().toString(), new boolean[0])
                        .params("user_space", mDetail_et.getText().toString(), new boolean[0])
                        .params("true_name", mChange_name_et.getText().toString(), new boolean[0])
                        .params("mobile", mMobile_et.getText().toString(), new boolean[0])
                        .params("location", location, new boolean[0])
                        .execute(new DialogCallback(ChangeAddressActivity.this) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");

                                Gson gson = new Gson();
                                AddressMMM gsonBean = gson.fromJson(s, AddressMMM.class);

                                // Code 0 means failure here: the server message is shown and the
                                // user can correct the form. Any other code closes the screen.
                                if (gsonBean.getCode() == 0) {

                                    Toast.makeText(ChangeAddressActivity.this, "" + gsonBean.getMsg(), Toast.LENGTH_SHORT).show();

                                } else {

                                    finish();
                                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

                                }

                            }

                            @Override
                            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                                // The failure is passed to super first, then only logged; the
                                // screen remains open.
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing updates here is the only place this screen stops them, because onSuccess does
        // not.
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Cancelling the picker gives null data, which keeps the current area. resultCode is
            // not checked.
            if (data == null) {

                return;

            }
            mAddress_tv.setText(data.getStringExtra("FromMars"));
            address = data.getStringExtra("FromMars");
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (i == TencentLocation.ERROR_OK) {
            double lat = tencentLocation.getLatitude();
            double lng = tencentLocation.getLongitude();
            // For example, lat 31.2 and lng 121.5 give "121.5,31.2". Each successful fix
            // overwrites the previous value.
            location = lng + "," + lat;
        } else {
            com.example.library.utils.T.show(this, "获取当前位置失败，请检查手机是否开启GPS!", 0);
        }
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
