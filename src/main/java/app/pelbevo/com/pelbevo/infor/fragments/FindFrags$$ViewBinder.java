/*
 * Attaches the four views of a FindFrags layout to the fragment's fields: the empty-state view,
 * the feed list, the refresh container and the empty image. bind finds each one by id, failing
 * with the quoted field name if it is missing, and casts it to the field type. unbind nulls all
 * four, so the fragment must not use them after unbinding.
 */
package app.pelbevo.com.pelbevo.infor.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;

import com.jalmebex.lib.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFrags$$ViewBinder<T extends FindFrags> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_find, "field 'emptyFind'");
    target.emptyFind = finder.castView(view, R.id.empty_find, "field 'emptyFind'");
    view = finder.findRequiredView(source, R.id.recy_find, "field 'recyFind'");
    target.recyFind = finder.castView(view, R.id.recy_find, "field 'recyFind'");
    view = finder.findRequiredView(source, R.id.smart_find, "field 'smartFind'");
    target.smartFind = finder.castView(view, R.id.smart_find, "field 'smartFind'");
    view = finder.findRequiredView(source, R.id.img_empty, "field 'imgEmpty'");
    target.imgEmpty = finder.castView(view, R.id.img_empty, "field 'imgEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.emptyFind = null;
    target.recyFind = null;
    target.smartFind = null;
    target.imgEmpty = null;
  }
}
