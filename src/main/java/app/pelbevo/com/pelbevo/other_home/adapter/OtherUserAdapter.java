/*
 * Shows another user's posts as RecyclerView rows, each with the post's first picture, its text
 * and one circular avatar taken from userImg. OneHolder looks up the row views once from the
 * item_smallhome_one layout. onBindViewHolder fills those views from the post at that position.
 * Taps on a row's picture, like icon and comment icon go to the supplied OnGuangChangListener with
 * the row position, so the caller decides what each tap does.
 */
package app.pelbevo.com.pelbevo.other_home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.infor.listener.OnGuangChangListener;
import app.pelbevo.com.pelbevo.other_home.bean.OthersHomeBean;

import com.bumptech.glide.Glide;
import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他人数据适配器
 */

public class OtherUserAdapter extends RecyclerView.Adapter<OtherUserAdapter.OneHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list with its argument, which getItemCount and
     * onBindViewHolder read directly, so that argument must not be null.
     */
    private List<OthersHomeBean.DataBean> datas = new ArrayList<>();
    private OnGuangChangListener listener;
    /**
     * A single avatar URL loaded into every row's circular avatar.
     */
    private String userImg;

    public OtherUserAdapter(Context context, String userImg, List<OthersHomeBean.DataBean> datas, OnGuangChangListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
        this.userImg = userImg;
    }

    @Override
    @NonNull
    public OneHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false applies the layout's own layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_smallhome_one, parent, false);

        return new OneHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OneHolder holder, final int position) {
        if (datas.size() > 0) {
            // A recycled row drops the picture of the post it showed before.
            Glide.clear(holder.imgOne);
            // imgurls holds picture URLs joined by ';', and only the first is shown, so
            // "a.jpg;b.jpg" shows a.jpg. A null or empty value leaves the picture blank because
            // Glide.clear has already emptied it.
            if (!TextUtils.isEmpty(datas.get(position).getImgurls())) {
                String[] imgs = datas.get(position).getImgurls().split(";");
                // A value made only of separators, such as ";", splits into an empty array, and
                // this check keeps imgs[0] from throwing.
                if (imgs.length > 0) {
                    ImageLoadUtils.LoadImgNormal(context, imgs[0], holder.imgOne);
                }
            }
            ImageLoadUtils.LoadImgCircle(context, userImg, holder.imgUser);
            holder.tvCon.setText(datas.get(position).getContext());
            // Each handler captures the position given to this bind, so the listener receives the
            // index the row had when it was last bound.
            if (this.listener != null) {
                holder.imgOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemImgClick(position);
                    }
                });
            }

            if (this.listener != null) {
                holder.imgDianZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like callback also receives the tapped icon view, unlike the other
                        // two callbacks.
                        listener.onZanClick(position, v);
                    }
                });
            }

            if (this.listener != null) {
                holder.imgPinLun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCommentsImgClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is not called at all.
        return datas.size();
    }


    class OneHolder extends RecyclerView.ViewHolder {
        public ImageView imgOne;
        public ImageView imgPinLun;
        public TextView tvCon;
        public ImageView imgDianZan;
        public ImageView imgUser;



        public OneHolder(View itemView) {
            super(itemView);
            // AutoUtils.autoSize rescales the row's sizes for the current screen before the child
            // views are looked up.
            AutoUtils.autoSize(itemView);
            imgOne = itemView.findViewById(R.id.img_one_item);
            imgDianZan = itemView.findViewById(R.id.img_one_dianzan);
            tvCon = itemView.findViewById(R.id.tv_one_item);
            imgPinLun = itemView.findViewById(R.id.img_item_pinlun);
            imgUser = itemView.findViewById(R.id.img_otherhome_user);
        }
    }
}
