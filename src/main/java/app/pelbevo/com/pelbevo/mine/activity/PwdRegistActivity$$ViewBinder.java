/*
 * Binds the password screen's views for PwdRegistActivity when that activity calls
 * ButterKnife.bind(this). bind looks up the two password fields and the OK button by id and stores
 * them in the target; the button's listener calls the no-argument onViewClicked. unbind clears the
 * three fields.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PwdRegistActivity$$ViewBinder<T extends PwdRegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text if the id is missing from
    // activity_pwd_regist.
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.<EditText>castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_pwd_ok, "field 'editPwdOk'");
    target.editPwdOk = finder.<EditText>castView(view, R.id.edit_pwd_ok, "field 'editPwdOk'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = finder.<Button>castView(view, R.id.btn_ok, "field 'btnOk'");
    // DebouncingOnClickListener drops a rapid repeat tap, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editPwd = null;
    target.editPwdOk = null;
    target.btnOk = null;
  }
}
