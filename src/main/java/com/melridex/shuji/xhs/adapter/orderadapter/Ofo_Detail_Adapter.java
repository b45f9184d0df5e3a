/*
 * Lists nearby locations from an order's nearby list as rows showing a name, an address and a
 * distance line, with no click handling.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.order.OfoWaitHuanBookBean;

import java.util.List;

public class Ofo_Detail_Adapter extends RecyclerView.Adapter<Ofo_Detail_Adapter.CateHolder> {
    private Context mContext;
    private List<OfoWaitHuanBookBean.DataBean.NearbyBean> data;

    public Ofo_Detail_Adapter(Context mContext, List<OfoWaitHuanBookBean.DataBean.NearbyBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ofo_whb_item, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(CateHolder holder, int position) {
        holder.ofo_wfb_item_name_tv.setText(data.get(position).getSpace_name());
        holder.ofo_wfb_item_address_tv.setText("地址：" + data.get(position).getUser_space());
        // The distance line uses getBorrow(), so a value of "2" is shown as "距离：2Km".
        holder.ofo_wfb_item_km_tv.setText("距离：" + data.get(position).getBorrow() + "Km");
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }


    class CateHolder extends RecyclerView.ViewHolder {
        TextView ofo_wfb_item_name_tv, ofo_wfb_item_address_tv, ofo_wfb_item_km_tv;

        public CateHolder(View itemView) {
            super(itemView);
            ofo_wfb_item_name_tv = itemView.findViewById(R.id.ofo_wfb_item_name_tv);
            ofo_wfb_item_address_tv = itemView.findViewById(R.id.ofo_wfb_item_address_tv);
            ofo_wfb_item_km_tv = itemView.findViewById(R.id.ofo_wfb_item_km_tv);
        }
    }
}
