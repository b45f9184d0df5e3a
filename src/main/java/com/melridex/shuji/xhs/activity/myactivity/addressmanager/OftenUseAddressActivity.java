/*
 * Shows the user's saved places in a vertical RecyclerView, loaded by a POST to the user_space
 * endpoint with a device-type header and the stored token. initDatas and onResume send the same
 * request, and each successful response builds a new OftenUseActivityAdapter. The flag extra read
 * in initViews is passed to that adapter. A response with code 10001 or 0 and a token-empty or
 * verification-failed message counts as a login failure: initDatas then shows a dimmed exit popup,
 * while onResume just returns. The add button opens AddAddressActivity, and
 * finishOftenUseAddressActivity closes this screen with the same pop animation as the back button.
 */
package com.melridex.shuji.xhs.activity.myactivity.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.OftenUseActivityAdapter;
import com.melridex.shuji.xhs.bean.AddressListBean;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.upgrade.ExitPopuWindow;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class OftenUseAddressActivity extends BaseActivity {
    private RecyclerView mOften_rv;
    private ImageView mBack_img,mBack_click;
    private Button mAddAddress;
    private TextView mpad_tv;
    /**
     * Comes from the starting intent's flag extra and is false when the extra is absent; it is
     * only passed on to each OftenUseActivityAdapter.
     */
    private boolean mFlag=false;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_often_use);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mBack_img.setVisibility(View.VISIBLE);
        TextView actionText = (TextView) findViewById(R.id.action_text);
        actionText.setText("常用地点");
        mOften_rv = (RecyclerView) findViewById(R.id.often_use_address);
        mAddAddress = (Button) findViewById(R.id.add_newaddress);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        mpad_tv = (TextView) findViewById(R.id.mpad_tv);

        Intent intent = getIntent();
        if(intent!=null){
            mFlag = intent.getBooleanExtra("flag", false);
        }
    }

    @Override
    public void initDatas() {
        // The User-Token header is read through SPUtils, with "" given as its default.
        OkGo.post("https://api.bookapp.example/mifeng/mem/user_space").headers("Device-Type","android")
                .headers("User-Token", (String) SPUtils.get(this,"token","")).execute(new DialogCallback(OftenUseAddressActivity.this) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                // This is a raw-text match on the JSON. For example {"code":10001,"msg":"验证失败"}
                // shows the popup, while a different msg with either code falls through and is
                // parsed as an address list.
                if (response.contains("\"code\":10001")||response.contains("\"code\":0")){
                    Gson gson=new Gson();
                    ErrorBean errorBean=gson.fromJson(response,ErrorBean.class);
                    if(errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")) {

                        // The popup is neither focusable nor dismissed by outside touches, and the
                        // window alpha drops to 0.6 while it is showing. The dismiss listener sets
                        // the alpha back to 1.
                        ExitPopuWindow exitPopuWindow=new ExitPopuWindow(OftenUseAddressActivity.this);
                        exitPopuWindow.setOutsideTouchable(false);
                        exitPopuWindow.setFocusable(false);
                        exitPopuWindow.showAtLocation(findViewById(R.id.activity_change_address),Gravity.CENTER,0,0);
                        WindowManager.LayoutParams attributes=getWindow().getAttributes();
                        attributes.alpha=0.6f;
                        getWindow().setAttributes(attributes);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        exitPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams attributes=getWindow().getAttributes();
                                attributes.alpha=1f;
                                getWindow().setAttributes(attributes);
                            }
                        });
                        return;
                    }
                }
                Gson gson=new Gson();
                AddressListBean addressListBean=gson.fromJson(response,AddressListBean.class);
                // A missing data field leaves the list and the empty-state label as they were.
                if(addressListBean.data==null){
                    return;
                }
                // An empty list shows the mpad_tv empty-state label. A new adapter and layout
                // manager are set on every successful load.
                if(addressListBean.data.size()==0){
                    mpad_tv.setVisibility(View.VISIBLE);
                }else{
                    mpad_tv.setVisibility(View.GONE);
                }
                OftenUseActivityAdapter oftenUseActivityAdapter=new OftenUseActivityAdapter(OftenUseAddressActivity.this,addressListBean.data,mFlag);
                mOften_rv.setLayoutManager(new LinearLayoutManager(OftenUseAddressActivity.this,LinearLayoutManager.VERTICAL,false));
                mOften_rv.setAdapter(oftenUseActivityAdapter);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Logs the exception message with an lw suffix after the callback's own error
                // handling has run.
                L.e(e.getMessage() + "lw");
            }
        });
    }

    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The pop animation is set right after finish so that it applies to this exit.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        mAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OftenUseAddressActivity.this,AddAddressActivity.class));
            }
        });
    }

    /**
     * Public so that code holding this activity can close it with the same animation as the back
     * button.
     */
    public void finishOftenUseAddressActivity(){
        finish();
        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the activity resumes, for example after returning from
        // AddAddressActivity, so newly added places appear.
        OkGo.post("https://api.bookapp.example/mifeng/mem/user_space").headers("Device-Type","android")
                .headers("User-Token", (String) SPUtils.get(this,"token","")).execute(new DialogCallback(OftenUseAddressActivity.this) {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                if (response.contains("\"code\":10001")||response.contains("\"code\":0")){
                    Gson gson=new Gson();
                    ErrorBean errorBean=gson.fromJson(response,ErrorBean.class);
                    // On a login failure this path returns silently, without the exit popup that
                    // initDatas shows.
                    if(errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")) {
                        return;
                    }
                }
                Gson gson=new Gson();
                AddressListBean addressListBean=gson.fromJson(response,AddressListBean.class);
                if(addressListBean.data==null){
                    return;
                }
                if(addressListBean.data.size()==0){
                    mpad_tv.setVisibility(View.VISIBLE);
                }else{
                    mpad_tv.setVisibility(View.GONE);
                }
                OftenUseActivityAdapter oftenUseActivityAdapter=new OftenUseActivityAdapter(OftenUseAddressActivity.this,addressListBean.data,mFlag);
                mOften_rv.setLayoutManager(new LinearLayoutManager(OftenUseAddressActivity.this,LinearLayoutManager.VERTICAL,false));
                mOften_rv.setAdapter(oftenUseActivityAdapter);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(e.getMessage() + "lw");
            }
        });
    }
}
