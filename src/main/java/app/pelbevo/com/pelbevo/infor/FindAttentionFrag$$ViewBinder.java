/*
 * Attaches the tab bar and pager of a FindAttentionFrag layout to its fields, and detaches them
 * again. bind finds each view by id, failing with the quoted field name if it is missing, and
 * casts it to the field's type. unbind sets both fields to null.
 */
package app.pelbevo.com.pelbevo.infor;

import android.support.design.widget.TabLayout;
import android.view.View;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;

import com.jalmebex.lib.view.CustomViewPager;

public class FindAttentionFrag$$ViewBinder<T extends FindAttentionFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout_findattention, "field 'tablayoutFindattention'");
    target.tablayoutFindattention = finder.castView(view, R.id.tablayout_findattention, "field 'tablayoutFindattention'");
    view = finder.findRequiredView(source, R.id.vpager_findattention, "field 'vpagerFindattention'");
    target.vpagerFindattention = finder.castView(view, R.id.vpager_findattention, "field 'vpagerFindattention'");
  }

  @Override
  public void unbind(T target) {
    target.tablayoutFindattention = null;
    target.vpagerFindattention = null;
  }
}
