/*
 * Fetches the signed-in member's profile and shows its avatar as a circular image in the given
 * view. RefreshMy sends an asynchronous POST carrying the stored token, and the callback sorts the
 * raw body. An error-style body clears the stored token and may open a bottom login dialog, a
 * member body is handed to Glide, and network failures become short toasts. Each parsed result is
 * kept in the static field myBean or errorBean, so readers see whichever response arrived last.
 */
package com.melridex.shuji.xhs.utils;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.MyBean;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class HeaderUtil {
    public HeaderUtil(){}

   public static MyBean myBean;
    public static ErrorBean errorBean;
    /**
     * Returns before the response arrives, because the callback later uses both activity and view.
     */
    public static void RefreshMy(FragmentActivity activity, ImageView view){
        PostRequest  request=OkGo.post("https://m.bookshop.example//mifeng/mem/my_member")
                .headers("User-Token",(String)SPUtils.get(activity,"token",""))
                .headers("Device-Type","android");

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String  s, Call call, Response response) {
                L.e(s+ "lwmyfragment");
                // Bodies are matched as raw text before parsing, so {"code":0,"msg":"..."} takes
                // this error branch rather than the member branch.
                if(s.contains("\"code\":10001")||s.contains("\"code\":0")){
                    errorBean=new Gson().fromJson(s,ErrorBean.class);
                    // Only these two message fragments open the login dialog, but every error body
                    // removes the stored token.
                    if(errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")){
                        BottomDialogFragment dialog = new BottomDialogFragment(1);
                        dialog.show(activity.getSupportFragmentManager(), BottomDialogFragment.class.getName());
                    }
                    SPUtils.remove(activity,"token");
                }else {
                    myBean=new Gson().fromJson(s,MyBean.class);
                    // Catches a 10001 code that the text check missed, such as one written with a
                    // space after the colon.
                    if(myBean.code==10001){
                        T.showShort(activity,myBean.msg);
                        SPUtils.remove(activity,"token");
                    }else {
                        L.e(myBean.data.avatar);
                        L.e("lw"+"https://images.bookshop.example/"+myBean.data.avatar);
                        // The avatar field is loaded as given; the placeholder shows while loading
                        // and on failure.
                        Glide.with(activity).load(myBean.data.avatar)
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.personalcenter_headportrait)
                                .error(R.drawable.personalcenter_headportrait)
                                .into(new BitmapImageViewTarget(view) {
                                    @Override
                                    protected void setResource(Bitmap resource) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        view.setImageDrawable(circularBitmapDrawable);
                                    }
                                });
                    }

                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors are told apart by their text: connect failures and socket timeouts get
                // fixed messages, and anything else shows the exception's own message.
                if (e.toString().contains("java.net.ConnectException: Failed to connect")){
                    T.showShort(activity,"网络连接失败，请检查网络。");
                }else if (e.toString().contains("java.net.SocketTimeoutException")){
                    T.showShort(activity,"网络连接超时，请检查网络。");
                }else {
                    T.showShort(activity,e.getMessage());
                }
            }
        });
    }
}
