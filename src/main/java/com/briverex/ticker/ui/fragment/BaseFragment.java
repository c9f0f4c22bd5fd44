package com.briverex.ticker.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.briverex.ticker.activity.BaseActivity;
import com.briverex.ticker.service.core.constant.AppConstants;

import java.util.HashMap;

/**
 * Base of the app's fragments: reaches its BaseActivity's preferences and helpers, and keeps the
 * views it looked up.
 */
public abstract class BaseFragment extends Fragment {
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    public SharedPreferences getPreferences() {
        return getBaseActivity().getPreferences();
    }

    /** The "countdown" store. */
    public SharedPreferences getSharedPreferences() {
        return requireContext().getSharedPreferences(AppConstants.PREFS_NAME, 0);
    }

    public SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    public void showToast(String message) {
        getBaseActivity().showToast(message);
    }

    public void showLoading() {
        getBaseActivity().showLoading();
    }

    public void dismissLoading() {
        getBaseActivity().dismissLoading();
    }

    public boolean checkPermission(Activity activity, int requestCode, String permission) {
        return getBaseActivity().checkPermission(activity, requestCode, permission);
    }

    public void launchActivity(Class<?> activity) {
        startActivity(new Intent(requireContext(), activity));
    }

    /** The view with this id, looked up once; null while there is no view. */
    public View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null && getView() != null) {
            view = getView().findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
