/*
 * Runs a bottom-sheet sign-in dialog whose layout stacks seven panels: code login, registration,
 * password login, password reset, two more code-login forms and an agreement page. Each panel
 * switch in onClick or doCode sets one panel VISIBLE and the other six GONE. Each form panel has a
 * LoginSeekBar that SeekBarOk turns into a submit control: releasing it past two thirds runs
 * doUrl, which checks the inputs, posts them with OkGo and parses the reply with Gson. A
 * successful login or registration saves the returned token and profile through SPUtils, connects
 * RongIM and calls Close(). Send-code buttons go through doCode, which checks the phone number,
 * asks the server whether it is registered, may switch panels, then requests a code and starts a
 * 60-second McountTimer on the matching button; textPhone and text carry the phone and code type
 * into those later callbacks.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.library.utils.L;
import com.example.library.utils.RegexUtils;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.application.MyApplication;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.FindPassWord2Bean;
import com.melridex.shuji.xhs.bean.LoginBean;
import com.melridex.shuji.xhs.bean.RefreshLogin;
import com.melridex.shuji.xhs.bean.RegisterBean;
import com.melridex.shuji.xhs.bean.RyBean;
import com.melridex.shuji.xhs.bean.SendMessageBean;
import com.melridex.shuji.xhs.view.LoginSeekBar;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The class is its own View.OnClickListener, so a single onClick switch serves every text link,
 * send-code button and close icon registered in Click(). The sliders are the exception: SeekBarOk
 * gives each of them its own SeekBar listener.
 */
@SuppressLint("ValidFragment")
public class BottomDialogFragment extends BaseBottomDialog implements View.OnClickListener {


    /**
     * One container per panel. The view prefixes match them as initView groups them: uop to
     * user_old_p_login_ll, unpr to user_newPass_register_ll, upl to user_pass_login_ll, uwp to
     * user_wj_pass_ll, ucp to user_code_pass_ll, ucpw to user_code_pass_wj_ll and ux to
     * user_xy_ll.
     */
    private LinearLayout user_old_p_login_ll, user_newPass_register_ll, user_pass_login_ll, user_code_pass_wj_ll, user_code_pass_ll, user_wj_pass_ll, user_xy_ll;

    /**
     * Form inputs for every panel. Most reads trim the text before the emptiness check and before
     * it is sent. Exceptions: the registration phone check, every doCode check, and the User_phone
     * values saved after login, which all use the raw text.
     */
    private EditText uop_mobile_et, uop_code_et, unpr_register_mobile_et, unpr_register_code_et, upl_mobile_et, upl_pass_ed, uwp_mobile_et, uwp_new_pass_ed, uwp_code_et, ucp_mobile_et, ucp_code_et, ucpw_mobile_et, ucpw_code_et;

    /**
     * Registration submit stops with a toast and resets unpr_sb unless this box is checked, so the
     * agreement has to be accepted on every attempt.
     */
    private CheckBox unpr_cb;

    /**
     * Send-code buttons. onClick maps them to doCode numbers 1 to 5 in this order (uop, unpr, uwp,
     * ucp, ucpw). McountTimer uses the same numbers to pick which button shows the countdown.
     */
    private Button uop_change_mobile_code_bt, unpr_change_mobile_code_bt, uwp_change_mobile_code_bt, ucp_change_mobile_code_bt, ucpw_change_mobile_code_bt;

    /**
     * Text links. onClick uses them only to switch which panel is visible; none of them sends a
     * request.
     */
    private TextView uop_top_tv1, uop_top_tv2, uop_passLogin_tv, uop_wjPass_tv, ux_top_tv1, ux_top_tv2, ux_xy_tv, unpr_top_tv1, unpr_top_tv2, unpr_xy_tv, upl_top_tv1, upl_top_tv2, upl_wj_tv, uwp_top_tv1, uwp_top_tv2, uwp_news_register_tv, ucp_top_tv1, ucp_top_tv2, ucp_news_register_tv, ucpw_top_tv1, ucpw_top_tv2, ucpw_news_register_tv;

    /**
     * Submit sliders. SeekBarOk binds uop_sb to doUrl case 1, unpr_sb to 2, upl_sb to 3, uwp_sb to
     * 4, ucp_sb to 5 and ucpw_sb to 6. These numbers differ from the doCode numbers for the same
     * panels.
     */
    private LoginSeekBar uop_sb, unpr_sb, upl_sb, uwp_sb, ucp_sb, ucpw_sb;

    /**
     * Close icons. Every one of them goes to Close2(), which dismisses without posting any login
     * event.
     */
    private ImageView uop_close_iv, ucp_close_iv, ucpw_close_iv, ux_close_iv, unpr_close_iv, upl_close_iv, uwp_close_iv;

    /**
     * Log tag for the two doCode log lines, which print the phone and code type just before the
     * registration check.
     */
    private String TAG = "1";

    /**
     * Holds the countdown most recently started by a successful code send. Its onFinish cancels
     * whatever timer this field refers to at that moment.
     */
    private McountTimer mMcountTimer;
    private RyBean data;
    /**
     * Written only by the password-login callback. The code-login callbacks declare their own
     * local LoginBean, which hides this field inside those blocks.
     */
    LoginBean loginBean;

    /**
     * Phone number captured by doCode. It is read again by the registration-check callback and
     * sendVerificationCode when their responses arrive, so a second tap before then replaces the
     * value they use.
     */
    String textPhone;
    /**
     * Code type captured by doCode, one of login, reg or forget. It is sent as the type parameter
     * of both the registration check and the code send.
     */
    String text;
    /**
     * Chooses what Close() does after a successful request: 1 posts the sticky login event and
     * dismisses, while any other value, including the default 0, leaves the sheet open.
     */
    int state;

    /**
     * Leaves state at 0, so with this constructor a successful login or registration shows its
     * toasts and saves data, but Close() does nothing and only a close icon dismisses the sheet.
     */
    public BottomDialogFragment() {
    }

    /**
     * The only place state is set; callers pass 1 to get the dismiss-and-notify behaviour of
     * Close().
     */
    public BottomDialogFragment(int state) {
        this.state = state;

    }

    /**
     * Supplies the single layout that holds all seven panels; switching panels only changes
     * visibility and never inflates anything new.
     */
    @Override
    public int getLayoutRes() {
        // Every id looked up in initView has to exist in this layout, since findViewById returns
        // null for a missing id and the first setOnClickListener in Click() would then throw.
        return R.layout.login_main_layout;
    }

    /**
     * Fills every view field from the inflated sheet. Click(), SeekBarOk and onClick all read
     * these fields, so this has to run first.
     */
    private void initView(View view) {
        //用户老用户登录
        user_old_p_login_ll = view.findViewById(R.id.user_old_p_login_ll);
        uop_top_tv1 = view.findViewById(R.id.uop_top_tv1);
        uop_top_tv2 = view.findViewById(R.id.uop_top_tv2);
        uop_passLogin_tv = view.findViewById(R.id.uop_passLogin_tv);
        uop_wjPass_tv = view.findViewById(R.id.uop_wjPass_tv);
        uop_mobile_et = view.findViewById(R.id.uop_mobile_et);
        uop_change_mobile_code_bt = view.findViewById(R.id.uop_change_mobile_code_bt);
        uop_code_et = view.findViewById(R.id.uop_code_et);
        uop_sb = view.findViewById(R.id.uop_sb);
        uop_close_iv = view.findViewById(R.id.uop_close_iv);
        //用户新用户注册
        user_newPass_register_ll = view.findViewById(R.id.user_newPass_register_ll);
        unpr_top_tv1 = view.findViewById(R.id.unpr_top_tv1);
        unpr_top_tv2 = view.findViewById(R.id.unpr_top_tv2);
        unpr_xy_tv = view.findViewById(R.id.unpr_xy_tv);
        unpr_register_mobile_et = view.findViewById(R.id.unpr_register_mobile_et);
        unpr_change_mobile_code_bt = view.findViewById(R.id.unpr_change_mobile_code_bt);
        unpr_register_code_et = view.findViewById(R.id.unpr_register_code_et);
        unpr_sb = view.findViewById(R.id.unpr_sb);
        unpr_cb = view.findViewById(R.id.unpr_cb);
        unpr_close_iv = view.findViewById(R.id.unpr_close_iv);
        //用户密码登录
        user_pass_login_ll = view.findViewById(R.id.user_pass_login_ll);
        upl_top_tv1 = view.findViewById(R.id.upl_top_tv1);
        upl_top_tv2 = view.findViewById(R.id.upl_top_tv2);
        upl_wj_tv = view.findViewById(R.id.upl_wj_tv);
        upl_mobile_et = view.findViewById(R.id.upl_mobile_et);
        upl_pass_ed = view.findViewById(R.id.upl_pass_ed);
        upl_sb = view.findViewById(R.id.upl_sb);
        upl_close_iv = view.findViewById(R.id.upl_close_iv);

        // Password-reset panel: phone, new password and code inputs. Its slider is doUrl case 4
        // and its send-code button is doCode 3.
        user_wj_pass_ll = view.findViewById(R.id.user_wj_pass_ll);
        uwp_top_tv1 = view.findViewById(R.id.uwp_top_tv1);
        uwp_top_tv2 = view.findViewById(R.id.uwp_top_tv2);
        uwp_news_register_tv = view.findViewById(R.id.uwp_news_register_tv);
        uwp_change_mobile_code_bt = view.findViewById(R.id.uwp_change_mobile_code_bt);
        uwp_code_et = view.findViewById(R.id.uwp_code_et);
        uwp_mobile_et = view.findViewById(R.id.uwp_mobile_et);
        uwp_new_pass_ed = view.findViewById(R.id.uwp_new_pass_ed);
        uwp_sb = view.findViewById(R.id.uwp_sb);
        uwp_close_iv = view.findViewById(R.id.uwp_close_iv);


        // Code-login panel: its slider is doUrl case 5 and its send-code button is doCode 4.
        user_code_pass_ll = view.findViewById(R.id.user_code_pass_ll);
        ucp_top_tv1 = view.findViewById(R.id.ucp_top_tv1);
        ucp_top_tv2 = view.findViewById(R.id.ucp_top_tv2);
        ucp_news_register_tv = view.findViewById(R.id.ucp_news_register_tv);
        ucp_change_mobile_code_bt = view.findViewById(R.id.ucp_change_mobile_code_bt);
        ucp_code_et = view.findViewById(R.id.ucp_code_et);
        ucp_mobile_et = view.findViewById(R.id.ucp_mobile_et);
        ucp_sb = view.findViewById(R.id.ucp_sb);
        ucp_close_iv = view.findViewById(R.id.ucp_close_iv);

        // Second code-login panel: its slider is doUrl case 6 and its send-code button is doCode
        // 5.
        user_code_pass_wj_ll = view.findViewById(R.id.user_code_pass_wj_ll);
        ucpw_top_tv1 = view.findViewById(R.id.ucpw_top_tv1);
        ucpw_top_tv2 = view.findViewById(R.id.ucpw_top_tv2);
        ucpw_news_register_tv = view.findViewById(R.id.ucpw_news_register_tv);
        ucpw_change_mobile_code_bt = view.findViewById(R.id.ucpw_change_mobile_code_bt);
        ucpw_code_et = view.findViewById(R.id.ucpw_code_et);
        ucpw_mobile_et = view.findViewById(R.id.ucpw_mobile_et);
        ucpw_sb = view.findViewById(R.id.ucpw_sb);
        ucpw_close_iv = view.findViewById(R.id.ucpw_close_iv);
        //用户协议
        user_xy_ll = view.findViewById(R.id.user_xy_ll);
        ux_top_tv1 = view.findViewById(R.id.ux_top_tv1);
        ux_top_tv2 = view.findViewById(R.id.ux_top_tv2);
        ux_xy_tv = view.findViewById(R.id.ux_xy_tv);
        ux_close_iv = view.findViewById(R.id.ux_close_iv);

    }

    //注册所有点击事件
    void Click() {
        // Registers this fragment for every clickable view except the sliders and inputs; onClick
        // then tells them apart by view id.
        uop_top_tv1.setOnClickListener(this);
        uop_top_tv2.setOnClickListener(this);
        uop_change_mobile_code_bt.setOnClickListener(this);
        uop_close_iv.setOnClickListener(this);

        ucp_top_tv1.setOnClickListener(this);
        ucp_top_tv2.setOnClickListener(this);
        ucp_news_register_tv.setOnClickListener(this);
        ucp_change_mobile_code_bt.setOnClickListener(this);
        ucp_close_iv.setOnClickListener(this);

        ucpw_top_tv1.setOnClickListener(this);
        ucpw_top_tv2.setOnClickListener(this);
        ucpw_news_register_tv.setOnClickListener(this);
        ucpw_change_mobile_code_bt.setOnClickListener(this);
        ucpw_close_iv.setOnClickListener(this);

        unpr_top_tv1.setOnClickListener(this);
        unpr_top_tv2.setOnClickListener(this);
        unpr_xy_tv.setOnClickListener(this);
        unpr_change_mobile_code_bt.setOnClickListener(this);
        unpr_close_iv.setOnClickListener(this);
        //密码登陆页面的点击事件
        upl_top_tv1.setOnClickListener(this);
        upl_top_tv2.setOnClickListener(this);
        upl_wj_tv.setOnClickListener(this);
        upl_close_iv.setOnClickListener(this);
        //用户协议的点击事件
        ux_top_tv1.setOnClickListener(this);
        ux_top_tv2.setOnClickListener(this);
        ux_xy_tv.setOnClickListener(this);
        ux_close_iv.setOnClickListener(this);
        //忘记密码
        uwp_top_tv1.setOnClickListener(this);
        uwp_top_tv2.setOnClickListener(this);
        uwp_news_register_tv.setOnClickListener(this);
        uwp_change_mobile_code_bt.setOnClickListener(this);
        uwp_close_iv.setOnClickListener(this);

        // Calling setOnClickListener again on the same view replaces the earlier listener with the
        // same one, so these repeats change nothing.
        uop_passLogin_tv.setOnClickListener(this);
        uop_wjPass_tv.setOnClickListener(this);
        uop_change_mobile_code_bt.setOnClickListener(this);
        uop_close_iv.setOnClickListener(this);

    }


    /**
     * Sets up the sheet in a fixed order: initView fills the fields, Click() registers listeners,
     * then the six Request methods attach slider handlers. Moving any step before initView would
     * dereference null fields.
     */
    @Override
    public void bindView(View view) {
        // Must stay first; every later call here reads the view fields this fills in.
        initView(view);
        Click();
        RequestUserOldUrl();
        RequestNewsRegisterUrl();
        RequestPassLoginUrl();
        RequestCodeLoginUrl();
        RequestWjPassUrl();
        RequestWjPass2Url();
    }

    //老用户登录
    public void RequestUserOldUrl() {
        // Binds the old-user code-login slider to doUrl case 1, which posts phone and code to the
        // login endpoint.
        SeekBarOk(uop_sb, 1);
    }

    //新用户注册
    public void RequestNewsRegisterUrl() {
        // Binds the registration slider to doUrl case 2, which also requires the agreement
        // checkbox.
        SeekBarOk(unpr_sb, 2);
    }

    //密码登录
    public void RequestPassLoginUrl() {
        // Binds the password-login slider to doUrl case 3, which posts phone and password.
        SeekBarOk(upl_sb, 3);
    }

    //忘记密码
    public void RequestCodeLoginUrl() {
        // Binds the password-reset panel's slider uwp_sb to doUrl case 4.
        SeekBarOk(uwp_sb, 4);
    }

    //验证码登录
    public void RequestWjPassUrl() {
        // Binds the code-login panel's slider ucp_sb to doUrl case 5.
        SeekBarOk(ucp_sb, 5);
    }

    //验证码登录
    public void RequestWjPass2Url() {
        // Binds the second code-login panel's slider ucpw_sb to doUrl case 6.
        SeekBarOk(ucpw_sb, 6);
    }

    /**
     * Success path for login, registration and password reset. It closes the sheet only when state
     * is 1; otherwise the sheet stays on the current panel.
     */
    public void Close() {
        if (state == 1) {
            RefreshLogin refreshLogin = new RefreshLogin();
            refreshLogin.setLogin("true");
            // A sticky post stays stored in EventBus, so a subscriber that registers after the
            // sheet closes still receives this login-refresh event.
            EventBus.getDefault().postSticky(refreshLogin);
            dismiss();
        }
    }

    /**
     * Unconditional dismiss used by every close icon; it posts no event and ignores state.
     */
    public void Close2() {
        dismiss();
    }


    //滑动条滑过三分之二后执行对应的请求，否则复位

    public void SeekBarOk(LoginSeekBar sb, final int num) {
        // Only the release matters: the progress and touch-start callbacks are empty, so dragging
        // alone sends nothing.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The threshold is computed in integer arithmetic, divide first. With max 100,
                // 100/3 is 33 and times 2 is 66, so a release at 66 snaps back and a release at 67
                // submits. With max 10 the limit is 6.
                if (seekBar.getProgress() <= seekBar.getMax() / 3 * 2) {
                    // Snapping back to zero makes the user drag the whole way again before another
                    // submit.
                    seekBar.setProgress(0);
                } else {
                    // The slider is left at its released position here. doUrl resets it on every
                    // local validation failure, but only on some server replies.
                    doUrl(num);
                }
            }

            // Submits the form for the panel bound to num (1 to 6). Each case checks its inputs in
            // order, stopping at the first empty one with a toast and a slider reset, then posts
            // with OkGo. A number outside 1 to 6 matches no case and nothing happens.
            private void doUrl(int num) {

                switch (num) {
                    case 1://老用户登陆
                        // Empty or all-space phone: shows a toast, resets this panel's slider and
                        // stops before any request.
                        if (TextUtils.isEmpty(uop_mobile_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入手机号");
                            uop_sb.setProgress(0);
                            return;
                        }
                        if (TextUtils.isEmpty(uop_code_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入验证码");
                            uop_sb.setProgress(0);
                            return;
                        }
                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/login/dologin")
                                .headers("Device-Type", "android")
                                .params("username",uop_mobile_et.getText().toString().trim())
                                .params("code",uop_code_et.getText().toString().trim())
                                .execute(new StringCallback() {
                                    // All Gson parsing and view work happens in this callback. The
                                    // existing isAdded guard keeps a late reply from touching a
                                    // sheet that is gone.
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // The reply's code field picks the branch: 0 shows the
                                        // server message, 1 stores the session. Any other value
                                        // falls through both branches, so nothing happens and the
                                        // slider stays where it was released.
                                        LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                                        // Only the four listed server messages reset the slider;
                                        // any other message with code 0 is shown as a toast while
                                        // the slider stays past the threshold.
                                        if (0 == loginBean.code) {
                                            //提示错误信息
                                            if (loginBean.msg.equals("请先获取验证码!") || loginBean.msg.equals("验证码不正确!") || loginBean.msg.equals("验证码已经过期,请先获取验证码!") || loginBean.msg.equals("您的账户已注册过")) {
                                                //滑动条复位
                                                uop_sb.setProgress(0);
                                            }
                                            //提示错误信息
                                            T.showShort(getContext(), loginBean.msg);
                                            // Logs the raw reply body with an lw suffix.
                                            L.e(s + "lw");
                                        } else if (1 == loginBean.code) {
                                            //提示成功信息
                                            T.showShort(getContext(), loginBean.msg);
                                            //保存Token
                                            SPUtils.put(getContext(), "token", loginBean.token);
                                            //保存昵称
                                            SPUtils.put(getContext(), "user_nickname", loginBean.user_nickname);
                                            //保存uid
                                            SPUtils.put(getContext(), "user_id", loginBean.user_id);
                                            //保存头像
                                            SPUtils.put(getContext(), "avatar", loginBean.avatar);
                                            //保存手机号
                                            SPUtils.put(getContext(), "User_phone", uop_mobile_et.getText().toString());
                                            // Runs before Close() so the RongIM connection is
                                            // requested while the fragment is still attached.
                                            // connect reads getActivity() straight away.
                                            connect(loginBean.token);
                                            Log.e("$$$6666", loginBean.avatar + "");
                                            // With state other than 1 this does nothing, so the
                                            // sheet stays open on the login panel even though the
                                            // session was saved.
                                            Close();
                                        }
                                    }

                                    // Errors are sorted by matching text in the exception's
                                    // toString. A connection failure or a timeout gets a network
                                    // toast and returns without resetting the slider.
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        // The match is an exact substring, so a message worded
                                        // differently drops to the generic branch below.
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                                            return;
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                                            return;
                                        } else {
                                            T.showShort(getContext(), "onError=====" + e.toString());
                                            // Only errors other than those two network cases reset
                                            // the slider, after showing the exception text in a
                                            // toast.
                                            uop_sb.setProgress(0);
                                        }
                                    }
                                });
                        break;
                    case 2://新用户注册
                        // This check does not trim, so a phone field of only spaces passes it,
                        // although the value sent is trimmed.
                        if (TextUtils.isEmpty(unpr_register_mobile_et.getText().toString())) {
                            T.showShort(getContext(), "请输入手机号码");
                            unpr_sb.setProgress(0);
                            return;
                        }
                        if (TextUtils.isEmpty(unpr_register_code_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请先输入验证码");
                            unpr_sb.setProgress(0);
                            return;
                        }
                        // Third and last local check; the request is sent only with a phone, a
                        // code and the box checked.
                        if (!unpr_cb.isChecked()) {
                            T.showShort(getContext(), "请同意注册协议");
                            unpr_sb.setProgress(0);
                            return;
                        }
                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/register/doregister")
                                .headers("Device-Type", "android")
                                .params("username",unpr_register_mobile_et.getText().toString().trim())
                                .params("code",unpr_register_code_et.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // Registration replies use RegisterBean but follow the
                                        // same code convention: 0 means a message to show, 1 means
                                        // success.
                                        RegisterBean registerBean = new Gson().fromJson(s, RegisterBean.class);
                                        if (0 == registerBean.code) {
                                            // Three code-related messages reset the slider; other
                                            // code-0 messages only show a toast.
                                            if (registerBean.msg.equals("请先获取验证码!") || registerBean.msg.equals("验证码不正确!") || registerBean.msg.equals("验证码已经过期,请先获取验证码!")) {
                                                unpr_sb.setProgress(0);
                                            }
                                            //提示错误信息
                                            T.showShort(getContext(), registerBean.msg);
                                        } else if (1 == registerBean.code) {
                                            //提示成功信息
                                            T.showShort(getContext(), "注册成功");
                                            // Success stores token, nickname, user id and avatar
                                            // like the login paths, but does not store User_phone.
                                            String token = registerBean.token;
                                            //保存Token
                                            SPUtils.put(getContext(), "token", token);
                                            //保存昵称
                                            SPUtils.put(getContext(), "user_nickname", registerBean.user_nickname);
                                            //保存uid
                                            SPUtils.put(getContext(), "user_id", registerBean.user_id);
                                            //保存头像
                                            SPUtils.put(getContext(), "avatar", registerBean.avatar);
                                            //连接融云
                                            connect(registerBean.token);
                                            // The RongIM connection is requested before Close();
                                            // whether the sheet then closes still depends on
                                            // state.
                                            Close();
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        // Every registration failure resets the slider. No
                                        // network-specific toast is shown here, unlike the other
                                        // cases.
                                        unpr_sb.setProgress(0);
                                    }
                                });
                        break;
                    case 3://密码登陆
                        // Password login checks phone then password, trimming both, before posting
                        // them as username and password.
                        if (TextUtils.isEmpty(upl_mobile_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入手机号");
                            upl_sb.setProgress(0);
                            return;
                        }

                        if (TextUtils.isEmpty(upl_pass_ed.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入密码");
                            upl_sb.setProgress(0);
                            return;
                        }
                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/login/dologin")
                                .headers("Device-Type", "android")
                                .params("username",upl_mobile_et.getText().toString().trim())
                                .params("password",upl_pass_ed.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // Assigns the loginBean field rather than a local
                                        // variable, so the last password-login reply stays on the
                                        // fragment.
                                        loginBean = new Gson().fromJson(s, LoginBean.class);
                                        if (0 == loginBean.code) {
                                            // Resets the slider only for these four account or
                                            // password messages; any other code-0 message leaves
                                            // it in place.
                                            if (loginBean.msg.equals("密码不能小于6个字符") || loginBean.msg.equals("账户不存在") || loginBean.msg.equals("登录密码错误") || loginBean.msg.equals("帐号或密码错误")) {
                                                upl_sb.setProgress(0);
                                            }
                                            //提示错误信息
                                            T.showShort(getContext(), loginBean.msg);
                                            L.e(s + "lw");
                                        } else if (1 == loginBean.code) {
                                            //保存Token
                                            if (loginBean.token != null) {
                                                // Only this path guards against a null token, so a
                                                // success reply without one leaves any token stored
                                                // earlier in place.
                                                SPUtils.put(getContext(), "token", loginBean.token);
                                            }
                                            //保存昵称
                                            SPUtils.put(getContext(), "user_nickname", loginBean.user_nickname);
                                            //保存uid
                                            SPUtils.put(getContext(), "user_id", loginBean.user_id);
                                            //保存头像
                                            SPUtils.put(getContext(), "avatar", loginBean.avatar);
                                            // Logs the avatar value under its own tag; the same
                                            // value is logged again before connect below.
                                            Log.e("atttttttttt", loginBean.avatar + "");
                                            //保存手机号
                                            SPUtils.put(getContext(), "User_phone", upl_mobile_et.getText().toString());

                                            //提示成功信息
                                            T.showShort(getContext(), "登陆成功!");
                                            Log.e("$$$6666", loginBean.avatar + "");
                                            // Called even when the token was null and not stored;
                                            // connect passes it to RongIM as it is.
                                            connect(loginBean.token);
                                            Close();
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                                            return;
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                                            return;
                                        } else {
                                            T.showShort(getContext(), "onError=====" + e.toString());
                                            upl_sb.setProgress(0);
                                        }
                                    }
                                });
                        break;
                    case 4://忘记密码
                        // Checks run in order phone, new password, code, each trimmed. The first
                        // empty one stops the submit and resets uwp_sb.
                        if (TextUtils.isEmpty(uwp_mobile_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入手机号");
                            uwp_sb.setProgress(0);
                            return;
                        }

                        if (TextUtils.isEmpty(uwp_new_pass_ed.getText().toString().trim())) {
                            T.showShort(getContext(), "密码不能为空");
                            uwp_sb.setProgress(0);
                            return;
                        }

                        if (TextUtils.isEmpty(uwp_code_et.getText().toString().trim())) {
                            T.showShort(getContext(), "验证码不能为空");
                            uwp_sb.setProgress(0);
                            return;
                        }
                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/login/passwordReset")
                                .headers("Device-Type", "android")
                                .params("username",uwp_mobile_et.getText().toString().trim())
                                .params("code",uwp_code_et.getText().toString().trim())
                                .params("type","forget")
                                .params("password",uwp_new_pass_ed.getText().toString().trim())
                                .params("re_password",uwp_new_pass_ed.getText().toString().trim())
                                .execute(new StringCallback() {
                                    // The request sends type forget and the same trimmed new
                                    // password as both password and re_password. Here only code 0
                                    // counts as failure: any other code, not just 1, shows the
                                    // message and calls Close().
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // Logs the body before parsing, so even an unparsable
                                        // reply leaves a log line.
                                        L.e(s + "lw");
                                        FindPassWord2Bean findPassWord2Bean = new Gson().fromJson(s, FindPassWord2Bean.class);
                                        // With code 0 the slider is not reset, so the user sees
                                        // the message while the slider stays past the threshold.
                                        if (0 == findPassWord2Bean.code) {
                                            //提示错误信息
                                            T.showShort(getContext(), findPassWord2Bean.msg);
                                        } else {
                                            //提示成功信息
                                            T.showShort(getContext(), findPassWord2Bean.msg);
                                            // Does not switch back to a login panel. If state is
                                            // not 1 the reset panel stays visible after a
                                            // successful reset.
                                            Close();
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                                            return;
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                                            return;
                                        } else {
                                            T.showShort(getContext(), "onError=====" + e.toString());
                                            uwp_sb.setProgress(0);
                                        }
                                    }
                                });
                        break;
                    case 5://验证码登录
                        // Same flow as case 1 but reads the ucp inputs and resets ucp_sb.
                        if (TextUtils.isEmpty(ucp_mobile_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入手机号");
                            ucp_sb.setProgress(0);
                            return;
                        }
                        if (TextUtils.isEmpty(ucp_code_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入验证码");
                            ucp_sb.setProgress(0);
                            return;
                        }

                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/login/dologin")
                                .headers("Device-Type", "android")
                                .params("username",ucp_mobile_et.getText().toString().trim())
                                .params("code",ucp_code_et.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                                        if (0 == loginBean.code) {
                                            // Only the three code messages reset ucp_sb; unlike
                                            // case 1, the already-registered message is not in
                                            // this list.
                                            if (loginBean.msg.equals("请先获取验证码!") || loginBean.msg.equals("验证码不正确!") || loginBean.msg.equals("验证码已经过期,请先获取验证码!")) {
                                                ucp_sb.setProgress(0);
                                            }
                                            //提示错误信息
                                            T.showShort(getContext(), loginBean.msg);
                                            L.e(s + "lw");
                                        } else if (1 == loginBean.code) {
                                            //提示成功信息
                                            T.showShort(getContext(), loginBean.msg);
                                            //保存Token
                                            SPUtils.put(getContext(), "token", loginBean.token);
                                            //保存昵称
                                            SPUtils.put(getContext(), "user_nickname", loginBean.user_nickname);
                                            //保存uid
                                            SPUtils.put(getContext(), "user_id", loginBean.user_id);
                                            //保存头像
                                            SPUtils.put(getContext(), "avatar", loginBean.avatar);
                                            //保存手机号
                                            SPUtils.put(getContext(), "User_phone", ucp_mobile_et.getText().toString());
                                            // Success stores the same five values as case 1, with
                                            // the untrimmed phone text as User_phone.
                                            connect(loginBean.token);
                                            Close();
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                                            return;
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                                            return;
                                        } else {
                                            T.showShort(getContext(), "onError=====" + e.toString());
                                            ucp_sb.setProgress(0);
                                        }
                                    }
                                });

                        break;
                    // Same flow as case 5 but on the second code-login panel, with the ucpw inputs
                    // and ucpw_sb.
                    case 6://验证码密码登录
                        if (TextUtils.isEmpty(ucpw_mobile_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入手机号");
                            ucpw_sb.setProgress(0);
                            return;
                        }
                        if (TextUtils.isEmpty(ucpw_code_et.getText().toString().trim())) {
                            T.showShort(getContext(), "请输入验证码");
                            ucpw_sb.setProgress(0);
                            return;
                        }
                        //网络请求
                        OkGo.<String>post("https://m.melridex.cn/user/login/dologin")
                                .headers("Device-Type", "android")
                                .params("username",ucpw_mobile_et.getText().toString().trim())
                                .params("code",ucpw_code_et.getText().toString().trim())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // The sheet may have been closed while the request ran.
                                        if (!isAdded()) {
                                            return;
                                        }
                                        LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                                        if (0 == loginBean.code) {
                                            // Same three code messages as case 5; other code-0
                                            // messages leave ucpw_sb where it was released.
                                            if (loginBean.msg.equals("请先获取验证码!") || loginBean.msg.equals("验证码不正确!") || loginBean.msg.equals("验证码已经过期,请先获取验证码!")) {
                                                ucpw_sb.setProgress(0);
                                            }
                                            //提示错误信息
                                            T.showShort(getContext(), loginBean.msg);
                                            L.e(s + "lw");
                                        } else if (1 == loginBean.code) {
                                            //提示成功信息
                                            T.showShort(getContext(), loginBean.msg);
                                            //保存Token
                                            SPUtils.put(getContext(), "token", loginBean.token);
                                            //保存昵称
                                            SPUtils.put(getContext(), "user_nickname", loginBean.user_nickname);
                                            //保存uid
                                            SPUtils.put(getContext(), "user_id", loginBean.user_id);
                                            //保存头像
                                            SPUtils.put(getContext(), "avatar", loginBean.avatar);
                                            //保存手机号
                                            SPUtils.put(getContext(), "User_phone", ucpw_mobile_et.getText().toString());
                                            // Logs the avatar, then connects and closes in the
                                            // same order as the other login paths.
                                            Log.e("$$$6666", loginBean.avatar + "");
                                            connect(loginBean.token);
                                            Close();
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                                            return;
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                                            return;
                                        } else {
                                            T.showShort(getContext(), "onError=====" + e.toString());
                                            ucpw_sb.setProgress(0);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    /*验证手机号是否存在，并发送验证码*/

    private void doCode(int num) {
        // Starts a code send for the panel given by num (1 to 5, the same numbers onClick passes).
        // It sets text to the code type and textPhone to the raw phone text, checks the number,
        // then asks the server whether it is registered.
        switch (num) {
            case 1:
                // Type login applies to the old-user and both code-login panels; registration uses
                // reg and password reset uses forget.
                text = "login";
                textPhone = uop_mobile_et.getText().toString();
                // The empty check uses the raw text, so a phone of spaces is not empty here and
                // continues to the format check.
                if (TextUtils.isEmpty(uop_mobile_et.getText().toString())) {
                    T.showShort(getContext(), "手机号码不能为空");
                    uop_sb.setProgress(0);
                    return;
                } else if (!RegexUtils.isMobileExact(uop_mobile_et.getText().toString())) {
                    if (uop_mobile_et.getText().toString().length() != 11) {
                        T.showShort(getContext(), "手机号码不合法");
                        uop_sb.setProgress(0);
                        return;
                    }

                }
                // A number outside 1 to 5 matches no case, so text and textPhone keep their
                // previous values and the request below reuses them.
                break;
            case 2:
                // Registration asks for a code of type reg; after the server check this may turn
                // into a send on another panel.
                text = "reg";
                textPhone = unpr_register_mobile_et.getText().toString();
                if (TextUtils.isEmpty(unpr_register_mobile_et.getText().toString())) {
                    T.showShort(getContext(), "手机号码不能为空");
                    unpr_sb.setProgress(0);
                    return;
                } else if (!RegexUtils.isMobileExact(unpr_register_mobile_et.getText().toString())) {
                    if (unpr_register_mobile_et.getText().toString().length() != 11) {
                        T.showShort(getContext(), "手机号码不合法");
                        unpr_sb.setProgress(0);
                        return;
                    }

                }
                break;
            case 3:
                // The password-reset panel's code type; it matches the type value that doUrl case
                // 4 posts with the reset.
                text = "forget";
                textPhone = uwp_mobile_et.getText().toString();
                if (TextUtils.isEmpty(uwp_mobile_et.getText().toString())) {
                    T.showShort(getContext(), "手机号码不能为空");
                    uwp_sb.setProgress(0);
                    return;
                } else if (!RegexUtils.isMobileExact(uwp_mobile_et.getText().toString())) {
                    if (uwp_mobile_et.getText().toString().length() != 11) {
                        T.showShort(getContext(), "手机号码不合法");
                        uwp_sb.setProgress(0);
                        return;
                    }
                }
                break;
            case 4:
                text = "login";
                textPhone = ucp_mobile_et.getText().toString();
                if (TextUtils.isEmpty(ucp_mobile_et.getText().toString())) {
                    T.showShort(getContext(), "手机号码不能为空");
                    ucp_sb.setProgress(0);
                    return;
                } else if (!RegexUtils.isMobileExact(ucp_mobile_et.getText().toString())) {
                    if (ucp_mobile_et.getText().toString().length() != 11) {
                        T.showShort(getContext(), "手机号码不合法");
                        ucp_sb.setProgress(0);
                        return;
                    }
                }
                break;
            case 5:
                text = "login";
                textPhone = ucpw_mobile_et.getText().toString();
                if (TextUtils.isEmpty(ucpw_mobile_et.getText().toString())) {
                    T.showShort(getContext(), "手机号码不能为空");
                    ucpw_sb.setProgress(0);
                    return;
                } else if (!RegexUtils.isMobileExact(ucpw_mobile_et.getText().toString())) {
                    if (ucpw_mobile_et.getText().toString().length() != 11) {
                        T.showShort(getContext(), "手机号码不合法");
                        ucpw_sb.setProgress(0);
                        return;
                    }
                }
                break;
        }
        // Both log lines print the fields just set, which are the values the registration check
        // will post.
        Log.e(TAG, "doCode: " + textPhone);
        Log.e(TAG, "doCode: " + text);
        //验证手机号是否存在
        OkGo.<String>post("https://m.melridex.cn/user/register/checkMobileIsReg")
                .params("username",textPhone)
                .params("type", text)
                .execute(new StringCallback() {
                    // Handles the registration-check reply. Code 1 sends the user to registration;
                    // otherwise a request from the registration panel goes to the old-user panel,
                    // and any other panel gets its code on the spot.
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // The sheet may have been closed while the request ran.
                        if (!isAdded()) {
                            return;
                        }
                        L.e(body + "lw");
                        ErrorBean errorBeans = new Gson().fromJson(body, ErrorBean.class);
                        // Code 1 is treated as not registered, whichever panel started the check,
                        // and the toast says so.
                        if (1 == errorBeans.getCode()) {
                            T.showShort(getContext(), "未注册");
                            // Copies the number into the registration form and shows only that
                            // panel, so the user continues there with the code about to be sent.
                            unpr_register_mobile_et.setText(textPhone);
                            user_old_p_login_ll.setVisibility(View.GONE);
                            user_newPass_register_ll.setVisibility(View.VISIBLE);
                            user_pass_login_ll.setVisibility(View.GONE);
                            user_code_pass_ll.setVisibility(View.GONE);
                            user_code_pass_wj_ll.setVisibility(View.GONE);
                            user_wj_pass_ll.setVisibility(View.GONE);
                            user_xy_ll.setVisibility(View.GONE);
                            //发送验证码
                            OkGo.<String>post("https://m.melridex.cn/user/verification_code/send")
                                    .params("username",textPhone)
                                    .params("type",text)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // The sheet may have been closed while the request ran.
                                            if (!isAdded()) {
                                                return;
                                            }
                                            L.e(s + "lw");
                                            SendMessageBean sendMessageBean = new Gson().fromJson(s, SendMessageBean.class);
                                            // Code 0 shows the server message and starts no
                                            // countdown; any other code starts it, but only code 1
                                            // adds the success toast.
                                            if (0 == sendMessageBean.code) {
                                                //提示错误信息
                                                T.showShort(getContext(), sendMessageBean.msg);
                                            } else {
                                                // Always timer state 2, because the registration
                                                // panel is now the visible one, whichever button
                                                // started the check.
                                                mMcountTimer = new McountTimer(60000, 1000, 2);
                                                mMcountTimer.start();
                                                //提示成功信息
                                                if (1 == sendMessageBean.code) {
                                                    T.showShort(getContext(), "发送成功");
                                                }
                                            }
                                        }
                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                                T.showShort(getContext(), "网络连接失败，请检查网络。");
                                                return;
                                            } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                                T.showShort(getContext(), "网络连接超时，请检查网络。");
                                                return;
                                            }

                                        }
                                    });
                        } else if (num == 2) {
                            // Already registered, tapped from the registration panel: the number
                            // moves to the old-user login form and that panel is shown.
                            T.showShort(getContext(), "已注册");
                            uop_mobile_et.setText(textPhone);
                            user_old_p_login_ll.setVisibility(View.VISIBLE);
                            user_newPass_register_ll.setVisibility(View.GONE);
                            user_pass_login_ll.setVisibility(View.GONE);
                            user_code_pass_ll.setVisibility(View.GONE);
                            user_code_pass_wj_ll.setVisibility(View.GONE);
                            user_wj_pass_ll.setVisibility(View.GONE);
                            user_xy_ll.setVisibility(View.GONE);

                            //发送验证码
                            sendVerificationCode(1);
                        } else {
                            // Covers every other panel when the number is registered. The
                            // countdown runs on the same panel's button because the timer numbers
                            // match the doCode numbers.
                            sendVerificationCode(num);
                        }

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failures only show a toast; any other error is ignored. No
                        // slider is involved in a code send, so nothing is reset.
                        super.onError(call, response, e);
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                            return;
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                            return;
                        }

                    }
                });
    }

    /*发送验证码*/
    private void sendVerificationCode(int num) {
        //网络请求
        OkGo.<String>post("https://m.melridex.cn/user/verification_code/send")
                .params("username",textPhone)
                .params("type",text)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The sheet may have been closed while the request ran.
                        if (!isAdded()) {
                            return;
                        }
                        L.e(s + "lw");
                        // Same reply handling as the nested send in doCode: code 0 shows the
                        // message, anything else starts the countdown.
                        SendMessageBean sendMessageBean = new Gson().fromJson(s, SendMessageBean.class);
                        if (0 == sendMessageBean.code) {
                            //提示错误信息
                            T.showShort(getContext(), sendMessageBean.msg);
                        } else {
                            // num becomes the timer state, choosing which send button counts down.
                            // 60,000 ms in 1,000 ms steps gives about sixty updates.
                            mMcountTimer = new McountTimer(60000, 1000, num);
                            mMcountTimer.start();
                            //提示成功信息
                            if (1 == sendMessageBean.code) {
                                // Only code 1 shows this toast; other non-zero codes still start
                                // the countdown, with no message.
                                T.showShort(getContext(), "发送成功");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(getContext(), "网络连接失败，请检查网络。");
                            return;
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(getContext(), "网络连接超时，请检查网络。");
                            return;
                        }
                    }
                });
    }

    /**
     * Routes taps by view id. The five send-code buttons go to doCode, the close icons to
     * Close2(), and every text link shows one panel and hides the other six.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The number passed here is both the doCode case and the McountTimer state for this
            // button.
            case R.id.uop_change_mobile_code_bt:
                doCode(1);
                break;

            case R.id.unpr_change_mobile_code_bt:
                doCode(2);
                break;

            case R.id.uwp_change_mobile_code_bt:
                doCode(3);
                break;

            case R.id.ucp_change_mobile_code_bt:
                doCode(4);
                break;

            case R.id.ucpw_change_mobile_code_bt:
                doCode(5);
                break;

            // From the agreement page, the first top link returns to the old-user code-login
            // panel.
            case R.id.ux_top_tv1:
                user_old_p_login_ll.setVisibility(View.VISIBLE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.ux_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // The agreement text link leads to the registration panel, the same result as
            // ux_top_tv2.
            case R.id.ux_xy_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // On the registration panel, the first top link goes back to the old-user code-login
            // panel.
            case R.id.unpr_top_tv1:
                user_old_p_login_ll.setVisibility(View.VISIBLE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.unpr_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);

                break;

            // The only place the agreement panel is shown, reached from the registration form's
            // agreement link.
            case R.id.unpr_xy_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.VISIBLE);
                break;

            case R.id.uop_top_tv1:
                user_old_p_login_ll.setVisibility(View.VISIBLE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.uop_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // Switches from code login to the password-login panel.
            case R.id.uop_passLogin_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.VISIBLE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // Opens the password-reset panel from the old-user login form.
            case R.id.uop_wjPass_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.VISIBLE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.upl_top_tv1:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.VISIBLE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // From password login, the second top link goes to the code-login panel
            // (user_code_pass_ll).
            case R.id.upl_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.VISIBLE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // The forgot link on the password panel opens the same reset panel as uop_wjPass_tv.
            case R.id.upl_wj_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.VISIBLE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.uwp_top_tv1:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.VISIBLE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // From password reset, the second top link opens the second code-login panel
            // (user_code_pass_wj_ll).
            case R.id.uwp_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.VISIBLE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // Registration link shown on the reset panel; it opens the registration form.
            case R.id.uwp_news_register_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // On the code-login panel, the first top link opens the password-login panel.
            case R.id.ucp_top_tv1:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.VISIBLE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.ucp_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.VISIBLE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.ucp_news_register_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // On the second code-login panel, the first top link opens the password-reset panel.
            case R.id.ucpw_top_tv1:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.VISIBLE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // Shows the panel this link sits on, so the visible panel does not change.
            case R.id.ucpw_top_tv2:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.GONE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.VISIBLE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            case R.id.ucpw_news_register_tv:
                user_old_p_login_ll.setVisibility(View.GONE);
                user_newPass_register_ll.setVisibility(View.VISIBLE);
                user_pass_login_ll.setVisibility(View.GONE);
                user_code_pass_ll.setVisibility(View.GONE);
                user_code_pass_wj_ll.setVisibility(View.GONE);
                user_wj_pass_ll.setVisibility(View.GONE);
                user_xy_ll.setVisibility(View.GONE);
                break;

            // Every close icon dismisses at once, without the sticky login event that Close()
            // posts.
            case R.id.upl_close_iv:
                Close2();
                break;

            case R.id.uwp_close_iv:
                Close2();
                break;
            case R.id.unpr_close_iv:
                Close2();
                break;
            case R.id.uop_close_iv:
                Close2();
                break;
            case R.id.ucp_close_iv:
                Close2();
                break;
            case R.id.ucpw_close_iv:
                Close2();
                break;
            case R.id.ux_close_iv:
                Close2();
                break;
        }
    }

    /**
     * Called only from success branches with the token the server returned. It reads getActivity()
     * at once, so it relies on the isAdded checks those callbacks make first.
     */
    private void connect(String token) {
        // RongIM.connect runs only when the current process name equals the package name, which
        // means only in the main app process. In any other process the token is saved but no
        // connection is made.
        // The sheet closes right after this call, so the answer is saved through the application.
        final Context app = getActivity().getApplicationContext();
        // getCurProcessName is called with the application context and compared with the package
        // name from the activity's ApplicationInfo.
        if (getActivity().getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getActivity().getApplicationContext()))) {
            /**
             * 建立与融云服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // Stores the user id RongIM reports under rongyun_name, keyed by the
                    // application context captured before the sheet closed.
                    SPUtils.put(app, "rongyun_name", userid);
                }


                // Connection errors are dropped, leaving any earlier rongyun_name value in place.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }


    /**
     * A CountDownTimer that disables one send-code button and shows the seconds left. The state
     * number (1 to 5) picks the button in the same order as doCode. An unknown number updates
     * nothing.
     */
    private class McountTimer extends CountDownTimer {
        /**
         * This state is the timer's own button number and hides the fragment's state field inside
         * the class.
         */
        int state;

        /**
         * Every caller passes 60,000 ms with a 1,000 ms step, so the button stays disabled for
         * about a minute.
         */
        public McountTimer(long millisInFuture, long countDownInterval, int state) {
            super(millisInFuture, countDownInterval);
            this.state = state;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds: 59,400 ms left shows 59, and anything under
            // 1,000 ms shows 0.
            switch (state) {
                case 1:
                    uop_change_mobile_code_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
                    // Disabling on each tick keeps the button from starting another send while the
                    // countdown runs.
                    uop_change_mobile_code_bt.setEnabled(false);
                    break;
                case 2:
                    unpr_change_mobile_code_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
                    unpr_change_mobile_code_bt.setEnabled(false);

                    break;
                case 3:
                    uwp_change_mobile_code_bt.setText(" (" + millisUntilFinished / 1000 + "秒)");
                    uwp_change_mobile_code_bt.setEnabled(false);
                    break;
                case 4:
                    ucp_change_mobile_code_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
                    ucp_change_mobile_code_bt.setEnabled(false);
                    break;
                case 5:
                    ucpw_change_mobile_code_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
                    ucpw_change_mobile_code_bt.setEnabled(false);
                    break;
            }
        }
        @Override
        public void onFinish() {
            // Re-enables the button and sets its label back to the resend text, so the user can
            // ask for a new code.
            switch (state) {
                case 1:
                    uop_change_mobile_code_bt.setEnabled(true);
                    uop_change_mobile_code_bt.setText("重新发送");
                    // Cancels the timer the field holds at this moment, which is the one most
                    // recently started.
                    mMcountTimer.cancel();
                    break;
                case 2:
                    unpr_change_mobile_code_bt.setEnabled(true);
                    unpr_change_mobile_code_bt.setText("重新发送");
                    mMcountTimer.cancel();
                    break;
                case 3:
                    uwp_change_mobile_code_bt.setEnabled(true);
                    uwp_change_mobile_code_bt.setText("重新发送");
                    mMcountTimer.cancel();
                    break;
                case 4:
                    ucp_change_mobile_code_bt.setEnabled(true);
                    ucp_change_mobile_code_bt.setText("重新发送");
                    mMcountTimer.cancel();
                    break;
                case 5:
                    ucpw_change_mobile_code_bt.setEnabled(true);
                    ucpw_change_mobile_code_bt.setText("重新发送");
                    mMcountTimer.cancel();
                    break;

            }
        }
    }
}
