/*
 * Connects the views of a MyFansActivity layout to the activity's fields. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. The back
 * text also gets a debouncing click listener that calls onViewClicked. unbind sets the same six
 * fields back to null, so the activity must not use them after unbinding. The description string
 * passed with each lookup names the field and method and is used in the error raised when a view
 * is missing or has the wrong type.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.view.View;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFansActivity$$ViewBinder<T extends MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_guanzhu_title, "field 'layoutGuanzhuTitle'");
    target.layoutGuanzhuTitle = finder.castView(view, R.id.layout_guanzhu_title, "field 'layoutGuanzhuTitle'");
    view = finder.findRequiredView(source, R.id.empty_mine_guanzhu, "field 'emptyMineGuanzhu'");
    target.emptyMineGuanzhu = finder.castView(view, R.id.empty_mine_guanzhu, "field 'emptyMineGuanzhu'");
    view = finder.findRequiredView(source, R.id.img_empty_nodata, "field 'imgEmptyNodata'");
    target.imgEmptyNodata = finder.castView(view, R.id.img_empty_nodata, "field 'imgEmptyNodata'");
    view = finder.findRequiredView(source, R.id.recy_mine_guanzhu, "field 'recyMineGuanzhu'");
    target.recyMineGuanzhu = finder.castView(view, R.id.recy_mine_guanzhu, "field 'recyMineGuanzhu'");
    view = finder.findRequiredView(source, R.id.smart_mine_guanzhu, "field 'smartMineGuanzhu'");
    target.smartMineGuanzhu = finder.castView(view, R.id.smart_mine_guanzhu, "field 'smartMineGuanzhu'");
  }

  @Override
  public void unbind(T target) {
    target.tvBack = null;
    target.layoutGuanzhuTitle = null;
    target.emptyMineGuanzhu = null;
    target.imgEmptyNodata = null;
    target.recyMineGuanzhu = null;
    target.smartMineGuanzhu = null;
  }
}
