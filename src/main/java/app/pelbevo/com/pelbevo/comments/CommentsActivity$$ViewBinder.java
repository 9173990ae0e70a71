/*
 * Connects CommentsActivity's view fields to its layout and routes its clicks. bind looks up each
 * view id in the source through the Finder, casts it to the field's type and stores it on the
 * target. For the back label, the two images and the send button, it also attaches a click
 * listener that forwards to target.onViewClicked. unbind clears the same twelve fields, so the
 * activity stops holding its views. The fields are package-private in CommentsActivity, which lets
 * this class in the same package assign them directly.
 */
package app.pelbevo.com.pelbevo.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onViewClicked'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been handled, so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, and onViewClicked tells
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tv_comments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.img_user_comments, "field 'imgUserComments' and method 'onViewClicked'");
    target.imgUserComments = finder.castView(view, R.id.img_user_comments, "field 'imgUserComments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_use_comments, "field 'layoutUseComments'");
    target.layoutUseComments = finder.castView(view, R.id.layout_use_comments, "field 'layoutUseComments'");
    view = finder.findRequiredView(source, R.id.layout_comments, "field 'layoutComments'");
    target.layoutComments = finder.castView(view, R.id.layout_comments, "field 'layoutComments'");
    view = finder.findRequiredView(source, R.id.recy_comments, "field 'recyComments'");
    target.recyComments = finder.castView(view, R.id.recy_comments, "field 'recyComments'");
    view = finder.findRequiredView(source, R.id.smart_comments, "field 'smartComments'");
    target.smartComments = finder.castView(view, R.id.smart_comments, "field 'smartComments'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_add_comments, "field 'editAddComments'");
    target.editAddComments = finder.castView(view, R.id.edit_add_comments, "field 'editAddComments'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.imgUser = null;
    target.tvUserName = null;
    target.tvComments = null;
    target.imgUserComments = null;
    target.layoutUseComments = null;
    target.layoutComments = null;
    target.recyComments = null;
    target.smartComments = null;
    target.tvBack = null;
    target.editAddComments = null;
    target.btnSend = null;
  }
}
