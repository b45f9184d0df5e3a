/*
 * Shows one evaluation row built from the ofo_hbo_eva_item layout, with a holder that looks up its
 * content and time text views.
 */
package com.melridex.shuji.xhs.adapter.orderadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.order.OfoHuanBookOkBean;

public class Ofo_HuanBookOk_Adapter extends RecyclerView.Adapter<Ofo_HuanBookOk_Adapter.CateHolder> {


    private Context mContext;
    /**
     * Evaluation details given to the constructor.
     */
    private OfoHuanBookOkBean.DataBean.EvaDetailsBean data;


    public Ofo_HuanBookOk_Adapter(Context mContext, OfoHuanBookOkBean.DataBean.EvaDetailsBean data) {
        this.mContext = mContext;
        this.data = data;

    }

    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ofo_hbo_eva_item, parent, false);
        return new CateHolder(view);
    }

    @Override
    public void onBindViewHolder(CateHolder holder, int position) {


    }


    @Override
    public int getItemCount() {

        // Fixed at 1, whatever data holds, so exactly one row is shown even when data is null.
        return 1;
    }


    /**
     * Holds the row's content and time text views.
     */
    class CateHolder extends RecyclerView.ViewHolder {

        TextView ofo_hbo_evaitem_content_tv, ofo_hbo_evaitem_time_tv;
        public CateHolder(View itemView) {
            super(itemView);
            ofo_hbo_evaitem_content_tv =  itemView.findViewById(R.id.ofo_hbo_evaitem_content_tv);
            ofo_hbo_evaitem_time_tv = itemView.findViewById(R.id.ofo_hbo_evaitem_time_tv);
        }
    }

}
