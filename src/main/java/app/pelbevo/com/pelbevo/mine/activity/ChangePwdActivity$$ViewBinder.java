/*
 * Binds the change-password screen's three EditText fields and its OK button to the activity by
 * view id, and forwards debounced clicks on the button to the activity's onViewClicked. A missing
 * view makes findRequiredView fail at bind time. unbind sets the same four fields back to null.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.view.View;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_new_pwd, "field 'editNewPwd'");
    target.editNewPwd = finder.castView(view, R.id.edit_new_pwd, "field 'editNewPwd'");
    view = finder.findRequiredView(source, R.id.edit_check_pwd, "field 'editCheckPwd'");
    target.editCheckPwd = finder.castView(view, R.id.edit_check_pwd, "field 'editCheckPwd'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    // The listener is attached to the view just found for btn_ok, so it must be set before view is
    // reused for another lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPwd = null;
    target.editNewPwd = null;
    target.editCheckPwd = null;
    target.btnOk = null;
  }
}
