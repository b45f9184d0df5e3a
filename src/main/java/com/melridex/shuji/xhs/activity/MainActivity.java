/*
 * Runs the main tabbed screen: four fragments share one container, and one is shown at a time by
 * hiding the other three, with a RadioGroup choosing which. During view setup it stores itself in
 * a static field, starts fetching an IM token when a login token is stored, initialises the
 * upgrade manager and picks the starting tab from Intent extras. The token request posts the
 * stored user fields, parses the reply into a bean and connects the IM client only from the main
 * process. Back presses go through a two-press exit check.
 */
package com.melridex.shuji.xhs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.application.MyApplication;
import com.melridex.shuji.xhs.bean.RyBean;
import com.melridex.shuji.xhs.fragment.GzMapFragment;
import com.melridex.shuji.xhs.fragment.IndexTcFragment;
import com.melridex.shuji.xhs.fragment.MyFragment;
import com.melridex.shuji.xhs.fragment.OrderFragment;
import com.melridex.shuji.xhs.upgrade.AppUpgradeManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.Call;
import okhttp3.Response;

public class MainActivity extends BaseActivity {
    /**
     * Set to the newest instance in initViews so other classes can reach this activity statically.
     */
    public static MainActivity instance;
    private RadioGroup mRg;
    private RadioButton mborrowbt;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always show it.
     */
    private long mExitTime = 0;
    private FrameLayout mContainer;
    private IndexTcFragment mBorrowBookFragment;
    private GzMapFragment mBookKuFragment;
    private OrderFragment mRentBookFragment;
    private MyFragment mMyFragment;
    private boolean chectUpdate = true;
    /**
     * Last token response parsed in GetRongToken.
     */
    private RyBean data;

    @Override
    public void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_main);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        instance = this;
        // 连接融云
        GetRongToken();

        //检查版本更新
        AppUpgradeManager.getInstance().init(this);

        mContainer = (FrameLayout) this.findViewById(R.id.fl_main_container);
        mborrowbt = (RadioButton) this.findViewById(R.id.rb_borrow);
        mRg = (RadioGroup) this.findViewById(R.id.rg_main);


        Intent intent = getIntent();
        // Extras choose the starting tab and are checked in this order: orderpage equal to
        // orderpage opens the order tab, registerok equal to ok opens the my tab, and everything
        // else, including ordercomplete, opens the borrow tab.
        if (intent != null) {
           String orderpage = intent.getStringExtra("orderpage");
            String ordercomplete = intent.getStringExtra("ordercomplete");
            String registerok = intent.getStringExtra("registerok");


            if (orderpage != null && orderpage.equals("orderpage")) {
                initOrder(savedInstanceState);
            } else if(registerok != null && registerok.equals("ok")){
                initMy(savedInstanceState);
            } else if(ordercomplete != null && ordercomplete.equals("ordercomplete")){
                init(savedInstanceState);
            } else {
                init(savedInstanceState);
            }

        } else {
            init(savedInstanceState);
        }

    }

    /**
     * Same setup as init, except that it checks the my radio button and shows the my fragment.
     */
    private void initMy(Bundle savedInstanceState) {
        // If any of the four is null, all four are created anew, so the fields form one matching
        // set before the transaction.
        if (mBorrowBookFragment == null || mBookKuFragment == null || mMyFragment == null || mRentBookFragment == null) {
            mBorrowBookFragment = new IndexTcFragment();
            mBookKuFragment = new GzMapFragment();
            mMyFragment = new MyFragment();
            mRentBookFragment = new OrderFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A null bundle means a fresh start, so the fragments are added under fixed tags. After
        // recreation the manager has already restored fragments under those tags, and adding them
        // again would stack duplicates in the container.
        if (savedInstanceState == null) {
            if (!mBorrowBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBorrowBookFragment, "borrow");
            }
            if (!mBookKuFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBookKuFragment, "ku");
            }
            if (!mMyFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mMyFragment, "my");
            }
            if (!mRentBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mRentBookFragment, "order");
            }
        } else {
            // Replaces the instances just created with the restored ones, so the hide and show
            // calls below act on fragments actually in the container.
            mBorrowBookFragment = (IndexTcFragment) getSupportFragmentManager().findFragmentByTag("borrow");
            mBookKuFragment = (GzMapFragment) getSupportFragmentManager().findFragmentByTag("ku");
            mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
            mRentBookFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        }
        mRg.check(R.id.rb_my);
        ft.hide(mRentBookFragment);
        ft.hide(mBorrowBookFragment);
        ft.hide(mBookKuFragment);
        ft.show(mMyFragment);
        // Unlike commit, this does not throw if the activity state was already saved; in that case
        // the change can be lost on restore.
        ft.commitAllowingStateLoss();
    }
    /**
     * Same setup as init, except that it checks the rent radio button and shows the order
     * fragment.
     */
    private void initOrder(Bundle savedInstanceState) {
        if (mBorrowBookFragment == null || mBookKuFragment == null || mMyFragment == null || mRentBookFragment == null) {
            mBorrowBookFragment = new IndexTcFragment();
            mBookKuFragment = new GzMapFragment();
            mMyFragment = new MyFragment();
            mRentBookFragment = new OrderFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (savedInstanceState == null) {
            if (!mBorrowBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBorrowBookFragment, "borrow");
            }
            if (!mBookKuFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBookKuFragment, "ku");
            }
            if (!mMyFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mMyFragment, "my");
            }
            if (!mRentBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mRentBookFragment, "order");
            }
        } else {
            mBorrowBookFragment = (IndexTcFragment) getSupportFragmentManager().findFragmentByTag("borrow");
            mBookKuFragment = (GzMapFragment) getSupportFragmentManager().findFragmentByTag("ku");
            mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
            mRentBookFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        }
        mRg.check(R.id.rb_rent);
        ft.hide(mBookKuFragment);
        ft.hide(mBorrowBookFragment);
        ft.hide(mMyFragment);
        ft.show(mRentBookFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Default start: builds or restores the four fragments and shows the borrow fragment; unlike
     * the other two setups, it does not call mRg.check itself.
     */
    private void init(Bundle savedInstanceState) {

        if (mBorrowBookFragment == null || mBookKuFragment == null || mMyFragment == null || mRentBookFragment == null) {
            mBorrowBookFragment = new IndexTcFragment();
            mBookKuFragment = new GzMapFragment();
            mMyFragment = new MyFragment();
            mRentBookFragment = new OrderFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (savedInstanceState == null) {
            if (!mBorrowBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBorrowBookFragment, "borrow");
            }
            if (!mBookKuFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mBookKuFragment, "ku");
            }
            if (!mMyFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mMyFragment, "my");
            }
            if (!mRentBookFragment.isAdded()) {
                ft.add(R.id.fl_main_container, mRentBookFragment, "order");
            }
        } else {
            mBorrowBookFragment = (IndexTcFragment) getSupportFragmentManager().findFragmentByTag("borrow");
            mBookKuFragment = (GzMapFragment) getSupportFragmentManager().findFragmentByTag("ku");
            mMyFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag("my");
            mRentBookFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
        }
        ft.hide(mRentBookFragment);
        ft.hide(mBookKuFragment);
        ft.hide(mMyFragment);
        ft.show(mBorrowBookFragment);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {


        // Maps each checked radio id to the matching switch method and ignores any other id. The
        // switches assume an init method has already filled all four fragment fields.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_borrow:
                        switchBorrowFragment();
                        break;
                    case R.id.rb_book_ku:
                        switchBookKuFragment();
                        break;
                    case R.id.rb_rent:
                        switchOrderFragment();
                        break;
                    case R.id.rb_my:
                        switchMyFragment();
                        break;
                }
            }
        });


    }

    /**
     * Each switch method hides the other three fragments and shows one in a single transaction. It
     * uses commit, which throws if called after the activity state is saved.
     */
    private void switchBorrowFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mRentBookFragment);
        ft.hide(mMyFragment);
        ft.hide(mBookKuFragment);
        ft.show(mBorrowBookFragment);
        ft.commit();
    }

    /**
     * Public, unlike the other switches, so code outside this class can show this fragment; it
     * does not update the radio buttons.
     */
    public void switchBookKuFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mRentBookFragment);
        ft.hide(mMyFragment);
        ft.hide(mBorrowBookFragment);
        ft.show(mBookKuFragment);
        ft.commit();
    }

    private void switchOrderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mBorrowBookFragment);
        ft.hide(mBookKuFragment);
        ft.hide(mMyFragment);
        ft.show(mRentBookFragment);
        ft.commit();
    }

    private void switchMyFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(mRentBookFragment);
        ft.hide(mBorrowBookFragment);
        ft.hide(mBookKuFragment);
        ft.show(mMyFragment);
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to exit, so the default back handling never
        // finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Two back presses within 2000 ms exit. Example: a press at t=10000 shows the prompt and
     * stores 10000; a press at 11500 differs by 1500, not over 2000, so killAll runs; a press at
     * 13000 would instead differ by 3000, show the prompt again and store 13000.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else
            killAll();
    }

    /**
     * Returns at once when no login token is stored. Otherwise it posts the stored avatar, user id
     * and nickname with the login token as a header, and on success hands the parsed IM token to
     * connect.
     */
    public void GetRongToken() {
        // SPUtils.get returns an Object, so equals against the empty default is the test for a
        // missing token.
        if (SPUtils.get(this, "token", "").equals("")) {
            return;
        }
        String userName = (String) SPUtils.get(this, "user_nickname", "");
        String newPortrait = (String) SPUtils.get(this, "avatar", "");
        String userId = (String) SPUtils.get(this, "user_id", "");
        OkGo.post("https://app.example/mifeng/rong_cloud/getToken")
                .headers("Device-Type", "android")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .params("avatar", newPortrait)
                .params("user_id", userId)
                .params("user_nickname", userName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Kept in a field; the null check skips connecting when the body parses to
                        // no object.
                        data = new Gson().fromJson(s, RyBean.class);
                        if (data != null) {
                            connect(data.getToken());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Errors are told apart by the exception's text: a connect failure and a
                        // socket timeout get fixed network messages, and anything else is shown
                        // with its raw text.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(MainActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(MainActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(MainActivity.this, "onError=====" + e.toString());
                        }
                    }
                });


    }

    /**
     * <p>连接融云服务器，仅在当前进程为应用主进程时进行。</p>
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */
    private void connect(String token) {

        // Compares the package name with the current process name; the two match in the app's
        // default process.
        if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {

            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误。
                 */
                @Override
                public void onTokenIncorrect() {

                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // Saves the user id the IM server reports under the rongyun_name key.
                    SPUtils.put(getApplicationContext(), "rongyun_name", userid);
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

}
