/*
 * Binds MainActivity's four tab icons, four tab labels, four tab layouts and its content frame
 * from the activity layout, and routes clicks on the tab layouts to onViewClicked. bind must run
 * before the activity touches any of these fields, and unbind clears them again.
 */
package app.pelbevo.com.pelbevo.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.autolayout.AutoLinearLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing, and castView
    // throws if the view is not of the field's type. The layout must therefore provide every id
    // with the matching class.
    view = finder.findRequiredView(source, R.id.img_guangchang, "field 'imgGuangchang'");
    target.imgGuangchang = finder.castView(view, R.id.img_guangchang, "field 'imgGuangchang'");
    view = finder.findRequiredView(source, R.id.img_duanzi, "field 'imgDuanzi'");
    target.imgDuanzi = finder.castView(view, R.id.img_duanzi, "field 'imgDuanzi'");
    view = finder.findRequiredView(source, R.id.img_kongjian, "field 'imgKongjian'");
    target.imgKongjian = finder.castView(view, R.id.img_kongjian, "field 'imgKongjian'");
    view = finder.findRequiredView(source, R.id.tv_guangchang, "field 'tvGuangchang'");
    target.tvGuangchang = finder.castView(view, R.id.tv_guangchang, "field 'tvGuangchang'");
    view = finder.findRequiredView(source, R.id.tv_gaoxiao, "field 'tvGaoxiao'");
    target.tvGaoxiao = finder.castView(view, R.id.tv_gaoxiao, "field 'tvGaoxiao'");
    view = finder.findRequiredView(source, R.id.tv_kongjian, "field 'tvKongjian'");
    target.tvKongjian = finder.castView(view, R.id.tv_kongjian, "field 'tvKongjian'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.layout_guangchang, "field 'layoutGuangchang' and method 'onViewClicked'");
    target.layoutGuangchang = finder.castView(view, R.id.layout_guangchang, "field 'layoutGuangchang'");
    // DebouncingOnClickListener drops clicks that arrive before the re-enable step posted by the
    // first click has run on the main thread. A quick double tap therefore does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked tells the tabs apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gaoxiao, "field 'layoutGaoxiao' and method 'onViewClicked'");
    target.layoutGaoxiao = finder.castView(view, R.id.layout_gaoxiao, "field 'layoutGaoxiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_kongjian, "field 'layoutKongjian' and method 'onViewClicked'");
    target.layoutKongjian = finder.castView(view, R.id.layout_kongjian, "field 'layoutKongjian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the container whose content MainActivity.changeFrag replaces with the current tab's
    // fragment.
    view = finder.findRequiredView(source, R.id.framelayout_main, "field 'framelayoutMain'");
    target.framelayoutMain = finder.castView(view, R.id.framelayout_main, "field 'framelayoutMain'");
    view = finder.findRequiredView(source, R.id.img_bianji, "field 'imgBianji'");
    target.imgBianji = finder.castView(view, R.id.img_bianji, "field 'imgBianji'");
    view = finder.findRequiredView(source, R.id.tv_bianji, "field 'tvBianji'");
    target.tvBianji = finder.castView(view, R.id.tv_bianji, "field 'tvBianji'");
    // layout_bianji gets the same debounced forwarding to onViewClicked as the other three tab
    // layouts.
    view = finder.findRequiredView(source, R.id.layout_bianji, "field 'layoutBianji' and method 'onViewClicked'");
    target.layoutBianji = finder.castView(view, R.id.layout_bianji, "field 'layoutBianji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; nothing removes the click listeners set in bind.
    target.imgGuangchang = null;
    target.imgDuanzi = null;
    target.imgKongjian = null;
    target.tvGuangchang = null;
    target.tvGaoxiao = null;
    target.tvKongjian = null;
    target.layoutGuangchang = null;
    target.layoutGaoxiao = null;
    target.layoutKongjian = null;
    target.framelayoutMain = null;
    target.imgBianji = null;
    target.tvBianji = null;
    target.layoutBianji = null;
  }
}
