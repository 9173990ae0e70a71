/*
 * Connects PicEditFrag's four image fields to the views in its layout and sends taps on three of
 * them to the fragment's onViewClicked. bind finds each view by id and fails with the quoted field
 * name if a view is absent. unbind sets the same four fields back to null.
 */
package app.pelbevo.com.pelbevo.pic;

import android.view.View;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PicEditFrag$$ViewBinder<T extends app.pelbevo.com.pelbevo.pic.PicEditFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The display view is only assigned and gets no click handler.
    view = finder.findRequiredView(source, R.id.img_pic_edit_show, "field 'imgPicEditShow'");
    target.imgPicEditShow = finder.castView(view, R.id.img_pic_edit_show, "field 'imgPicEditShow'");
    view = finder.findRequiredView(source, R.id.img_pic_edit, "field 'imgPicEdit' and method 'onViewClicked'");
    target.imgPicEdit = finder.castView(view, R.id.img_pic_edit, "field 'imgPicEdit'");
    // DebouncingOnClickListener ignores further clicks until the pending one has run, so a quick
    // double tap starts the action only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_pic_camera, "field 'imgPicCamera' and method 'onViewClicked'");
    target.imgPicCamera = finder.castView(view, R.id.img_pic_camera, "field 'imgPicCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_edit_photo, "field 'imgEditPhoto' and method 'onViewClicked'");
    target.imgEditPhoto = finder.castView(view, R.id.img_edit_photo, "field 'imgEditPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    target.imgPicEditShow = null;
    target.imgPicEdit = null;
    target.imgPicCamera = null;
    target.imgEditPhoto = null;
  }
}
