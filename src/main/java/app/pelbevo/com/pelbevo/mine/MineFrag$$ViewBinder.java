/*
 * Wires MineFrag's layout into its fields. bind finds eleven views by id in the source, casts each
 * to its field type and stores it on the target, and gives nine of them a debouncing listener that
 * calls target.onViewClicked with the clicked view. Unlike the activity's binder there is no back
 * text, and the avatar image is clickable so it can open login. unbind nulls the eleven fields but
 * leaves the listeners on the views, so bind must precede any field use and fields read after
 * unbind are null.
 */
package app.pelbevo.com.pelbevo.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.autolayout.AutoRelativeLayout;

public class MineFrag$$ViewBinder<T extends MineFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so each listener goes on the view just found before the next
        // lookup replaces it.
        View view;
        // Throws when the id is missing from the source and names the quoted field in the message,
        // so the layout and these fields must stay in step.
        view = finder.findRequiredView(source, R.id.img_userbg_mine, "field 'imgUserbgMine'");
        target.imgUserbgMine = finder.castView(view, R.id.img_userbg_mine, "field 'imgUserbgMine'");
        // The avatar is both a field and a click target, hence both names in the description; a
        // mismatch in view class makes castView throw.
        view = finder.findRequiredView(source, R.id.img_user_mine, "field 'imgUserMine' and method 'onViewClicked'");
        target.imgUserMine = finder.castView(view, R.id.img_user_mine, "field 'imgUserMine'");
        // Debounced: after one click, further clicks on any debounced view are ignored until a
        // later main-thread pass re-enables them, so a double tap on the avatar opens at most one
        // login screen.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    // target is captured as final, so the listener holds the fragment for as long
                    // as the view holds the listener.
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.layout_change_pwd, "field 'layoutChangePwd' and method 'onViewClicked'");
        target.layoutChangePwd = finder.castView(view, R.id.layout_change_pwd, "field 'layoutChangePwd'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_change_infor, "field 'layoutChangeInfor' and method 'onViewClicked'");
        target.layoutChangeInfor = finder.castView(view, R.id.layout_change_infor, "field 'layoutChangeInfor'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_clean, "field 'layoutClean' and method 'onViewClicked'");
        target.layoutClean = finder.castView(view, R.id.layout_clean, "field 'layoutClean'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_guanzhu, "field 'layoutGuanzhu' and method 'onViewClicked'");
        target.layoutGuanzhu = finder.castView(view, R.id.layout_guanzhu, "field 'layoutGuanzhu'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_fans, "field 'layoutFans' and method 'onViewClicked'");
        target.layoutFans = finder.castView(view, R.id.layout_fans, "field 'layoutFans'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_feedback, "field 'layoutFeedback' and method 'onViewClicked'");
        target.layoutFeedback = finder.castView(view, R.id.layout_feedback, "field 'layoutFeedback'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.layout_about, "field 'layoutAbout' and method 'onViewClicked'");
        target.layoutAbout = finder.castView(view, R.id.layout_about, "field 'layoutAbout'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onViewClicked(p0);
                }
            });
        // The exit row forwards like the others; MineFrag handles it by clearing user data and
        // resetting the header in place.
        view = finder.findRequiredView(source, R.id.layout_exit, "field 'layoutExit' and method 'onViewClicked'");
        target.layoutExit = finder.castView(view, R.id.layout_exit, "field 'layoutExit'");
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

    /**
     * Clears the same eleven fields that bind set and nothing else; the views keep their
     * listeners.
     */
    @Override
    public void unbind(T target) {
        target.imgUserbgMine = null;
        target.imgUserMine = null;
        target.tvUserName = null;
        target.layoutChangePwd = null;
        target.layoutChangeInfor = null;
        target.layoutClean = null;
        target.layoutGuanzhu = null;
        target.layoutFans = null;
        target.layoutFeedback = null;
        target.layoutAbout = null;
        target.layoutExit = null;
    }
}
