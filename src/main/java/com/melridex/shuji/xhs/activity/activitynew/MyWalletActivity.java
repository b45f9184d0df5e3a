/*
 * Fills a screen from two POST requests that both carry the stored token. The first response
 * yields a status whose values 1 to 5 each choose which panels and labels are visible and which
 * screen each button opens. The second yields coupon entries that are expanded by count into a
 * list that doesn't scroll itself. mMyWalletBean is the state shared between the first response
 * handler and the click listeners. Any listener that reads status does nothing until that field is
 * set.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.CompleteDepositActivity;
import com.melridex.shuji.xhs.activity.myactivity.PreDepositActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.WalletBalanceActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.adapter.CouponActivityAdapter3;
import com.melridex.shuji.xhs.bean.CouponListBean;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.MyWalletBean;
import com.melridex.shuji.xhs.upgrade.ExitPopuWindow;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.recyclerview_item_padding.SpacesItemDecoration;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView mBack_img;
    @BindView(R.id.action_text)
    TextView mAction_tv;
    @BindView(R.id.amw_qy_tv)
    TextView amw_qy_tv;
    @BindView(R.id.amw_rvs)
    RecyclerView mCoupon_rv;
    @BindView(R.id.amw_hint_tv)
    TextView amwHintTv;
    /**
     * Last parsed coupon response. It is written and read only in the second request's success
     * handler.
     */
    private CouponListBean mCouponListBean;
    /**
     * Last parsed response of the first request. It is null until that parse succeeds, and every
     * handler in clickEvents that reads status checks for null first. It is set even when code is
     * not 1.
     */
    private MyWalletBean mMyWalletBean;
    /**
     * The panels and labels from here down are switched per status in the first request's handler.
     */
    @BindView(R.id.amw_putong_vip_ll)
    LinearLayout amw_putong_vip_ll;
    @BindView(R.id.amw_chaoji_vip_ll)
    LinearLayout amw_chaoji_vip_ll;
    @BindView(R.id.amw_chaoji_vip_view)
    View amw_chaoji_vip_view;
    @BindView(R.id.amw_putong_vip_view)
    View amw_putong_vip_view;
    @BindView(R.id.amw_new_user_view)
    LinearLayout amw_new_user_view;
    @BindView(R.id.amw_putong_state_tv)
    TextView amw_putong_state_tv;
    @BindView(R.id.amw_chaoji_state_tv)
    TextView amw_chaoji_state_tv;
    @BindView(R.id.amw_open_vip_tv)
    TextView amw_open_vip_tv;
    @BindView(R.id.amw_userName_tv)
    TextView amw_userName_tv;
    @BindView(R.id.amw_wallet_tv)
    TextView amw_wallet_tv;
    @BindView(R.id.amw_gosuper_vip_tv)
    TextView amw_gosuper_vip_tv;
    @BindView(R.id.amw_iv)
    ImageView amw_iv;
    @BindView(R.id.amw_putong_go_vip_iv)
    ImageView amw_putong_go_vip_iv;
    @BindView(R.id.amw_chaoji_go_vip_iv)
    ImageView amw_chaoji_go_vip_iv;
    private String user_type;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet2);
        ButterKnife.bind(this);
        mAction_tv.setText("会员专享");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends two independent asynchronous requests whose responses may arrive in either order. The
     * wallet part and the coupon part of the screen are updated separately, and neither handler
     * reads the other's field.
     */
    @Override
    public void initDatas() {
        // Both requests send the token saved under "token" (an empty string when none is stored)
        // as User-Token, plus a fixed Device-Type header.
        OkGo.<String>post("https://api.bookshop.example//mifeng/mem/mem_wallet")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .execute(new DialogCallback(MyWalletActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lwcoupon");
                        try {
                            // Gson maps the whole body onto MyWalletBean, and msg, code and status
                            // are read from it below.
                            mMyWalletBean = new Gson().fromJson(s, MyWalletBean.class);
                            // The msg check runs before the code check. A body whose msg contains
                            // either fixed text shows the exit popup whatever its code, and the
                            // other views keep their layout defaults.
                            if (mMyWalletBean.msg.contains("Token不能为空") || mMyWalletBean.msg.contains("验证失败")) {
                                ExitPopuWindow exitPopuWindow = new ExitPopuWindow(MyWalletActivity.this);
                                // showAtLocation needs a view attached to this window to supply
                                // the window token. The root view with id activity_my_wallet2
                                // serves as that anchor, and the popup is centred on it.
                                exitPopuWindow.showAtLocation(MyWalletActivity.this.findViewById(R.id.activity_my_wallet2), Gravity.CENTER, 0, 0);
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                // Lowering the window alpha to 0.6 together with FLAG_DIM_BEHIND
                                // dims the activity behind the popup.
                                params.alpha = 0.6f;
                                getWindow().setAttributes(params);
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                //添加pop窗口关闭事件
                                exitPopuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // When the popup closes, alpha goes back to 1 so the
                                        // activity is drawn at full opacity again.
                                        WindowManager.LayoutParams params = getWindow().getAttributes();
                                        params.alpha = 1f;
                                        getWindow().setAttributes(params);
                                    }
                                });
                            } else {
                                // Only code 1 fills in the screen and attaches the amw_qy_tv and
                                // amw_wallet_tv listeners. Any other code leaves mMyWalletBean set
                                // but changes no views.
                                if (mMyWalletBean.code == 1) {
                                    // Name and avatar come from stored preferences, not from this
                                    // response. An empty stored nickname shows a fixed label
                                    // instead.
                                    String nickname = (String) SPUtils.get(MyWalletActivity.this, "user_nickname", "");
                                    String avatar = (String) SPUtils.get(MyWalletActivity.this, "avatar", "");
                                    if (!nickname.isEmpty()) {
                                        amw_userName_tv.setText(nickname);
                                    } else {
                                        amw_userName_tv.setText("未登录");
                                    }
                                    // With no stored avatar URL, Glide is not called and amw_iv
                                    // keeps the image from the layout. Otherwise the default head
                                    // drawable shows while loading and again if loading fails.
                                    if (!avatar.isEmpty()) {
                                        Glide.with(MyWalletActivity.this).load(avatar).asBitmap()
                                                .placeholder(R.drawable.personalcenter_headportrait)
                                                .error(R.drawable.personalcenter_headportrait)
                                                .into(new BitmapImageViewTarget(amw_iv) {
                                                    @Override
                                                    protected void setResource(Bitmap resource) {
                                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                                RoundedBitmapDrawableFactory.create(MyWalletActivity.this.getResources(), resource);
                                                        circularBitmapDrawable.setCircular(true);
                                                        amw_iv.setImageDrawable(circularBitmapDrawable);
                                                    }

                                                });
                                    }
                                    // Every branch sets the same eight visibilities. Status 1
                                    // shows the putong panel, divider and state label, and status
                                    // 5 shows the chaoji ones. Statuses 2, 3 and 4 hide both
                                    // panels and show the new-user view with amw_open_vip_tv
                                    // labelled for that status. amw_qy_tv is made visible only for
                                    // 1 and 5, and the other branches leave it as it was. A status
                                    // outside 1 to 5 changes no visibility.
                                    if (mMyWalletBean.status == 1) {
                                        amw_putong_state_tv.setVisibility(View.VISIBLE);
                                        amw_chaoji_state_tv.setVisibility(View.GONE);
                                        amw_open_vip_tv.setVisibility(View.GONE);
                                        amw_putong_vip_ll.setVisibility(View.VISIBLE);
                                        amw_putong_vip_view.setVisibility(View.VISIBLE);
                                        amw_chaoji_vip_ll.setVisibility(View.GONE);
                                        amw_chaoji_vip_view.setVisibility(View.GONE);
                                        amw_new_user_view.setVisibility(View.GONE);
                                        amw_qy_tv.setVisibility(View.VISIBLE);
                                    } else if (mMyWalletBean.status == 2) {
                                        amw_putong_state_tv.setVisibility(View.GONE);
                                        amw_chaoji_state_tv.setVisibility(View.GONE);
                                        amw_open_vip_tv.setVisibility(View.VISIBLE);
                                        amw_putong_vip_ll.setVisibility(View.GONE);
                                        amw_putong_vip_view.setVisibility(View.GONE);
                                        amw_chaoji_vip_ll.setVisibility(View.GONE);
                                        amw_chaoji_vip_view.setVisibility(View.GONE);
                                        amw_new_user_view.setVisibility(View.VISIBLE);
                                        amw_open_vip_tv.setText("去缴纳押金");
                                    } else if (mMyWalletBean.status == 3) {
                                        amw_putong_state_tv.setVisibility(View.GONE);
                                        amw_chaoji_state_tv.setVisibility(View.GONE);
                                        amw_open_vip_tv.setVisibility(View.VISIBLE);
                                        amw_putong_vip_ll.setVisibility(View.GONE);
                                        amw_putong_vip_view.setVisibility(View.GONE);
                                        amw_chaoji_vip_ll.setVisibility(View.GONE);
                                        amw_chaoji_vip_view.setVisibility(View.GONE);
                                        amw_new_user_view.setVisibility(View.VISIBLE);
                                        amw_open_vip_tv.setText("去认证");
                                    } else if (mMyWalletBean.status == 4) {
                                        amw_putong_state_tv.setVisibility(View.GONE);
                                        amw_chaoji_state_tv.setVisibility(View.GONE);
                                        amw_open_vip_tv.setVisibility(View.VISIBLE);
                                        amw_putong_vip_ll.setVisibility(View.GONE);
                                        amw_putong_vip_view.setVisibility(View.GONE);
                                        amw_chaoji_vip_ll.setVisibility(View.GONE);
                                        amw_chaoji_vip_view.setVisibility(View.GONE);
                                        amw_new_user_view.setVisibility(View.VISIBLE);
                                        amw_open_vip_tv.setText("退款中");
                                    } else if (mMyWalletBean.status == 5) {
                                        amw_putong_state_tv.setVisibility(View.GONE);
                                        amw_chaoji_state_tv.setVisibility(View.VISIBLE);
                                        amw_open_vip_tv.setVisibility(View.GONE);
                                        amw_putong_vip_ll.setVisibility(View.GONE);
                                        amw_putong_vip_view.setVisibility(View.GONE);
                                        amw_chaoji_vip_ll.setVisibility(View.VISIBLE);
                                        amw_chaoji_vip_view.setVisibility(View.VISIBLE);
                                        amw_new_user_view.setVisibility(View.GONE);
                                        amw_qy_tv.setVisibility(View.VISIBLE);
                                    }
                                    // Attached on every code-1 response, replacing any earlier
                                    // listener. Statuses 1 and 5 open CompleteDepositActivity, 2
                                    // opens SelectDepositActivity, 3 opens CertificationActivity
                                    // with "99" set to "99", and 4 only shows a toast.
                                    amw_qy_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mMyWalletBean != null) {
                                                if (mMyWalletBean.status == 1) {
                                                    // Here code is sent as a String, for example "1"
                                                    // built by appending an empty string. The status-2
                                                    // branch instead puts the int itself, so each target
                                                    // screen must read "code" with the matching getter.
                                                    startActivity(new Intent(MyWalletActivity.this, CompleteDepositActivity.class).putExtra("code", mMyWalletBean.status + ""));
                                                } else if (mMyWalletBean.status == 2) {
                                                    startActivity(new Intent(MyWalletActivity.this, SelectDepositActivity.class).putExtra("code", mMyWalletBean.status));
                                                } else if (mMyWalletBean.status == 3) {
                                                    startActivity(new Intent(MyWalletActivity.this, CertificationActivity.class).putExtra("code", mMyWalletBean.status + "").putExtra("99", "99"));
                                                } else if (mMyWalletBean.status == 4) {
                                                    Toast.makeText(MyWalletActivity.this, "退款中！", Toast.LENGTH_LONG).show();
                                                } else if (mMyWalletBean.status == 5) {
                                                    startActivity(new Intent(MyWalletActivity.this, CompleteDepositActivity.class).putExtra("code", mMyWalletBean.status + ""));
                                                }
                                            }
                                        }
                                    });
                                    // Only status 5 opens WalletBalanceActivity, passing the
                                    // status as the String "5" under vip_state. Every other status
                                    // gets a toast instead. This listener is attached only after
                                    // mMyWalletBean has been parsed, so it reads status without a
                                    // null check.
                                    amw_wallet_tv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (mMyWalletBean.status == 5) {
                                                startActivity(new Intent(MyWalletActivity.this, WalletBalanceActivity.class).putExtra("vip_state", mMyWalletBean.status + ""));
                                            } else {
                                                Toast.makeText(MyWalletActivity.this, "亲，仅对超级VIP用户开放哦！", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        L.e(e.getMessage() + "lwcouponerr");
                        T.showShort(MyWalletActivity.this, e.getMessage());
                    }
                });
        //获取用卷信息
        OkGo.<String>post("https://api.bookshop.example/mifeng/api/user_coupon")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("sssssss", s);
                        // The raw body is scanned for a code of 10001 or 0 before full parsing, so
                        // an error body is first read as ErrorBean. The handler returns early only
                        // if that msg holds one of the two texts the first request also checks.
                        // Any other body still goes on to be parsed as CouponListBean.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空") || errorBean.msg.contains("验证失败")) {
                                return;
                            }
                        }
                        mCouponListBean = new Gson().fromJson(s, CouponListBean.class);
                        // A null or empty data list shows the hint text in place of the list, and
                        // the adapter is not touched.
                        if (mCouponListBean.getData() == null || mCouponListBean.getData().size() == 0) {
                            amwHintTv.setVisibility(View.VISIBLE);
                            mCoupon_rv.setVisibility(View.GONE);
                        } else {
                            amwHintTv.setVisibility(View.GONE);
                            mCoupon_rv.setVisibility(View.VISIBLE);
                            // canScrollVertically returns false, so this layout manager never
                            // scrolls the RecyclerView's own content.
                            LinearLayoutManager manager = new LinearLayoutManager(MyWalletActivity.this, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            // Each entry is added num times, so there is one row per coupon held.
                            // For example, entry A with num "2" and entry B with num "1" give the
                            // list A, A, B of size 3. num is a String that is parsed on every
                            // inner pass, and a value of 0 adds no row for that entry.
                            int length = mCouponListBean.getData().size();
                            List<CouponListBean.DataBean> couponListBeans = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                Log.e("#####-----", mCouponListBean.getData().get(i).getNum() + "");
                                for (int j = 0; j < Integer.parseInt(mCouponListBean.getData().get(i).getNum()); j++) {
                                    Log.e("#####-----", mCouponListBean.getData().get(i).getType() + "");
                                    couponListBeans.add(mCouponListBean.getData().get(i));
                                }
                            }
                            Log.e("#####-----", couponListBeans.size() + "");
                            // The adapter gets the expanded list, not getData(), so its item count
                            // is the sum of every num.
                            CouponActivityAdapter3 couponActivityAdapter3 = new CouponActivityAdapter3(MyWalletActivity.this, couponListBeans);
                            // The decoration, the layout manager and the adapter are all set here,
                            // after the expanded list has been built.
                            mCoupon_rv.addItemDecoration(new SpacesItemDecoration(28));
                            mCoupon_rv.setLayoutManager(manager);
                            mCoupon_rv.setAdapter(couponActivityAdapter3);

                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Only the base DialogCallback handling runs, so the hint and list views
                        // keep their layout state.
                        super.onError(call, response, e);

                    }
                });
    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Same routing as the amw_qy_tv listener, except that status 2 sends no extra and status 3
        // sends no "99" extra.
        amw_open_vip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMyWalletBean != null) {
                    if (mMyWalletBean.status == 1) {
                        startActivity(new Intent(MyWalletActivity.this, CompleteDepositActivity.class).putExtra("code", mMyWalletBean.status + ""));
                    } else if (mMyWalletBean.status == 2) {
                        startActivity(new Intent(MyWalletActivity.this, SelectDepositActivity.class));
                    } else if (mMyWalletBean.status == 3) {
                        startActivity(new Intent(MyWalletActivity.this, CertificationActivity.class).putExtra("code", mMyWalletBean.status + ""));
                    } else if (mMyWalletBean.status == 4) {
                        Toast.makeText(MyWalletActivity.this, "退款中！", Toast.LENGTH_LONG).show();
                    } else if (mMyWalletBean.status == 5) {
                        startActivity(new Intent(MyWalletActivity.this, CompleteDepositActivity.class).putExtra("code", mMyWalletBean.status + ""));
                    }
                }
            }
        });
        // Opens PreDepositActivity with "99" set to "100", regardless of status or whether any
        // response has arrived.
        amw_gosuper_vip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyWalletActivity.this, PreDepositActivity.class).putExtra("99", "100"));
            }
        });
        // Only statuses 2, 3 and 4 react, and 1 and 5 do nothing. The status-3 branch sends "199"
        // under "99", which is its only difference from the amw_putong_go_vip_iv listener below.
        amw_chaoji_go_vip_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMyWalletBean != null) {
                    if (mMyWalletBean.status == 2) {
                        startActivity(new Intent(MyWalletActivity.this, SelectDepositActivity.class).putExtra("code", mMyWalletBean.status));
                    } else if (mMyWalletBean.status == 3) {
                        startActivity(new Intent(MyWalletActivity.this, CertificationActivity.class).putExtra("code", mMyWalletBean.status + "").putExtra("99", "199"));
                    } else if (mMyWalletBean.status == 4) {
                        Toast.makeText(MyWalletActivity.this, "退款中，请等待星河人员处理", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        amw_putong_go_vip_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the chaoji handler above, except that status 3 sends "99" under "99".
                if (mMyWalletBean != null) {
                    if (mMyWalletBean.status == 2) {
                        startActivity(new Intent(MyWalletActivity.this, SelectDepositActivity.class).putExtra("code", mMyWalletBean.status));
                    } else if (mMyWalletBean.status == 3) {
                        startActivity(new Intent(MyWalletActivity.this, CertificationActivity.class).putExtra("code", mMyWalletBean.status + "").putExtra("99", "99"));
                    } else if (mMyWalletBean.status == 4) {
                        Toast.makeText(MyWalletActivity.this, "退款中，请等待星河人员处理", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Reads the stored token as text, with "" when none is saved. An empty value shows a
     * BottomDialogFragment built with 1 and tagged with the fragment's class name.
     */
    private void showBottomDialogIfNoToken() {
        String token = SPUtils.get(this, "token", "").toString();
        if (token == null || "".equals(token)) {
            BottomDialogFragment fragment = new BottomDialogFragment(1);
            fragment.show(this.getSupportFragmentManager(), BottomDialogFragment.class.getName());
        }

    }
}
