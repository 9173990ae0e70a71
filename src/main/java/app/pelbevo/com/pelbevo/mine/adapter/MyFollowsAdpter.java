/*
 * Binds a list of users to rows, loading each avatar cropped to a circle and showing the name, and
 * passes row clicks and button clicks to an OnFollowsListener as indexes into that list.
 */
package app.pelbevo.com.pelbevo.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.bean.MyFollowBean;
import app.pelbevo.com.pelbevo.mine.listener.OnFollowsListener;

import com.jalmebex.lib.util.ImageLoadUtils;

import java.util.List;

/**
 * A row per user with avatar and name; showBtn shows the row's button. The list is the caller's.
 */
public class MyFollowsAdpter extends RecyclerView.Adapter<MyFollowsAdpter.MyViewHolder> {
    private Context context;
    private List<MyFollowBean.DataBean> datas;
    private OnFollowsListener listener;
    /**
     * Applied to every row in onBindViewHolder and has no setter, so changing it means building a
     * new adapter.
     */
    private boolean showBtn;

    public MyFollowsAdpter(Context context, List<MyFollowBean.DataBean> datas, OnFollowsListener listener, boolean showBtn) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
        this.showBtn = showBtn;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_follows, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MyFollowBean.DataBean bean = datas.get(position);
        ImageLoadUtils.LoadImgCircle(context, bean.getUserimgurl(), holder.imgUser);
        // Concatenating with "" turns a null name into the text null instead of throwing.
        holder.tvName.setText("" + bean.getUsername());
        holder.btnFollow.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind because rows are recycled; each new listener
        // replaces the one left from the row's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound position, so a row that
                // has moved since binding reports its current index.
                listener.onItemClick(holder.getAdapterPosition(), holder.imgUser);
            }
        });
        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBtnClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding never searches the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgUser;
        TextView tvName;
        Button btnFollow;

        MyViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.img_follow_user);
            tvName = itemView.findViewById(R.id.tv_follow_name);
            btnFollow = itemView.findViewById(R.id.btn_follow);
        }
    }
}
