/*
 * Shows recommended packages from the order page as cards in a RecyclerView, one card per
 * OrderIndexBean.RecommendBean entry. onCreateViewHolder inflates recy_item3_layout and CateHolder
 * finds its child views once. onBindViewHolder then fills those views from the entry at the bound
 * position: image, package name, volume count, a struck-through daily price, the package price and
 * a reader count. Tapping the card's RelativeLayout starts TaoCanDetailActivity with the entry's
 * id under the key "id". The context and list given to the constructor are kept and read on every
 * bind and count.
 */
package com.melridex.shuji.xhs.adapter.orderadapter.order_viewtype_adatper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.taocan.TaoCanDetailActivity;
import com.melridex.shuji.xhs.bean.order.OrderIndexBean;

import java.util.List;

/**
 * 文件描述：--> 订单页面recyclerview的item3的适配器
 */

public class RecyItemAdapter3 extends RecyclerView.Adapter<RecyItemAdapter3.CateHolder> {
    
    /**
     * Used both to inflate item layouts and to start the detail activity when a card is tapped.
     */
    private Context mContext;
    /**
     * Stored by reference as passed in; a null list is allowed here, because getItemCount reports
     * it as zero items.
     */
    private List<OrderIndexBean.RecommendBean> data;
    
    public RecyItemAdapter3(Context mContext, List<OrderIndexBean.RecommendBean> data) {
        this.mContext = mContext;
        this.data = data;
    }
    
    @Override
    public CateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the root's layout params resolve against the
        // RecyclerView while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recy_item3_layout, parent, false);
        return new CateHolder(view);
    }
    
    @Override
    public void onBindViewHolder(CateHolder holder, final int position) {
        //图片网络加载
        ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(holder.recy_tjitem_iv, "https://m.bookshop.example/upload/" + data.get(position).getPachage_image());
        
        //套餐名字
        holder.recy_tjitem_name_tv.setText(data.get(position).getBook_pachage_name());
        //套餐册数
        holder.recy_tjitem_cnum_tv.setText("套餐共" + data.get(position).getBook_register() + "册");
        //中划线
        holder.recy_tjitem_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //价格
        holder.recy_tjitem_price_tv.setText("￥" + data.get(position).getBook_daily_price());
        // The second price view shows the package price with no strike-through, next to the
        // struck-through daily price set just above.
        holder.recy_tjitem_price2_tv.setText("￥" + data.get(position).getBook_pachage_price());
        //已有多少人阅读
        holder.recy_tjitem_read_num_tv.setText("已有" + data.get(position).getRead_people() + "人阅读");
        
        //设置监听
        holder.recy_tjitem_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from data when the tap happens, at the position this holder was
                // bound with, and sent under the key "id".
                mContext.startActivity(new Intent(mContext, TaoCanDetailActivity.class).putExtra("id", data.get(position).getId()));
            }
        });
    }
    
    
    @Override
    public int getItemCount() {
        // A null list gives a count of 0, so nothing is bound; a list of 3 gives 3 cards.
        if (data!=null){
            return data.size();
        }else {
            return 0;
        }
    }
    
    /**
     * Holds the seven child views of one card, looked up by id once so that rebinding a recycled
     * card needs no further lookups.
     */
    class CateHolder extends RecyclerView.ViewHolder {
        RelativeLayout recy_tjitem_rl;
        ImageView recy_tjitem_iv;
        TextView recy_tjitem_name_tv;
        TextView recy_tjitem_cnum_tv;
        TextView recy_tjitem_price_tv;
        TextView recy_tjitem_price2_tv;
        TextView recy_tjitem_read_num_tv;
        
        public CateHolder(View view) {
            super(view);
            recy_tjitem_rl = view.findViewById(R.id.recy_tjitem_rl);
            recy_tjitem_iv = view.findViewById(R.id.recy_tjitem_iv);
            recy_tjitem_name_tv = view.findViewById(R.id.recy_tjitem_name_tv);
            recy_tjitem_cnum_tv = view.findViewById(R.id.recy_tjitem_cnum_tv);
            recy_tjitem_price_tv = view.findViewById(R.id.recy_tjitem_price_tv);
            recy_tjitem_price2_tv = view.findViewById(R.id.recy_tjitem_price2_tv);
            recy_tjitem_read_num_tv = view.findViewById(R.id.recy_tjitem_read_num_tv);
        }
    }
}
