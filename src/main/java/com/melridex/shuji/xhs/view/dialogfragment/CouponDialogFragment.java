/*
 * Bottom-sheet dialog for choosing coupons. On bind it expands each coupon entry into one row per
 * unit and wires the close and confirm buttons. Item clicks toggle a row's select flag on the
 * shared couponRows list and move index by one. A click is refused when an already selected row
 * has a different id. Confirm collects the selected row positions and posts them as a sticky
 * CouponModel, with index and the last selected row's name and cid, then dismisses.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.adapter.orderadapter.coupon_adapter.Coupon_List_Adapter;
import com.melridex.shuji.xhs.bean.order.OfoWaitPayBean;
import com.melridex.shuji.xhs.eventbusmodel.CouponModel;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog;
import com.melridex.shuji.xhs.view.recyclerview_item_padding.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类详情：优惠券选择界面
 */

@SuppressLint("ValidFragment")
public class CouponDialogFragment extends BaseBottomDialog implements View.OnClickListener, Coupon_List_Adapter.OnItemClickListener {
    @BindView(R.id.cbl_rv)
    RecyclerView recyclerView;
    /**
     * Built in initView over couponRows and notified after every accepted toggle.
     */
    Coupon_List_Adapter adapter;
    @BindView(R.id.cbl_tv)
    TextView cbl_tv;
    /**
     * Entries as passed in; each carries a numeric-string count that initView expands into rows.
     */
    private List<OfoWaitPayBean.DataBean.CouponBean> mCouponListBean;
    /**
     * Starts at the num constructor argument and moves by one on each select or deselect. It is
     * sent as the model's num and used in the money check.
     */
    private int index = 0;
    private boolean editorStatus = false;
    /**
     * True until the over-count notice has been shown. It then stays false, so the notice appears
     * at most once per instance.
     */
    private boolean isFlag = true;
    private int num;
    private int num2;
    private OfoWaitPayBean.DataBean.CouponBean clickedCoupon;
    /**
     * cid and name of the last selected row found on confirm; left unchanged when nothing is
     * selected.
     */
    String cId;
    String jName;
    /**
     * The incoming list is handed to the adapter; confirm replaces it with the selected row
     * positions.
     */
    ArrayList<Integer> list;
    /**
     * Amount string, parsed with Double.parseDouble on each item click.
     */
    String money;
    @BindView(R.id.cbl_close_iv)
    ImageView imageView;
    OfoWaitPayBean.DataBean.CouponBean dataBean;
    List<OfoWaitPayBean.DataBean.CouponBean> couponRows;

    /**
     * No-argument constructor: empty coupons, a count of zero, empty positions and null money.
     */
    public CouponDialogFragment() {
        this(new ArrayList<OfoWaitPayBean.DataBean.CouponBean>(), 0, new ArrayList<Integer>(), null);
    }

    @SuppressLint("ValidFragment")
    public CouponDialogFragment(List<OfoWaitPayBean.DataBean.CouponBean> mCouponListBean, int num, ArrayList<Integer> list, String money) {
        this.mCouponListBean = mCouponListBean;
        this.index = num;
        this.list = list;
        this.money = money;
    }

    private void initView(View view) {
        int size = mCouponListBean.size();
        couponRows = new ArrayList<>();
        for (int j = 0; j < size; j++) {
            // Repeats each entry getNum() times; e.g. num "3" yields three rows sharing id and
            // cid. A non-numeric num throws NumberFormatException.
            for (int a = 0; a < Integer.parseInt(mCouponListBean.get(j).getNum()); a++) {
                dataBean = new OfoWaitPayBean.DataBean.CouponBean();
                dataBean.setCoupon_name(mCouponListBean.get(j).getCoupon_name());
                dataBean.setCreate_time(mCouponListBean.get(j).getCreate_time());
                dataBean.setExpire_time(mCouponListBean.get(j).getExpire_time());
                dataBean.setCid(mCouponListBean.get(j).getCid());
                dataBean.setId(mCouponListBean.get(j).getId());
                // Any type other than "2", null included, is stored as "1".
                String type = mCouponListBean.get(j).getType();
                if ("2".equals(type)) {
                    dataBean.setType(mCouponListBean.get(j).getType());
                } else {
                    dataBean.setType("1");
                }
                dataBean.setSelect(mCouponListBean.get(j).getSelect());
                couponRows.add(dataBean);
            }
        }
        // The adapter reads the same couponRows, so selection flags set in onItemClickListener
        // are the ones read on confirm.
        adapter = new Coupon_List_Adapter(getContext(), couponRows, list);
        recyclerView.addItemDecoration(new SpacesItemDecoration(28));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    void Click() {
        imageView.setOnClickListener(this);
        cbl_tv.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.coupon_bottom_layout;
    }

    @Override
    public void bindView(View v) {
        // Binding must come before initView and Click, which use the injected fields.
        ButterKnife.bind(this, v);
        initView(v);
        Click();
    }

    public void Close() {
        // Skips dismiss once the fragment is detached.
        if (!isDetached()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbl_close_iv:
                Close();
                break;
            case R.id.cbl_tv:
                //发送选中的优惠券数量
                list = new ArrayList<Integer>();
                if (list.size() != 0) {
                    list.clear();
                }
                // Scans in row order, so with several selections cId and jName end up from the
                // last selected row.
                for (int s = 0; s < couponRows.size(); s++) {
                    //记录勾选的优惠券位置、名字和ID
                    if (couponRows.get(s).getSelect()) {
                        jName = couponRows.get(s).getCoupon_name();
                        cId = couponRows.get(s).getCid();
                        Log.e("CCCCCCCCCCCCCCCid2--->", cId + "");
                        list.add(s);
                    }
                }
                CouponModel model = new CouponModel();
                model.setState(1);
                model.setNum(index);
                model.setcId(cId);
                model.setList(list);
                model.setName(jName);
                // Sticky post, so a subscriber registered after the dialog closes still receives
                // the latest model.
                EventBus.getDefault().postSticky(model);
                Close();
                break;
        }
    }

    @Override
    public void onItemClickListener(int position, List<OfoWaitPayBean.DataBean.CouponBean> list) {
        if (!editorStatus) {
            clickedCoupon = list.get(position);
            double parseDouble = Double.parseDouble(money);
            boolean isBlocked = false;
            // Every selected row is checked against the clicked row's id. A mismatch shows a toast
            // and blocks the toggle, so all selected rows keep one id.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSelect()) {
                    Log.e("111", list.get(i).getId() + "");
                    Log.e("222", list.get(position).getId() + "");
                    if (!list.get(i).getId().equals(list.get(position).getId())) {
                        Toast.makeText(getContext(), "不同种类优惠卷不可叠加使用！", Toast.LENGTH_SHORT).show();
                        isBlocked = true;
                        break;
                    }
                    if (isFlag) {
                        // The notice shows when money minus index times 3 goes negative; e.g.
                        // money 7.5 and index 3: 7.5 - 9 = -1.5.
                        if (!((parseDouble - (index * 3)) >= 0)) {
                            isFlag = false;
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                            builder.build();
                            builder.content("亲，" + index + "张优惠券就够了！").positiveColor(Color.parseColor("#f23030"))
                                    .negativeText("我知道了").onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                            // Leaves the loop without setting isBlocked, so the click still toggles
                            // selection after the notice.
                            break;
                        } else {
                            isFlag = true;
                        }
                    } else {
                        continue;
                    }
                }
            }
            if (!isBlocked) {
                // Toggles the row and keeps index in step: select adds one, deselect subtracts
                // one.
                if (!clickedCoupon.getSelect()) {
                    index++;
                    clickedCoupon.setSelect(true);
                } else {
                    clickedCoupon.setSelect(false);
                    index--;
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
