/*
 * Wires MineActivity's layout into its fields. bind looks up each of twelve views by id in the
 * source, casts it to the field's type and stores it on the target. For the nine clickable views
 * it also attaches a debouncing listener that forwards to target.onViewClicked, which switches on
 * the view id. unbind reverses only the field assignments by nulling all twelve, and the click
 * listeners stay attached to the views. bind must run before the activity reads any bound field,
 * and fields read after unbind are null.
 */
package app.pelbevo.com.pelbevo.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.pelbevo.com.pelbevo.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zhy.autolayout.AutoRelativeLayout;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener is attached to the view just
        // found before the next lookup overwrites it.
        View view;
        // findRequiredView throws if the id is absent from the source and names the quoted field
        // in its message, so a layout missing any of these ids fails at bind time rather than
        // later with a null field.
        view = finder.findRequiredView(source, R.id.img_userbg_mine, "field 'imgUserbgMine'");
        // castView converts to the declared field type, here ImageView; a view of another class in
        // the layout makes it throw instead of storing a wrong type.
        target.imgUserbgMine = finder.castView(view, R.id.img_userbg_mine, "field 'imgUserbgMine'");
        view = finder.findRequiredView(source, R.id.img_user_mine, "field 'imgUserMine'");
        target.imgUserMine = finder.castView(view, R.id.img_user_mine, "field 'imgUserMine'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        // The description names both the field and the method because this view serves both; the
        // description passed to castView lists only the field.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap runs onViewClicked once; the clicked view is
        // passed through so the target can switch on its id.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    // target is final so the anonymous listener can capture it; the listener keeps
                    // a reference to the activity for as long as the view holds the listener.
                    target.onViewClicked(p0);
                }
            });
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
        // Exit row clicks go through the same onViewClicked, which broadcasts the exit action.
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
     * Nulls exactly the twelve fields set in bind, in the same order; the listeners set in bind
     * are left in place on the views.
     */
    @Override
    public void unbind(T target) {
        target.imgUserbgMine = null;
        target.imgUserMine = null;
        target.tvUserName = null;
        target.tvBack = null;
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
