/*
 * Collects a new delivery address (consignee, phone, area, detail) and posts it to the address-add
 * endpoint. While the screen is open, the Tencent location SDK reports fixes every 500 ms on the
 * main looper, and each successful fix overwrites the location string that is sent with the
 * request. The area text comes back from MapPoiAddressActivity through onActivityResult with
 * request code 0. Pressing save runs the field checks in a fixed order, and only the first failing
 * check shows a message. A successful response stops location updates and closes the screen,
 * unless the server replies with its invalid-consignee message.
 */
package com.melridex.shuji.xhs.activity.myactivity.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.AddressListBean;
import com.lzy.okgo.OkGo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class AddAddressActivity extends BaseActivity implements TencentLocationListener {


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
     * 所在地区
     */
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Three levels of region choices, filled in initDatas: the first two levels get one entry each
     * and the third gets the district names.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<String> options2Items = new ArrayList<>();
    private ArrayList<String> options3Items = new ArrayList<>();

    private ImageView mAdd_address_iv;
    private TextView mAddress_tv;
    private TextInputEditText mAddressMobile;
    private TextInputEditText mPerson;
    private EditText mDetailAddress;
    /**
     * Area text returned by the map screen. It stays null until a result arrives, and the save
     * check tests this field rather than the TextView.
     */
    private String mAddress;
    /**
     * Latest fix as "longitude,latitude", for example "116.4,39.9". It is null until the first
     * successful location callback.
     */
    private String location;

    /**
     * Returning an empty string discards the inserted text, and returning null keeps it unchanged.
     * Only an insertion that is exactly a space or exactly a newline is dropped, so pasted text
     * with inner spaces still gets through.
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

    private RelativeLayout mAddress_rl;
    private TencentLocationManager mLocationManager;
    /**
     * Only afterTextChanged does any work. It records the consignee field's current length in len,
     * which the save handler reads.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("TAG", "afterTextChanged    str=" + s.toString());
            len = s.toString().length();
        }
    };
    /**
     * Length of the consignee text after the last edit. It starts at 0 and is updated only by
     * textWatcher.
     */
    int len;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);

        mBack_img = findViewById(R.id.back_img_address);//返回箭头图片按钮
        mBack_img.setVisibility(View.VISIBLE);
        TextView action_text_address = findViewById(R.id.action_text_address);
        mScreen_tv = findViewById(R.id.screen_tv);
        mScreen_tv.setVisibility(View.VISIBLE);
        mBack_click = findViewById(R.id.back_img_click);//返回图片按钮点击框
        mAddress_rl = findViewById(R.id.add_address_rl);
        mScreen_tv.setText("保存");
        action_text_address.setText("新建地址");

        mAdd_address_iv = findViewById(R.id.add_address_iv);
        mAddress_tv = findViewById(R.id.address_tv);
        mDetailAddress = findViewById(R.id.add_address_detailaddress);
        mAddressMobile = findViewById(R.id.add_address_mobile);
        mPerson = findViewById(R.id.add_address_person);



        mLocationManager = TencentLocationManager.getInstance(this);

        // Updates are delivered on the main looper, so location is written on the same thread that
        // runs the save click, which reads it. The listener stays registered until removeUpdates
        // is called on success or in onDestroy.
        mLocationManager.requestLocationUpdates(
                TencentLocationRequest.create()
                        .setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_GEO)
                        .setInterval(500)
                        .setAllowDirection(true),
                this,
                getMainLooper());


        // Both the length watcher and the space filter apply to the consignee field; the detail
        // field gets only the filter.
        mPerson.addTextChangedListener(textWatcher);
        mPerson.setFilters(new InputFilter[]{filter});
        mDetailAddress.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void initDatas() {
        // Static data only, with no network or disk access. The third-level list is built from
        // these literal names in this order.
        options1Items.add("北京");
        options2Items.add("北京市");
        options3Items.add("东城区");
        options3Items.add("西城区");
        options3Items.add("朝阳区");
        options3Items.add("崇文区");
        options3Items.add("海淀区");
        options3Items.add("崇文区");
        options3Items.add("宣武区");
        options3Items.add("石景山区");
        options3Items.add("门头沟区");
        options3Items.add("丰台区");
        options3Items.add("房山区");
        options3Items.add("大兴区");
        options3Items.add("通州区");
        options3Items.add("顺义区");
        options3Items.add("平谷区");
        options3Items.add("昌平区");
        options3Items.add("怀柔区");
        options3Items.add("延庆县");
        options3Items.add("密云县");

    }

    @Override
    public void clickEvents() {
        //返回按钮
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                // Called after finish() so the given exit animation replaces the default one.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

            }
        });

        //所在地区
        mAddress_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AddAddressActivity.this, MapPoiAddressActivity.class);
                // Request code 0 is the one onActivityResult checks before reading the picked
                // area.
                startActivityForResult(intent, 0);

            }
        });

        //保存
        mScreen_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs before the empty check, so a consignee of 20 or more characters is rejected
                // even if other fields are blank; 19 characters pass.
                if (len >= 20){
                    Toast.makeText(AddAddressActivity.this, "输入字符不能超过20个", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(mPerson.getText().toString())) {

                    T.showShort(AddAddressActivity.this, "请填写收货人");
                    return;

                }

                if (TextUtils.isEmpty(mAddressMobile.getText().toString())) {

                    T.showShort(AddAddressActivity.this, "请填写联系电话");
                    return;

                }

                // Runs only after the empty check; for example, "13812345678" passes and
                // "15412345678" fails.
                if (!isMobileNO(mAddressMobile.getText().toString())) {

                    T.showShort(AddAddressActivity.this, "请填写正确的联系电话");
                    return;

                }


                // Tests mAddress, so the check passes only after the map screen has returned a
                // result.
                if (TextUtils.isEmpty(mAddress)) {

                    T.showShort(AddAddressActivity.this, "请填写所在地区");
                    return;

                }

                if (TextUtils.isEmpty(mDetailAddress.getText().toString())) {

                    T.showShort(AddAddressActivity.this, "请填写详细地址");
                    return;

                }

                Log.e("YYYYYYYYYYYYYY", location + "");
                // The token comes from SPUtils under "token" and defaults to an empty string. The
                // area is read from the TextView, which onActivityResult sets to the same value as
                // mAddress.
                OkGo.post("https://m.app.example//mifeng/api/user_space_add")
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(AddAddressActivity.this, "token", ""))
                        .params("area", mAddress_tv.getText().toString(), new boolean[0])
                        .params("user_space", mDetailAddress.getText().toString(), new boolean[0])
                        .params("true_name", mPerson.getText().toString(), new boolean[0])
                        .params("mobile", mAddressMobile.getText().toString(), new boolean[0])
                        .params("location", location, new boolean[0])
                        .execute(new DialogCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                // Location is no longer needed once the server has answered,
                                // whether the address is accepted or rejected.
                                mLocationManager.removeUpdates(AddAddressActivity.this);
                                Gson gson = new Gson();
                                AddressListBean addressListBean = gson.fromJson(s, AddressListBean.class);
                                // Only this exact server message keeps the screen open; any other
                                // msg is treated as success and closes it.
                                if (addressListBean.msg.equals("请输入正确收货人姓名")){

                                    T.showShort(AddAddressActivity.this, addressListBean.msg);

                                }else {

                                    finish();
                                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);

                                }

                            }

                            // After super handles the failure, only the message is logged; the
                            // form stays open with its input intact.
                            @Override
                            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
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
        // Stops the listener registered in initViews, so no fixes arrive for a destroyed activity.
        mLocationManager.removeUpdates(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A null result leaves both the displayed area and mAddress unchanged. resultCode is
            // not checked.
            if (data == null) {

                return;

            }
            mAddress_tv.setText(data.getStringExtra("FromMars"));
            mAddress = data.getStringExtra("FromMars");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);

    }

    /** 正则表达式：验证手机号 */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // The pattern requires 11 digits in total: a three-character prefix from the listed ranges
        // followed by exactly 8 digits.
        String num = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        if (mobiles.matches(num)) {
            return true;
        }
        return false;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        if (i == TencentLocation.ERROR_OK) {
            double lat = tencentLocation.getLatitude();
            double lng = tencentLocation.getLongitude();
            // Longitude comes first. For example, lat 39.9 and lng 116.4 give "116.4,39.9".
            location = lng + "," + lat;
        } else {
            // Shown on each failing callback, so repeated failures at the 500 ms interval can show
            // repeated toasts.
            com.example.library.utils.T.show(this, "获取当前位置失败，请检查手机是否开启GPS!", 0);
        }
    }

    /**
     * Status changes are ignored; only fixes in onLocationChanged matter.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }
}
