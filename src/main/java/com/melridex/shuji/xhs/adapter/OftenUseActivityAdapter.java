/*
 * Displays the user's saved addresses and drives four row actions against the server. Both delete
 * controls post the row id to user_space_del and, on success, post to user_space to refetch the
 * whole list, which replaces mList and redraws every row. The edit control posts the id to
 * space_edit and, when the reply code is 1, opens ChangeAddressActivity with the returned record.
 * Tapping a row, only when mFlag is set, hands the address back to OftenUseAddressActivity as a
 * result and closes it. Each request sends the device type and stored token as headers, and
 * mContext must be an OftenUseAddressActivity because several callbacks cast it.
 */
package com.melridex.shuji.xhs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.ChangeAddressActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.bean.AddressListBean;
import com.melridex.shuji.xhs.bean.AddressUpdatePreBean;
import com.lzy.okgo.OkGo;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OftenUseActivityAdapter extends RecyclerView.Adapter<OftenUseActivityAdapter.OftenUseViewHolder> {

    private Context mContext;
    /**
     * Rows read this list by position; the refresh after a delete swaps in a new list from the
     * server rather than editing this one.
     */
    private List<AddressListBean.DataBean> mList;
    private int count = 10;
    /**
     * True when the screen is opened to pick an address; only then does a row tap return a result.
     */
    private boolean mFlag;

    public OftenUseActivityAdapter(Context context, List<AddressListBean.DataBean> list, boolean flag) {
        mContext = context;
        mList = list;
        this.mFlag = flag;
    }

    @Override
    public OftenUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_activity_oftenuse_address, parent, false);
        return new OftenUseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OftenUseViewHolder holder, int position) {
        holder.mUsername.setText(mList.get(position).true_name);
        // area and user_space are joined with no separator to form the shown address; the row-tap
        // result builds the same string.
        holder.mAddress.setText(mList.get(position).area + mList.get(position).user_space);
        holder.mMobile.setText(mList.get(position).mobile);

        // Listeners are created on every bind and capture that bind's position, which they use to
        // read the row id from mList.
        holder.mOften_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String URL = "https://m.bookshop.example//mifeng/mem/user_space_del";
                OkGo.<String>post(URL)
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(mContext, "token", ""))
                        .params("id", mList.get(position).id)
                        .execute(new DialogCallback() {
                            // The delete reply body is not inspected: any success response
                            // triggers a fresh fetch of the full list.
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                final String URL = "https://m.bookshop.example/mifeng/mem/user_space";
                                OkGo.<String>post(URL)
                                        .headers("Device-Type", "android")
                                        .headers("User-Token", (String) SPUtils.get(mContext, "token", ""))
                                        .execute(new DialogCallback((OftenUseAddressActivity) mContext) {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                //处理json数据
                                                AddressListBean addressListBean = new Gson().fromJson(s, AddressListBean.class);
                                                // A reply without data leaves mList and the visible
                                                // rows as they were.
                                                if (addressListBean.data == null) {
                                                    return;
                                                }
                                                //导入数据
                                                mList = addressListBean.data;
                                                // A full refresh is used because the whole list is
                                                // replaced and positions may shift; for example,
                                                // deleting the second of three addresses yields a
                                                // two-item list, and getItemCount then returns 2.
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                // Failures are only logged with an "lw" suffix after
                                                // the base callback runs; mList is left unchanged.
                                                super.onError(call, response, e);
                                                L.e(e.getMessage() + "lw");
                                            }
                                        });
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        });

        // Runs the same delete-then-refetch sequence as the text control, so either control
        // removes the address.
        holder.mDel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String URL = "https://m.bookshop.example//mifeng/mem/user_space_del";
                OkGo.<String>post(URL)
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(mContext, "token", ""))
                        .params("id", mList.get(position).id)
                        .execute(new DialogCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                final String URL = "https://m.bookshop.example/mifeng/mem/user_space";
                                OkGo.<String>post(URL)
                                        .headers("Device-Type", "android")
                                        .headers("User-Token", (String) SPUtils.get(mContext, "token", ""))
                                        .execute(new DialogCallback((OftenUseAddressActivity) mContext) {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                //处理json数据
                                                AddressListBean addressListBean = new Gson().fromJson(s, AddressListBean.class);
                                                if (addressListBean.data == null) {
                                                    return;
                                                }
                                                //导入数据
                                                mList = addressListBean.data;
                                                notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                L.e(e.getMessage() + "lw");
                                            }
                                        });
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        });

        holder.mOften_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String URL = "https://m.bookshop.example//mifeng/mem/space_edit";

                OkGo.<String>post(URL)
                        .headers("Device-Type", "android")
                        .headers("User-Token", (String) SPUtils.get(mContext, "token", ""))
                        .params("id", mList.get(position).id)
                        .execute(new DialogCallback((OftenUseAddressActivity) mContext) {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");

                                // Only a reply with code 1 opens the edit screen; any other code
                                // leaves the user on this list.
                                AddressUpdatePreBean addressUpdatePreBean = new Gson().fromJson(s, AddressUpdatePreBean.class);
                                int code = addressUpdatePreBean.code;
                                if (code == 1) {
                                    Intent intent = new Intent(mContext, ChangeAddressActivity.class);

                                    // The first record of the reply supplies all five extras, and
                                    // ChangeAddressActivity receives them under these keys.
                                    intent.putExtra("id", addressUpdatePreBean.data.get(0).id);
                                    intent.putExtra("area", addressUpdatePreBean.data.get(0).area);
                                    intent.putExtra("user_space", addressUpdatePreBean.data.get(0).user_space);
                                    intent.putExtra("true_name", addressUpdatePreBean.data.get(0).true_name);
                                    intent.putExtra("mobile", addressUpdatePreBean.data.get(0).mobile);

                                    mContext.startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        });

        holder.mOften_use_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside selection mode a row tap does nothing.
                if (mFlag) {
                    Intent intent = new Intent();
                    // The id is turned into a String by appending an empty string, so the receiver
                    // must read it as a String extra.
                    intent.putExtra("id",mList.get(position).id+"");
                    intent.putExtra("name",mList.get(position).true_name);//姓名
                    intent.putExtra("mobile",mList.get(position).mobile);//手机号码
                    intent.putExtra("address",mList.get(position).area+mList.get(position).user_space);//地址

                    OftenUseAddressActivity oftenUseAddressActivity = (OftenUseAddressActivity) mContext;

                    // Result code 1 carries id, name, mobile and the joined address back to
                    // whichever activity opened OftenUseAddressActivity.
                    oftenUseAddressActivity.setResult(1, intent);

                    oftenUseAddressActivity.finishOftenUseAddressActivity();
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reflects the current mList, so after a refetch it reports the server's new count.
        return mList.size();
    }

    class OftenUseViewHolder extends RecyclerView.ViewHolder {

        private final TextView mOften_edit;
        private final TextView mOften_del;
        private final ImageView mDel_iv;
        private final ImageView mEdit_iv;
        private final RelativeLayout mOften_use_rl;
        private final TextView mUsername;
        private final TextView mAddress;
        private final TextView mMobile;

        /**
         * Looks up the eight views of item_activity_oftenuse_address once per holder;
         * onBindViewHolder then only sets text and listeners.
         */
        public OftenUseViewHolder(View itemView) {
            super(itemView);
            mOften_edit = itemView.findViewById(R.id.often_edit);
            mOften_del = itemView.findViewById(R.id.often_del);
            mDel_iv = itemView.findViewById(R.id.often_del_iv);
            mEdit_iv = itemView.findViewById(R.id.often_edit_iv);
            mOften_use_rl = itemView.findViewById(R.id.often_use_rl);
            mUsername = itemView.findViewById(R.id.item_often_use_name);
            mAddress = itemView.findViewById(R.id.item_often_use_address);
            mMobile = itemView.findViewById(R.id.item_often_use_mobile);
        }
    }
}
