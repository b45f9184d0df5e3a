/*
 * Shows the signed-in user's profile and lets each field be edited. initViews binds the views and
 * builds the birthday picker; clickEvents and the network callbacks use those views and pvTime, so
 * initViews must run first. initDatas posts the stored token to the profile endpoint and fills the
 * value TextViews from the parsed PersonnalMessageBean. Nickname, signature, mobile and avatar are
 * edited in separate activities that report back through onActivityResult by request code 0 to 3.
 * Sex and birthday are posted to the server directly from a dialog or picker. Leaving posts a
 * sticky RefreshLogin, and logging out clears stored session keys and restarts at MainActivity.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.library.base.BaseActivity;
import com.example.library.base.BaseSlideBarActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.PersonnalMessageBean;
import com.melridex.shuji.xhs.bean.RefreshLogin;
import com.melridex.shuji.xhs.upgrade.ExitPopuWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserMessageActivity extends BaseActivity {

    private ImageView mImageView;
    private TextView mAction_text;
    /**
     * The two sex labels. Their indexes are shared by the sex dialog, the "sex" value saved in
     * SPUtils and mChange_sex, so index 0 and index 1 must keep this order.
     */
    private List<String> list = new ArrayList<>();
    private Button mExit;

    /**
     * Row icons. Each one opens the same editor or dialog as the matching mChange_* value view, so
     * a field can be edited by tapping either one.
     */
    private ImageView mUser_icon;
    private ImageView mUser_nicheng;
    private ImageView mUser_sign;
    private ImageView mUser_mobile;
    private ImageView mUser_sex;
    private ImageView mUser_birth;
    private ImageView mUser_certification;

    private ImageView mChange_icon;
    private TextView mChange_nick;
    private TextView mChange_sign;
    private TextView mChange_mobile;
    private TextView mChange_sex;
    private TextView mChange_birth;
    private TextView mChange_certification;

    private TimePickerView pvTime;
    /**
     * Last profile parsed in initDatas. It stays null until a response without code 10001 or 0
     * arrives, which is why the avatar click checks it before reading the image URL.
     */
    private PersonnalMessageBean mPersonnalMessageBean;
    private PersonnalMessageBean mMPersonnalMessageBean;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
        mImageView=findViewById(R.id.back_img);
        mImageView.setVisibility(View.VISIBLE);
        mAction_text=findViewById(R.id.action_text);
        mAction_text.setText("个人信息");

        mExit=findViewById(R.id.user_message_exit);

        mUser_icon=findViewById(R.id.user_icon);
        mUser_nicheng=findViewById(R.id.user_nicheng);
        mUser_sign=findViewById(R.id.user_sign);
        mUser_mobile=findViewById(R.id.user_mobile);
        mUser_sex=findViewById(R.id.user_sex);
        mUser_birth=findViewById(R.id.user_birth);
        mUser_certification=findViewById(R.id.user_certification);

        mChange_icon=findViewById(R.id.change_icon);
        mChange_nick=findViewById(R.id.change_nick);
        mChange_sign=findViewById(R.id.change_sign);
        mChange_mobile=findViewById(R.id.change_mobile);
        mChange_sex=findViewById(R.id.change_sex);
        mChange_birth=findViewById(R.id.change_birth);
        mChange_certification=findViewById(R.id.change_certification);

        // Added once here, so the list holds exactly index 0 = 男 and index 1 = 女.
        list.add("男");
        list.add("女");

        // Builds pvTime now so that the birthday clicks wired in clickEvents find a picker ready
        // to show.
        initTimePicker();

    }



    @Override
    public void initDatas() {
        // The session token saved in SPUtils goes in the User-Token header. If no token is stored,
        // the empty default is sent, and the server's reply leads into the token-error branch
        // below.
        PostRequest request = OkGo.post("https://app.example//mifeng/mem/my_member_msg").headers("User-Token", (String) SPUtils.get(this, "token", "")).headers("Device-Type", "android");
        request.execute(new DialogCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {

                L.e(s+"lw");
                // The body is checked by substring before any parsing. A body holding code 10001
                // or code 0 is read as an ErrorBean, and every other body is read as profile data.
                if (s.contains("\"code\":10001")||s.contains("\"code\":0")){

                    Gson gson = new Gson();
                    ErrorBean errorBean = gson.fromJson(s, ErrorBean.class);
                    // Only these two messages, token empty or verification failed, open the exit
                    // popup. Other error messages under those codes are dropped without any change
                    // to the screen.
                    if (errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")){
                        final ExitPopuWindow menuWindow = new ExitPopuWindow(UserMessageActivity.this);
                        menuWindow.showAtLocation(findViewById(R.id.activity_user_message), Gravity.CENTER, 0, 0);
                        // Drops the activity window's alpha to 0.6 so the popup stands out. The
                        // dismiss listener below puts it back to 1, and without it the screen
                        // would stay faded after the popup closes.
                        WindowManager.LayoutParams lp=getWindow().getAttributes();
                        lp.alpha=0.6f;
                        getWindow().setAttributes(lp);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        //添加pop窗口关闭事件
                        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowManager.LayoutParams lp=getWindow().getAttributes();
                                lp.alpha=1f;
                                getWindow().setAttributes(lp);
                            }
                        });

                    }

                }else {
                    Gson gson = new Gson();
                    mPersonnalMessageBean =gson.fromJson(s, PersonnalMessageBean.class);
                    L.e(mPersonnalMessageBean.msg+"lw");
                    L.e(mPersonnalMessageBean.data.avatar+"ffffffffffffffffff");
                    // Loads the avatar URL as a bitmap, centre-cropped, and uses the default
                    // head-portrait drawable when loading fails. The application context ties the
                    // request to the app rather than to this activity.
                    Glide.with(getApplicationContext())
                            .load(mPersonnalMessageBean.data.avatar)
                            .asBitmap()
                            .centerCrop()
                            .error(R.drawable.personalcenter_headportrait)
                            .into(new BitmapImageViewTarget(mChange_icon) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    circularBitmapDrawable.setCircular(true);
                                    mChange_icon.setImageDrawable(circularBitmapDrawable);
                                }
                            });
                    // username is cast to String, so it is guarded against null. The other text
                    // fields are passed to setText without a check.
                    if (mPersonnalMessageBean.data.username!=null){
                        mChange_nick.setText((String) mPersonnalMessageBean.data.username);
                    }
                    mChange_sign.setText(mPersonnalMessageBean.data.signature);
                    mChange_mobile.setText(mPersonnalMessageBean.data.mobile);
                    mChange_sex.setText(mPersonnalMessageBean.data.sex);
                    mChange_birth.setText(mPersonnalMessageBean.data.birthday);
                    // The boolean type field picks between the two certification labels.
                    if (mPersonnalMessageBean.data.type){
                        mChange_certification.setText("已认证");
                    }else {
                        mChange_certification.setText("未认证");
                    }
                }
            }



            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
               L.e(e.getMessage()+"lw");
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RefreshLogin event){
        // Reloads the whole profile only when the event carries exactly this literal. Any other
        // RefreshLogin value is ignored here.
        if (event.getLogin().equals("回传头像1")){
            initDatas();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Posts RefreshLogin with "true" as a sticky event, so a subscriber that registers
            // after this screen closes still receives it. The back-arrow click in clickEvents does
            // the same steps.
            RefreshLogin refreshLogin =new RefreshLogin();
            refreshLogin.setLogin("true");
            EventBus.getDefault().postSticky(refreshLogin);
            finish();
            overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
            // Back is handled here in full: finish and the pop_in/pop_out transition run, and the
            // key is not passed to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickEvents() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshLogin refreshLogin =new RefreshLogin();
                refreshLogin.setLogin("true");
                EventBus.getDefault().postSticky(refreshLogin);
                finish();
                overridePendingTransition(R.anim.pop_in,R.anim.pop_out);

            }
        });

        // Opens the avatar editor with request code 0 and no image URL, while the mChange_icon
        // click below passes the current URL.
        mUser_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserMessageActivity.this, ChangeHeaderActivity.class);
                startActivityForResult(intent,0);

            }
        });
        mChange_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMessageActivity.this, ChangeHeaderActivity.class);
                // The URL is added only after a profile has loaded, because mPersonnalMessageBean
                // is null before that.
                if (mPersonnalMessageBean!=null){
                    intent.putExtra("imgurl", mPersonnalMessageBean.data.avatar);
                }
                UserMessageActivity.this.startActivityForResult(intent, 0);
            }
        });

        mUser_nicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserMessageActivity.this, ChangeNickActivity.class);
                // Passes the nickname as now shown so the editor can start from it. The reply
                // comes back under request code 1.
                intent.putExtra("nick",mChange_nick.getText().toString());
                startActivityForResult(intent,1);
            }
        });
        mChange_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMessageActivity.this, ChangeNickActivity.class);
                intent.putExtra("nick", mChange_nick.getText().toString());
                UserMessageActivity.this.startActivityForResult(intent, 1);
            }
        });

        mUser_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserMessageActivity.this, ChangeSignActivity.class);
                // Passes the current signature. The edited text comes back under request code 2.
                intent.putExtra("sign",mChange_sign.getText().toString());
                startActivityForResult(intent,2);
            }
        });
        mChange_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMessageActivity.this, ChangeSignActivity.class);
                intent.putExtra("sign", mChange_sign.getText().toString());
                UserMessageActivity.this.startActivityForResult(intent, 2);
            }
        });

        mUser_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile editor receives no current value. The new number comes back under
                // request code 3.
                Intent intent=new Intent(UserMessageActivity.this, ChangeMobileActivity.class);
                startActivityForResult(intent,3);
            }
        });
        mChange_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserMessageActivity.this, ChangeMobileActivity.class);
                UserMessageActivity.this.startActivityForResult(intent, 3);
            }
        });

        mUser_sex.setOnClickListener(new View.OnClickListener() {
            private String mSex;

            @Override
            public void onClick(View view) {
                // Reads the saved index so the dialog preselects the last choice, and falls back
                // to "0" when nothing is stored. The stored value must be a numeric string,
                // because Integer.parseInt below throws on anything else.
                if (SPUtils.get(UserMessageActivity.this, "sex", "") != null && !(TextUtils.isEmpty((String) SPUtils.get(UserMessageActivity.this, "sex", "")))) {
                    mSex = (String) SPUtils.get(UserMessageActivity.this, "sex", "");
                } else {
                    mSex = "0";
                }

                new MaterialDialog.Builder(UserMessageActivity.this)
                        .title("选择性别")
                        .items(list)
                        .itemsCallbackSingleChoice(Integer.parseInt(mSex), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                                PostRequest request = OkGo.post("https://app.example//mifeng/mem/mem_sex")
                                        .headers("Device-Type", "android")
                                        .headers("User-Token", (String) SPUtils.get(UserMessageActivity.this, "token", ""))
                                        .params("sex", which+1);
                                request.execute(new DialogCallback(UserMessageActivity.this) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        // A reply with code 10001 or 0 leaves both the stored
                                        // index and the label as they were. Only other replies
                                        // update them.
                                        if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                                            return;
                                        }
                                        SPUtils.put(UserMessageActivity.this, "sex", "" + which);
                                        mChange_sex.setText(list.get(which));
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        T.showShort(UserMessageActivity.this,e.getMessage());
                                    }
                                });
                                // Returning false from onSelection, as the material-dialogs API
                                // defines it, does not keep the radio selection. The request has
                                // already been sent at this point.
                                return false;
                            }
                        })
                        .positiveText("确定")
                        .positiveColor(Color.parseColor("#f23030"))
                        .negativeText("取消")
                        .positiveColor(Color.parseColor("#f23030"))
                        .show();
            }

        });
        mChange_sex.setOnClickListener(new View.OnClickListener() {
            private String mSex;

            @Override
            public void onClick(View view) {
                // Same logic as the mUser_sex listener: preselect the saved index, or 0 when none
                // is stored.
                if (SPUtils.get(UserMessageActivity.this, "sex", "") != null && !(TextUtils.isEmpty((String) SPUtils.get(UserMessageActivity.this, "sex", "")))) {
                    mSex = (String) SPUtils.get(UserMessageActivity.this, "sex", "");
                } else {
                    mSex = "0";
                }

                new MaterialDialog.Builder(UserMessageActivity.this)
                        .title("选择性别")
                        .items(list)
                        .itemsCallbackSingleChoice(Integer.parseInt(mSex), new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                                // Sends which + 1 to the server and, when the reply is accepted,
                                // saves which as the local index, the same as the row-icon
                                // listener.
                                PostRequest request = OkGo.post("https://app.example//mifeng/mem/mem_sex")
                                        .headers("Device-Type", "android")
                                        .headers("User-Token", (String) SPUtils.get(UserMessageActivity.this, "token", ""))
                                        .params("sex", which+1);
                                request.execute(new DialogCallback(UserMessageActivity.this) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                                            return;
                                        }
                                        SPUtils.put(UserMessageActivity.this, "sex", "" + which);
                                        mChange_sex.setText(list.get(which));
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        T.showShort(UserMessageActivity.this,e.getMessage());
                                    }
                                });
                                return false;
                            }
                        })
                        .positiveText("确定")
                        .positiveColor(Color.parseColor("#f23030"))
                        .negativeText("取消")
                        .positiveColor(Color.parseColor("#f23030"))
                        .show();
            }

        });

        mUser_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes mChange_birth as the view for this showing. onTimeSelect gets it back as
                // v and writes the confirmed date into it.
                pvTime.show(mChange_birth, true);
            }
        });

        mChange_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call as the row icon, so both taps update the same TextView.
                pvTime.show(mChange_birth, true);
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout removes the token, user type, avatar and rongyun_name keys, so a later
                // initDatas sends an empty token.
                SPUtils.remove(UserMessageActivity.this,"token");
                SPUtils.remove(UserMessageActivity.this,"User_type");
                SPUtils.remove(UserMessageActivity.this,"avatar");
                SPUtils.remove(UserMessageActivity.this,"rongyun_name");
                // Closes activities through killAll and then every BaseSlideBarActivity, and only
                // then starts MainActivity, so the user lands there with the others closed.
                killAll();
                for (BaseSlideBarActivity a : BaseSlideBarActivity.getActivities()) {
                    a.finish();
                }
                startActivity(new Intent(UserMessageActivity.this, MainActivity.class));

            }
        });

    }

    private void initTimePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 1 is February and the earliest selectable date is 1
        // February 1900. endDate is left at the current moment, so future birthdays cannot be
        // picked.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();

        // Built once and reused for every birthday tap. The listener gets the view passed to
        // pvTime.show, which is mChange_birth in both callers.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            private TextView mBtn;

            @Override
            public void onTimeSelect(final Date date, View v) {//选中事件回调
                // Cast to TextView because both show calls pass a TextView. The reference is kept
                // in a field so the response callback can set the text later.
                mBtn = (TextView) v;



                // Posts the chosen date as yyyy-MM-dd, for example 1990-05-03. The label changes
                // only after the server's reply is accepted.
                PostRequest request = OkGo.post("https://app.example//mifeng/mem/mem_birthday")
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(UserMessageActivity.this, "token", ""))
                        .params("birthday", getTime(date));
                request.execute(new DialogCallback(UserMessageActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Same substring test as the other updates: code 10001 or code 0 leaves
                        // the shown birthday unchanged.
                        if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                            return;
                        }
                        mBtn.setText(getTime(date));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(true)
                .setOutSideCancelable(false)

                .build();
    }

    private String getTime(Date date) {
        // Builds a new formatter on each call. The pattern gives zero-padded output, so 3 May 1990
        // becomes 1990-05-03.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when the editor returned an Intent. Each request code matches
        // the one passed to startActivityForResult in clickEvents.
        if (data != null) {

            // For the avatar, the whole profile is fetched again through initDatas, so the image
            // shown comes from the server rather than from the returned extra.
            if (requestCode == 0) {//修改头像回传
                String imgurl = data.getStringExtra("imgurl");
                initDatas();
            } else if (requestCode == 1) {
                String nick = data.getStringExtra("nick");
                // Nickname, signature and mobile results are written straight into their TextViews
                // without a new request to the server.
                mChange_nick.setText(nick);
            } else if (requestCode ==2) {
                String sign = data.getStringExtra("sign");
                mChange_sign.setText(sign);
            } else if (requestCode ==3) {
                String mobile = data.getStringExtra("mobile");
                mChange_mobile.setText(mobile);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();



    }


}
