/*
 * Connects the views in a MySpaceFrag layout to its fields and wires the set button to its click
 * handler. bind finds each view by id in source, casts it to the field's type and stores it in
 * target. The description strings only name the field in lookup errors. unbind clears the same
 * eight fields, so the fragment may use them only between bind and unbind.
 */
package app.pelbevo.com.pelbevo.myspace;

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

public class MySpaceFrag$$ViewBinder<T extends MySpaceFrag> implements ButterKnife.ViewBinder<T> {
  /**
   * The views are looked up in field order. The view found for btn_set both fills btnSet and
   * receives the click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.arcimg_space, "field 'arcimgSpace'");
    target.arcimgSpace = finder.castView(view, R.id.arcimg_space, "field 'arcimgSpace'");
    view = finder.findRequiredView(source, R.id.layout_myspace, "field 'layoutMyspace'");
    target.layoutMyspace = finder.castView(view, R.id.layout_myspace, "field 'layoutMyspace'");
    view = finder.findRequiredView(source, R.id.recy_space, "field 'recySpace'");
    target.recySpace = finder.castView(view, R.id.recy_space, "field 'recySpace'");
    view = finder.findRequiredView(source, R.id.smart_space, "field 'smartSpace'");
    target.smartSpace = finder.castView(view, R.id.smart_space, "field 'smartSpace'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.empty_myspace, "field 'emptyMyspace'");
    target.emptyMyspace = finder.castView(view, R.id.empty_myspace, "field 'emptyMyspace'");
    view = finder.findRequiredView(source, R.id.img_empty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.img_empty, "field 'imgEmpty'");
    view = finder.findRequiredView(source, R.id.btn_set, "field 'btnSet' and method 'onViewClicked'");
    target.btnSet = finder.castView(view, R.id.btn_set, "field 'btnSet'");
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of taps calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls each field that bind set, so the target holds no view references. The click listener
   * stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.arcimgSpace = null;
    target.layoutMyspace = null;
    target.recySpace = null;
    target.smartSpace = null;
    target.imgUser = null;
    target.emptyMyspace = null;
    target.imgEmpty = null;
    target.btnSet = null;
  }
}
