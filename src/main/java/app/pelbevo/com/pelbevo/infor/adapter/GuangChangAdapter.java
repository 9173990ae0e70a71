/*
 * Shows feed posts as RecyclerView rows, each with an avatar, user name, text and one picture.
 * onBindViewHolder fills a row from the entry at its position. It also sets four click listeners
 * that pass that position, and for likes the clicked view, to the OnGuangChangListener given at
 * construction. The listener, not the adapter, decides what a click does. The list is read as
 * given, so the owner's changes show after a notify call.
 */
package app.pelbevo.com.pelbevo.infor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.infor.bean.GuangChangBean;
import app.pelbevo.com.pelbevo.infor.listener.OnGuangChangListener;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class GuangChangAdapter extends RecyclerView.Adapter<GuangChangAdapter.MyViewHolder> {
    private Context context;
    private List<GuangChangBean.DataBean> datas = new ArrayList<>();
    /**
     * May be null; every click checks it first, so with no listener the rows ignore taps.
     */
    private OnGuangChangListener listener;

    public GuangChangAdapter(Context context, List<GuangChangBean.DataBean> datas, OnGuangChangListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guangchang, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (datas.size() > 0) {
            if (!TextUtils.isEmpty(datas.get(position).getUserimgurl())) {
                ImageLoadUtils.LoadImgCircle(context, datas.get(position).getUserimgurl(), holder.imgItemUserGuangchang);
            }
            // Prefixing "" turns a null name or text into "null".
            holder.tvName.setText("" + datas.get(position).getUsername());
            holder.tvItemContext.setText("" + datas.get(position).getContext());
            // Only the first of the ";"-ended picture URLs is shown; the avatar URL is loaded as
            // received. A recycled row drops the picture of the post it showed before.
            Glide.clear(holder.imgItem);
            if (!TextUtils.isEmpty(datas.get(position).getImgurls())) {
                // For example "a.jpg;b.jpg;" splits into "a.jpg" and "b.jpg", and only "a.jpg" is
                // loaded.
                String path = datas.get(position).getImgurls().split(";")[0];
                ImageLoadUtils.LoadImgNormal(context, path, holder.imgItem);
            }

            holder.imgItemPinlun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentsImgClick(position);
                    }
                }
            });
            holder.imgItemUserGuangchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUserImgClick(position);
                    }
                }
            });
            holder.imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemImgClick(position);
                    }
                }
            });

            holder.imgItemZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The clicked view is passed along so the listener can act on the like
                        // icon itself.
                        listener.onZanClick(position, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvItemContext;

        public ImageView imgItemUserGuangchang, imgItem, imgItemPinlun, imgItemZan;

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            tvName = itemView.findViewById(R.id.tv_item_user_name_guangchang);
            imgItemUserGuangchang = itemView.findViewById(R.id.img_item_user_guangchang);
            tvItemContext = itemView.findViewById(R.id.tv_item_context);
            // All six views come from the item_guangchang layout; the ids must exist there or the
            // fields stay null.
            imgItem = itemView.findViewById(R.id.img_item);
            imgItemPinlun = itemView.findViewById(R.id.img_item_pinlun);
            imgItemZan = itemView.findViewById(R.id.img_item_zan);
        }
    }
}
