/*
 * Shows the signed-in user's profile screen and lets each menu entry through only after a fresh
 * check that the session is still valid. Each time the fragment becomes visible, it posts the
 * stored token to the member endpoint. It then fills in the round avatar, nickname, signature and
 * VIP badge from the reply, and asks for a RongIM token to connect with. Taps on the avatar or on
 * a menu row call setRefrshLogin with a state code; that method repeats the member request and
 * opens the matching screen only when the reply is not an error. Error replies clear the stored
 * token, and a RefreshLogin event reruns onVisible.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.library.base.MyBaseFragment;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.MyWalletActivity;
import com.melridex.shuji.xhs.activity.myactivity.BookBBActivity;
import com.melridex.shuji.xhs.activity.myactivity.UserFeedbackActivity;
import com.melridex.shuji.xhs.activity.myactivity.UserMessageActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.activity.myactivity.promotion_sharing.PsActivity;
import com.melridex.shuji.xhs.activity.notice_webview.UserHelpActivity;
import com.melridex.shuji.xhs.application.MyApplication;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.MyBean;
import com.melridex.shuji.xhs.bean.RefreshLogin;
import com.melridex.shuji.xhs.bean.RyBean;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so the seven menu rows share one handler, which turns each row id
 * into a state code.
 */
public class MyFragment extends MyBaseFragment implements View.OnClickListener {
    private TextView mNick_tv,mSign_tv;
    private ImageView mMyheader_img;
    private RelativeLayout my_rl;
    private LinearLayout user_ll_my_wallet_1;
    private LinearLayout user_ll_my_address_2;
    private LinearLayout user_ll_my_help_3;
    private LinearLayout user_ll_my_bookbb_4;
    private LinearLayout user_ll_my_userfk_5;
    private LinearLayout user_ll_my_lxkefu_6;
    private LinearLayout user_ll_my_tgfc_7;
    /**
     * Holds the most recent parsed member reply from either request, and stays null until one
     * arrives; the avatar click logs it.
     */
    MyBean myBean;
    /**
     * Parsed reply of the RongIM token request, whose token is handed to connect.
     */
    private RyBean data;
    /**
     * Parsed form of a reply that the substring test classed as an error.
     */
    private ErrorBean errorBean;
    /**
     * Fragment manager of the host activity, captured in initView and used to show both bottom
     * dialogs, so initView must run before any request reply arrives.
     */
    FragmentManager fm;
    private ImageView mBack;
    private ImageView me_vip_iv;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Registered here and unregistered in onDestroyView, so each created view has one
        // subscription; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        //获取Fragment管理器
        fm = getActivity().getSupportFragmentManager();
        mMyheader_img = (ImageView) view.findViewById(R.id.myheader_img);
        my_rl = (RelativeLayout) view.findViewById(R.id.my_rl);
        me_vip_iv = view.findViewById(R.id.me_vip_iv);

        mNick_tv = (TextView) view.findViewById(R.id.myfragment_nick);
        mSign_tv = (TextView) view.findViewById(R.id.myfragment_sign);

        user_ll_my_wallet_1 = (LinearLayout) view.findViewById(R.id.user_ll_my_wallet_1);
        user_ll_my_address_2 = (LinearLayout) view.findViewById(R.id.user_ll_my_address_2);
        user_ll_my_help_3 = (LinearLayout) view.findViewById(R.id.user_ll_my_help_3);
        user_ll_my_bookbb_4 = (LinearLayout) view.findViewById(R.id.user_ll_my_bookbb_4);
        user_ll_my_userfk_5 = (LinearLayout) view.findViewById(R.id.user_ll_my_userfk_5);
        user_ll_my_lxkefu_6 = (LinearLayout) view.findViewById(R.id.user_ll_my_lxkefu_6);
        user_ll_my_tgfc_7 = (LinearLayout) view.findViewById(R.id.user_ll_my_tgfc_7);

        // Listeners are attached only after every view has been looked up, because clickEvents
        // uses each field directly.
        clickEvents();
        return view;
    }

    @Override
    protected void onVisible() {
        // Each visibility change fetches the profile again, so coming back from a menu screen or
        // from login shows current data; the RongIM token request is queued at the end.
        super.onVisible();
        //我的界面接口
        OkGo.<String>post("https://api.booksapp.example//mifeng/mem/my_member")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lwmyfragment");
                        // A reply that comes after the user left finds the fragment detached.
                        if (!isAdded()) {
                            return;
                        }

                        // The reply is classified by raw substring before it is parsed: a code of
                        // 10001 or 0 anywhere in the text counts as an error and is parsed as
                        // ErrorBean, and anything else is parsed as MyBean. The token is removed
                        // in both error cases, so later requests send an empty token.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                // Only the two token messages bring up the bottom dialog, built
                                // with argument 1; other error messages just clear the token
                                // without any prompt.
                                BottomDialogFragment dialogFragment = new BottomDialogFragment(1);
                                dialogFragment.show(fm, BottomDialogFragment.class.getName());
                            }
                            SPUtils.remove(getContext(), "token");
                        } else {
                            myBean = new Gson().fromJson(s, MyBean.class);
                            // Second check, on the parsed code, for replies whose text did not
                            // match the exact substrings above; it shows the server message and
                            // clears the token.
                            if (myBean.code == 10001) {
                                T.showShort(getActivity(), myBean.msg);
                                SPUtils.remove(getContext(), "token");
                            } else {
                                L.e(myBean.data.avatar);
                                L.e("lwhttps://images.booksapp.example/" + myBean.data.avatar);
                                // Glide loads the avatar as a bitmap so the custom target can wrap
                                // it in a circular drawable; the same placeholder covers both
                                // loading and failure.
                                Glide.with(getActivity())
                                        .load(myBean.data.avatar)
                                        .asBitmap()
                                        .centerCrop()//空间裁剪
                                        .placeholder(R.drawable.personalcenter_headportrait)//默认图像
                                        .error(R.drawable.personalcenter_headportrait)//加载错误显示的图像
                                        .into(new BitmapImageViewTarget(mMyheader_img) {
                                            @Override
                                            protected void setResource(Bitmap resource) {
                                                // Overrides the target's default so the decoded
                                                // bitmap is shown clipped to a circle instead of as
                                                // a square.
                                                RoundedBitmapDrawable circularBitmapDrawable =
                                                        RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                                circularBitmapDrawable.setCircular(true);
                                                mMyheader_img.setImageDrawable(circularBitmapDrawable);
                                            }
                                        });
                                // Nickname and signature are written only when a username is
                                // present; otherwise the views keep whatever text they already
                                // show.
                                if (myBean.data.username != null) {
                                    mNick_tv.setText(myBean.data.username);
                                    mSign_tv.setText(myBean.data.signature);
                                }
                                // A user_type of "4" shows the VIP badge and every other value
                                // hides it; setRefrshLogin uses the same test to gate state 8.
                                if (myBean.data.user_type.equals("4")) {
                                    me_vip_iv.setVisibility(View.VISIBLE);
                                } else {
                                    me_vip_iv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are matched on the exception's string form: a failed connect and
                        // a timeout each get a fixed message, and anything else shows the
                        // exception's own message.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getActivity(), "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getActivity(), "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(getActivity(), e.getMessage());
                        }
                    }
                });
        // Runs as soon as the member request is queued, not after its reply, so the two requests
        // run side by side.
        GetRongToken();
    }

    private void clickEvents() {
        user_ll_my_wallet_1.setOnClickListener(this);
        user_ll_my_address_2.setOnClickListener(this);
        user_ll_my_help_3.setOnClickListener(this);
        user_ll_my_bookbb_4.setOnClickListener(this);
        user_ll_my_userfk_5.setOnClickListener(this);
        user_ll_my_lxkefu_6.setOnClickListener(this);
        user_ll_my_tgfc_7.setOnClickListener(this);
        // The avatar has its own listener outside the switch and always passes state 1, the user
        // message screen.
        mMyheader_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("77777",""+myBean);
                setRefrshLogin(1);
            }
        });
    }

    /*接收Login页面发过来的消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RefreshLogin login) {
        // Only a login value of exactly "true" triggers the reload; any other value is ignored.
        if (login.getLogin().equals("true")) {
            onVisible();// 登录成功刷新页面
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initView, so no events arrive once the view is gone.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Each row passes a state code from 2 to 8 in layout order; navigation waits until
        // setRefrshLogin has confirmed the session.
        switch (v.getId()) {
            case R.id.user_ll_my_wallet_1:
                setRefrshLogin(2);
                break;
            case R.id.user_ll_my_address_2:
                setRefrshLogin(3);
                break;
            case R.id.user_ll_my_help_3:
                setRefrshLogin(4);
                break;
            case R.id.user_ll_my_bookbb_4:
                setRefrshLogin(5);
                break;
            case R.id.user_ll_my_userfk_5:
                setRefrshLogin(6);
                break;
            case R.id.user_ll_my_lxkefu_6:
                setRefrshLogin(7);
                break;
            case R.id.user_ll_my_tgfc_7:
                setRefrshLogin(8);
                break;

            default:
                break;
        }
    }

    //我的界面接口，校验登录后按 state 跳转
    public void setRefrshLogin(int state) {
        // Sends the same member request as onVisible and navigates inside the reply, so a tap with
        // no network or an expired token opens nothing. Example: tapping the address row passes 3,
        // and a valid reply starts OftenUseAddressActivity.
        OkGo.<String>post("https://api.booksapp.example//mifeng/mem/my_member")
                .headers("User-Token", (String) SPUtils.get(getActivity(), "token", ""))
                .headers("Device-Type", "android")

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        L.e(s + "lwmyfragment");
                        // A reply that comes after the user left finds the fragment detached.
                        if (!isAdded()) {
                            return;
                        }

                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                BottomDialogFragment dialogFragment = new BottomDialogFragment(1);
                                dialogFragment.show(fm, BottomDialogFragment.class.getName());
                            }
                            SPUtils.remove(getContext(), "token");
                        } else {
                            myBean = new Gson().fromJson(s, MyBean.class);
                            // Unlike onVisible, this branch shows the message but keeps the token.
                            if (myBean.code == 10001) {
                                T.showShort(getActivity(), myBean.msg);

                            } else {
                                // State 1 opens user messages, 2 the wallet, 3 addresses, 4 help,
                                // 5 BookBBActivity, 6 feedback, 7 a bottom dialog instead of an
                                // activity, and 8 PsActivity; any other value does nothing.
                                if (state == 1) {
                                    startActivity(new Intent(getActivity(), UserMessageActivity.class));
                                } else if (state == 2) {
                                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                                } else if (state == 3) {
                                    startActivity(new Intent(getActivity(), OftenUseAddressActivity.class));
                                } else if (state == 4) {
                                    startActivity(new Intent(getActivity(), UserHelpActivity.class));
                                } else if (state == 5) {
                                    startActivity(new Intent(getActivity(), BookBBActivity.class));
                                } else if (state == 6) {
                                    startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
                                } else if (state == 7) {
                                    UserBottomDialogFragment bottomDialogFragment = new UserBottomDialogFragment();
                                    bottomDialogFragment.show(fm, UserBottomDialogFragment.class.getName());
                                } else if (state == 8) {
                                    // State 8 reads user_type from the reply just parsed, so VIP
                                    // status is checked again on every tap; users who are not VIP
                                    // get a toast saying the feature is for VIP members only.
                                    if (myBean.data.user_type.equals("4")) {
                                        getActivity().startActivity(new Intent(getActivity(), PsActivity.class));
                                    }else{
                                        Toast.makeText(getContext(), "仅对VIP会员开放", Toast.LENGTH_SHORT).show();
                                    }
                                }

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


    /**
     * 连接融云
     */
    public void GetRongToken() {
        // Without a stored token the request is skipped, so a signed-out user never asks for a
        // chat token.
        if (SPUtils.get(getContext(), "token", "").equals("")) {
            return;
        }
        // Nickname, id and avatar come from preferences, not from the member reply; a missing key
        // is sent as an empty string.
        String user_nickname = (String) SPUtils.get(getContext(), "user_nickname", "");
        String user_id = (String) SPUtils.get(getContext(), "user_id", "");
        String avatar = (String) SPUtils.get(getContext(), "avatar", "");
        OkGo.<String>post("https://api.booksapp.example/mifeng/rong_cloud/getToken")
                .headers("Device-Type", "android")
                .headers("User-Token", (String) SPUtils.get(getContext(), "token", ""))
                .params("avatar", avatar)
                .params("user_id", user_id)
                .params("user_nickname", user_nickname)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A reply that comes after the user left finds the fragment detached.
                        if (!isAdded()) {
                            return;
                        }
                        // Connects only when the reply parses to an object, and passes its token
                        // on unchanged.
                        data = new Gson().fromJson(s, RyBean.class);
                        if (data != null) {
                            connect(data.getToken());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(getContext(), "onError=====" + e.toString());
                        }
                    }
                });
    }

    /**
     * 在主进程中用 token 连接融云服务器
     */
    private void connect(String token) {

        // The answer may come after the user left, so it is saved through the application.
        final Context app = getContext().getApplicationContext();
        // Connects only when the package name matches the name MyApplication reports for the
        // current process; on Android that is the main process, which is named after the package.
        // In any other process nothing happens.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。可以从下面两点检查 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
                 *                  2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
                 */
                @Override
                public void onTokenIncorrect() {


                }


                @Override
                public void onSuccess(String userid) {
                    // Stores the user id RongIM returns under "rongyun_name"; token errors and
                    // connect failures store nothing.
                    SPUtils.put(app, "rongyun_name", userid);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码，可到官网 查看错误码对应的注释
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
}
