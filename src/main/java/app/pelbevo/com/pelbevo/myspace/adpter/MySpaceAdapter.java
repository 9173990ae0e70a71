/*
 * Fills a RecyclerView with posts, one row per OthersHomeBean.DataBean, showing the post's first
 * picture, the same userImg avatar on every row, and the post text. Taps on the picture, like,
 * comment and delete icons are forwarded to the OnMySpaceItemListener with the row's position, and
 * the like tap also passes the tapped view. The adapter keeps the caller's own list reference, so
 * changes made to that list outside show up only after the caller notifies the adapter.
 */
package app.pelbevo.com.pelbevo.myspace.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.myspace.listener.OnMySpaceItemListener;
import app.pelbevo.com.pelbevo.other_home.bean.OthersHomeBean;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MySpaceAdapter extends RecyclerView.Adapter<MySpaceAdapter.MyViewHolder> {
    private Context context;
    private OnMySpaceItemListener listener;
    /**
     * The constructor replaces this empty list with its argument.
     */
    private List<OthersHomeBean.DataBean> datas = new ArrayList<>();
    private String userImg;

    public MySpaceAdapter(Context context, String userImg,List<OthersHomeBean.DataBean> datas, OnMySpaceItemListener listener) {
        this.context = context;
        this.userImg = userImg;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mysapce, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (datas.size() > 0) {
            // A recycled row drops the picture of the post it showed before.
            Glide.clear(holder.imgOne);
            // imgurls holds paths joined by semicolons and only the first is shown: a.jpg;b.jpg
            // loads a.jpg, while a value made only of semicolons splits to an empty array and the
            // cleared picture stays empty.
            if (!TextUtils.isEmpty(datas.get(position).getImgurls())) {
                String[] imgs = datas.get(position).getImgurls().split(";");
                if (imgs.length > 0) {
                    ImageLoadUtils.LoadImgNormal(context, imgs[0], holder.imgOne);
                }
            }

            // userImg is passed once to the constructor, so every row shows the same avatar, drawn
            // as a circle.
            ImageLoadUtils.LoadImgCircle(context, userImg, holder.imgUser);
            holder.tvCon.setText(datas.get(position).getContext());
            if (listener != null) {
                // The listeners capture the position given to this bind and are set again on each
                // bind, replacing those from the row's earlier use.
                holder.imgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBigImgClick(position);
                    }
                });

            }
            if (listener !=null){
                holder.imgDianZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Only the like callback also receives the tapped view.
                       listener.onZanClick(position,v);
                    }
                });
            }
            //评论
            if (listener != null) {
                holder.imgPinLun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPinLunClick(position);
                    }
                });

            }

            //删除
            if (listener != null) {
                holder.imgDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelClick(position);
                    }
                });

            }
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the six child views once per inflated row, after AutoUtils.autoSize has processed
     * it, so each bind reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgDel;
        public ImageView imgOne;
        public ImageView imgDianZan;
        public TextView tvCon;
        public ImageView imgPinLun;
        public ImageView imgUser;

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imgDel = itemView.findViewById(R.id.img_item_shanchu);
            imgOne = itemView.findViewById(R.id.img_one_item);
            imgDianZan = itemView.findViewById(R.id.img_one_dianzan);
            tvCon = itemView.findViewById(R.id.tv_one_item);
            imgPinLun = itemView.findViewById(R.id.img_item_pinlun);
            imgUser = itemView.findViewById(R.id.img_otherhome_user);
        }
    }
}
