/*
 * Shows a list of comment entries in a RecyclerView, one item_activity_comments row per entry.
 * onCreateViewHolder inflates a row and its holder looks up the four views once; onBindViewHolder
 * then fills them from the entry at that position. The adapter reads the list it was given, so the
 * caller's later changes show once the adapter is notified.
 */
package app.pelbevo.com.pelbevo.comments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.comments.bean.CommentsBean;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {
    private Context context;
    private List<CommentsBean.DataBean> datas = new ArrayList<>();

    public CommentsAdapter(Context context, List<CommentsBean.DataBean> datas) {
        this.context = context;
        // The caller's list is kept as passed, replacing the empty list from the field
        // initializer; getItemCount reads its size directly.
        this.datas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_comments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (datas.size() > 0) {
            if (! TextUtils.isEmpty(datas.get(position).getUserimgurl())) {
                // Every ";" is removed from the avatar URL before loading, e.g. "a.png;" becomes
                // "a.png". An empty or null URL skips the load.
                ImageLoadUtils.LoadImgCircle(context, datas.get(position).getUserimgurl().replace(";", ""), holder.imgItemUser);
            }
            // Prefixing "" turns a null name, content or time into the text "null" rather than
            // failing.
            holder.tvItemUserName.setText("" + datas.get(position).getUsername());
            holder.tvItemContext.setText("" + datas.get(position).getContent());
            holder.tvItemTime.setText("" + datas.get(position).getTimes());

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgItemUser;
        public TextView tvItemUserName, tvItemTime, tvItemContext;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Runs before the findViewById calls, once per created row, so recycled rows are not
            // adjusted again.
            AutoUtils.autoSize(itemView);
            imgItemUser = itemView.findViewById(R.id.img_item_user);
            tvItemUserName = itemView.findViewById(R.id.tv_item_user_name);
            tvItemTime = itemView.findViewById(R.id.tv_item_time);
            tvItemContext = itemView.findViewById(R.id.tv_item_context);
        }
    }
}
