/*
 * Connects OtherUserActivity's annotated view fields to the views in its layout and wires up its
 * follow button. bind looks up each id as a required view, casts it to the field's type and stores
 * it on the target. The btn_set listener forwards taps to onViewClicked. unbind clears the same
 * eight fields, so the views set in bind are released together.
 */
package app.pelbevo.com.pelbevo.other_home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.pelbevo.com.pelbevo.R;
import app.pelbevo.com.pelbevo.mine.view.ArcImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class OtherUserActivity$$ViewBinder<T extends OtherUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is missing, so every field is
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.layout_other, "field 'layoutOther'");
    target.layoutOther = finder.castView(view, R.id.layout_other, "field 'layoutOther'");
    view = finder.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = finder.castView(view, R.id.btn_set, "field 'btnSet'");
    // The listener is debouncing, so a burst of taps on the follow button before the first is
    // handled reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.recy_other, "field 'recyOther'");
    target.recyOther = finder.castView(view, R.id.recy_other, "field 'recyOther'");
    view = finder.findRequiredView(source, R.id.empty_other, "field 'emptyOther'");
    target.emptyOther = finder.castView(view, R.id.empty_other, "field 'emptyOther'");
    view = finder.findRequiredView(source, R.id.img_empty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.img_empty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.smart_other, "field 'smartOther'");
    target.smartOther = finder.castView(view, R.id.smart_other, "field 'smartOther'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set; a field added to bind needs a matching line here.
    target.imgBg = null;
    target.imgUser = null;
    target.layoutOther = null;
    target.btnSet = null;
    target.recyOther = null;
    target.emptyOther = null;
    target.imgEmpty = null;
    target.smartOther = null;
  }
}
