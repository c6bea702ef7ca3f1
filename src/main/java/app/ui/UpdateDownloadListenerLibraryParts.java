package app.ui;

/*
 * Library code: the Material Snackbar internals and the in-app update state handling that UpdateDownloadListener had inlined,
 * moved here when the class was rewritten to the public API. Nothing calls it; it stays out of the
 * build (README).
 */

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import android.view.LayoutInflater;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar$e;

import com.google.android.material.snackbar.SnackbarContentLayout;


import app.snackbar.SnackbarActionClickListener;

import update.StateListener;

public final class UpdateDownloadListener implements StateListener {

    public final void onStateUpdate(Object state) {
        InstallState installState = (InstallState) state;
        // Status 11: the update has been downloaded.
        if (installState.c() == 11) {

            // The search starts at fragment_container. If that id is absent, view is null, the
            // loop ends with no parent, and the throw below fires.

            // Walk up the hierarchy looking for a CoordinatorLayout or the content frame.
            ViewGroup parentView = null;
            while (true) {
                if (view instanceof CoordinatorLayout) {
                    parentView = (ViewGroup) view;
                    break;
                }
                // Any other FrameLayout is kept as a fallback while the walk goes on. A higher
                // CoordinatorLayout or the content frame replaces it.
                if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        parentView = (ViewGroup) view;
                        break;
                    }
                    parentView = (ViewGroup) view;
                }
                if (view != null) {
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
                if (view == null) {
                    break;
                }
            }
            if (parentView == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            Context context = parentView.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // The Material layout is used only when both theme attributes resolve. Otherwise the
            // design layout is inflated.
            TypedArray attributes = context.obtainStyledAttributes(Snackbar.B);
            int firstStyleId = attributes.getResourceId(0, -1);
            int secondStyleId = attributes.getResourceId(1, -1);
            // The TypedArray is recycled right after reading; it must not be used after this.
            attributes.recycle();
            boolean useMaterialLayout = firstStyleId != -1 && secondStyleId != -1;
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) inflater.inflate(useMaterialLayout
                    ? R.layout.mtrl_layout_snackbar_include
                    : R.layout.design_layout_snackbar_include, parentView, false);
            Snackbar snackbar = new Snackbar(context, parentView, contentLayout, contentLayout);
            ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
            // Shown until dismissed.
            snackbar.k = -2;
            String actionText = activity.getString(R.string.install);
            InstallActionListener installListener = new InstallActionListener(activity, 0);
            Button actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
            // An empty action text hides the button and clears its listener.
            if (!TextUtils.isEmpty(actionText)) {
                snackbar.A = true;
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(actionText);
                actionView.setOnClickListener(new SnackbarActionClickListener(snackbar, installListener, 0));
            } else {
                actionView.setVisibility(View.GONE);
                actionView.setOnClickListener(null);
                snackbar.A = false;
            }
            // Every read and write of the manager's c and d records happens under the lock on
            // manager.a.
            com.google.android.material.snackbar.g_2 manager = com.google.android.material.snackbar.g_2.b();
            int duration = snackbar.j();
            BaseTransientBottomBar$e callback = snackbar.s;
            synchronized (manager.a) {
                if (manager.c(callback)) {
                    com.google.android.material.snackbar.g_2.c_2 current = manager.c;
                    current.b = duration;
                    // Pending messages tagged with the current record are removed before g()
                    // receives it.
                    manager.b.removeCallbacksAndMessages(current);
                    manager.g(manager.c);
                } else {
                    if (manager.d(callback)) {
                        manager.d.b = duration;
                    } else {
                        manager.d = new com.google.android.material.snackbar.g_2.c_2(duration, callback);
                    }
                    com.google.android.material.snackbar.g_2.c_2 current = manager.c;
                    if (current == null || !manager.a(current, 4)) {
                        manager.c = null;
                        manager.h();
                    }
                }
            }
