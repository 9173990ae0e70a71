/*
 * Connects an AddInforActivity's four view fields to the views in its layout, and sends clicks on
 * the back text, the publish button and the picture to that activity's one onViewClicked method,
 * which tells them apart by view id; unbind clears the fields again.
 */
package app.pelbevo.com.pelbevo.myspace.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class AddInforActivity$$ViewBinder<T extends AddInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description if the id is missing from the layout, and editCon
   * gets no click listener, so only three views route to onViewClicked.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fabu, "field 'btnFabu' and method 'onViewClicked'");
    target.btnFabu = finder.castView(view, R.id.btn_fabu, "field 'btnFabu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_con, "field 'editCon'");
    target.editCon = finder.castView(view, R.id.edit_con, "field 'editCon'");
    view = finder.findRequiredView(source, R.id.img_add_infor, "field 'imgAddInfor' and method 'onViewClicked'");
    target.imgAddInfor = finder.castView(view, R.id.img_add_infor, "field 'imgAddInfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.btnFabu = null;
    target.editCon = null;
    target.imgAddInfor = null;
  }
}
