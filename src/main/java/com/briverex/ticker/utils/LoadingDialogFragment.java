/*
 * DialogFragment that shows a progress spinner dialog and will not be shown twice. Either show
 * overload sets a showing flag and dismissal clears it, so repeated show calls are ignored until a
 * dismiss. onActivityCreated does the base class's dialog wiring itself. A small view cache keyed
 * by id is emptied when the view is destroyed.
 */
package com.briverex.ticker.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class LoadingDialogFragment extends DialogFragment {

    private final String dialogStateKey = "android:savedDialogState";
    private boolean showing;
    private HashMap viewCache;

    @Override
    public void dismiss() {
        // Routed to the state-loss variant, so dismissing after the host has saved its state does
        // not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The base dismissal runs only when the dialog is shown and still has a manager. The flag
        // is reset either way, so a later show works.
        if (showing && getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
        showing = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The base class is kept from setting up the dialog; it is done below instead
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        android.view.View view = getView();
        if (view != null) {
            // A view with a parent already sits in a container, which a dialog cannot also hold,
            // hence the exception.
            int detached = view.getParent() == null ? 1 : 0;
            if (detached == 0) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view".toString());
            }

            android.app.Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setContentView(view);
            }
        }

        FragmentActivity activity = getActivity();
        if (activity != null) {
            android.app.Dialog dialog = getDialog();
            dialog.setOwnerActivity(activity);
        }

        if (savedInstanceState != null) {
            // This is the key under which the base DialogFragment stores its dialog state, so the
            // dialog gets its saved state back.
            Bundle dialogState = savedInstanceState.getBundle(this.dialogStateKey);
            if (dialogState != null) {
                android.app.Dialog dialog = getDialog();
                dialog.onRestoreInstanceState(dialogState);
            }
        }

    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = this.requireContext();
        return new ProgressDialog(context);
    }

    @Override
    public void show(@NotNull FragmentManager manager, @Nullable String tag) {
        if (showing) {
            return;
        }
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public int show(@NotNull FragmentTransaction transaction, @Nullable String tag) {
        if (showing) {
            // Returns -1 instead of a commit id when already showing, and nothing is committed.
            return -1;
        }
        showing = true;
        return super.show(transaction, tag);
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Ids are boxed as Integer keys. A null lookup result is stored too, but get also returns
        // null for it, so the view is searched again on the next call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            android.view.View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public void clearViews() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed stops the cache from handing out views of the old
        // hierarchy.
        this.clearViews();
    }

}
