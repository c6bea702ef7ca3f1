/*
 * Drives a contextual action bar: the title, subtitle, custom view and title-optional hint are
 * pushed straight to the given ActionBarContextView and read back from it. Menu work goes to the
 * ActionModeCallback. The constructor builds a MenuBuilder on the bar's context, and that builder
 * is the menu that getMenu returns and invalidate passes to onPrepareActionMode. Through its
 * MenuBuilder.Callback methods, item selections become onActionItemClicked calls and menu mode
 * changes become a fresh prepare pass. Once finish has run, the finished flag keeps the destroy
 * callback from firing again.
 */
package app.actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.c_2;

import java.lang.ref.WeakReference;

public final class ActionModeImpl extends ActionModeBase implements MenuBuilder.Callback {

    public Context context;

    public ActionBarContextView actionBarView;
    public ActionModeBase.ActionModeCallback callback;
    public MenuBuilder menu;
    /**
     * Held weakly, so a custom view can be collected while the mode lives; getCustomView then
     * returns null.
     */
    public WeakReference<View> viewRef;
    /**
     * Set by the first finish call and not cleared here, so onDestroyActionMode reaches the
     * callback at most once per instance.
     */
    public boolean finished;

    public ActionModeImpl(Context context, ActionBarContextView actionBarView, ActionModeBase.ActionModeCallback callback) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;

        // Create the menu
        MenuBuilder menu = new MenuBuilder(actionBarView.getContext());
        menu.l = 1;
        this.menu = menu;
        menu.e = this;
    }

    @Override
    public final void finish() {
        // A second call returns here without notifying the callback again.
        if (finished) {
            return;
        }

        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public final View getCustomView() {
        // Null both when no custom view was set and when the weakly held view has been collected.
        return viewRef != null ? viewRef.get() : null;
    }

    @Override
    public final Menu getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on each call, on the bar's context rather than the stored
        // context.
        return new ActionModeMenuInflater(actionBarView.getContext());
    }

    @Override
    public final CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Re-runs the callback's prepare step against the same menu instance that the constructor
        // created.
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final boolean isTitleOptional() {
        return actionBarView.J;
    }

    @Override
    public final void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Setting null also drops the reference, so getCustomView returns null afterwards.
        viewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public final void setSubtitle(int resId) {
        // The resource id is resolved through the stored context, not the bar's context, before it
        // is shown.
        String subtitle = context.getString(resId);
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int resId) {
        String title = context.getString(resId);
        actionBarView.setTitle(title);
    }

    @Override
    public final void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // Kept in the base class field as well as passed to the bar, while isTitleOptional reads
        // the bar's own state.
        this.titleOptionalHint = titleOptional;
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
        // The callback's result is returned as is, telling the menu whether the click was handled.
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // The menu is re-prepared first; the follow-up call on the bar's field runs only when that
        // field is set.
        invalidate();
        c_2 actionMenuView = actionBarView.u;

        if (actionMenuView != null) {
            actionMenuView.p();
        }
    }
}
