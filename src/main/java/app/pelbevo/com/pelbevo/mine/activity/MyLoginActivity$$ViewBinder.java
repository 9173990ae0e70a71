/*
 * Connects the phone and password inputs, the login button and the register text of a
 * MyLoginActivity layout to the activity's fields. The button and the text each get a debouncing
 * click listener that calls the same onViewClicked. unbind clears all four fields.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.view.View;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyLoginActivity$$ViewBinder<T extends MyLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'editTel'");
    target.editTel = finder.castView(view, R.id.edit_tel, "field 'editTel'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed through, so onViewClicked can tell the login button and the
        // register text apart by id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editTel = null;
    target.editPwd = null;
    target.btnLogin = null;
    target.tvRegist = null;
  }
}
