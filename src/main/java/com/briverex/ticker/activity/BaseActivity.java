/*
 * Gives every screen the same helpers: locale-wrapped resources, the two preference stores, one
 * reusable loading dialog, short toasts, theme colouring of the status and action bars, fragment
 * swapping into a single container, and a permission check that asks when needed. Subclasses call
 * these from their own lifecycle. Apart from attachBaseContext, nothing here runs on its own.
 */
package com.briverex.ticker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.briverex.ticker.R;
import com.briverex.ticker.api.result.User;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.utils.LocaleManager;
import com.briverex.ticker.utils.ProgressDialog;

/**
 * Base of the app's activities: its preferences, a loading indicator, toasts, permission checks,
 * the theme colour on the bars, and a fragment container.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog loading;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every resource lookup in the activity use the locale
        // that LocaleManager supplies.
        super.attachBaseContext(LocaleManager.instance.wrapContext(newBase));
    }

    /** The app's default preferences. */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The older store, "countdown", that some settings still live in. */
    public SharedPreferences getSp() {
        return getSharedPreferences(AppConstants.PREFS_NAME, MODE_PRIVATE);
    }

    public SharedPreferences.Editor getSpe() {
        // Each call returns a new editor. Its changes are lost unless the caller applies or
        // commits it.
        return getSp().edit();
    }

    public Activity getActivity() {
        return this;
    }

    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    public User getCurrentUser() {
        return UserInfoProvider.getUser();
    }

    public void showLoading() {
        // The dialog is created on first use and then reused, so repeated calls show the same one.
        if (loading == null) {
            loading = new ProgressDialog(this);
        }
        loading.show();
    }

    public void dismissLoading() {
        // Does nothing if showLoading has never been called.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Work that may take long, run off the main thread by the subclass. */
    @WorkerThread
    public void init() {
    }

    public void initUI() {
    }

    /** Paints the bars in the theme colour. */
    public void updateThemeColor() {
        // The status bar and the action bar both take the fixed default colour.
        initSystemBar(this, AppConstants.DEFAULT_COLOR);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(AppConstants.DEFAULT_COLOR));
        }
    }

    public void initSystemBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Shows the fragment in the activity's R.id.fragment_container. */
    public void replaceFragment(Fragment fragment) {
        // The commit is asynchronous, so the fragment is not attached yet when this returns.
        getFragmentTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    public void setSupportActionBar(Toolbar toolbar, boolean showBack) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The up arrow appears only when asked for. A tap on it reaches onOptionsItemSelected
            // as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /** Whether the permission is granted; if not, asks for it with the request code. */
    public boolean checkPermission(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later in onRequestPermissionsResult with this request code. So false
        // means the permission was asked for, not that it was denied.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
