/*
 * Binds the registration screen's views for MyRegistActivity, run when the activity calls
 * ButterKnife.bind(this). bind looks up each view by id in the inflated layout, casts it and
 * stores it in the matching target field. The avatar layout, the next button and the send-code
 * text also get click listeners that all forward to onViewClicked(View); that method tells them
 * apart by id. unbind clears the same seven fields.
 */
package app.pelbevo.com.pelbevo.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.autolayout.AutoRelativeLayout;

public class MyRegistActivity$$ViewBinder<T extends MyRegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the id is missing from the layout, so
    // each bound id must exist in activity_my_regist.
    view = finder.findRequiredView(source, R.id.layout_userimg, "field 'layoutUserimg' and method 'onViewClicked'");
    target.layoutUserimg = finder.<AutoRelativeLayout>castView(view, R.id.layout_userimg, "field 'layoutUserimg'");
    // DebouncingOnClickListener drops a rapid repeat tap, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'editTel'");
    target.editTel = finder.<EditText>castView(view, R.id.edit_tel, "field 'editTel'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editName'");
    // The field named editName is bound to the edit_pwd id; the activity treats its text as the
    // nickname.
    target.editName = finder.<EditText>castView(view, R.id.edit_pwd, "field 'editName'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = finder.<Button>castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead'");
    target.imgUserHead = finder.<ImageView>castView(view, R.id.img_user_head, "field 'imgUserHead'");
    view = finder.findRequiredView(source, R.id.edit_yanzheng, "field 'editYanzheng'");
    target.editYanzheng = finder.<EditText>castView(view, R.id.edit_yanzheng, "field 'editYanzheng'");
    view = finder.findRequiredView(source, R.id.tv_send_yanzheng, "field 'tvSendYanzheng' and method 'onViewClicked'");
    target.tvSendYanzheng = finder.<TextView>castView(view, R.id.tv_send_yanzheng, "field 'tvSendYanzheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields keeps the binder from leaving the target pointing at views after
    // unbinding.
    target.layoutUserimg = null;
    target.editTel = null;
    target.editName = null;
    target.btnNext = null;
    target.imgUserHead = null;
    target.editYanzheng = null;
    target.tvSendYanzheng = null;
  }
}
