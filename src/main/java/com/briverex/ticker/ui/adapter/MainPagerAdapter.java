/*
 * Supplies the two pages of a ViewPager2: a moment list at position 0 and a settings screen at
 * every other position. Both fragments are created once in the constructor and kept.
 * createFragment and getFragment hand out these same instances, and the setters replace them.
 */
package com.briverex.ticker.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.briverex.ticker.ui.fragment.MomentListFragment;
import com.briverex.ticker.ui.fragment.SettingsFragment2;

import kotlin.jvm.internal.Intrinsics;

public final class MainPagerAdapter extends FragmentStateAdapter {
    @NonNull
    private MomentListFragment firstFragment;
    @NonNull
    private SettingsFragment2 secondFragment;

    public MainPagerAdapter(@NonNull FragmentManager fm, @NonNull Lifecycle lifecycle) {
        super(fm, lifecycle);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(lifecycle, "lifecycle");
        // Created eagerly, before ViewPager2 asks for any page, so getFirstFragment and
        // getSecondFragment can be used right after construction.
        this.firstFragment = MomentListFragment.Companion.newInstance();
        this.secondFragment = SettingsFragment2.Companion.newInstance();
    }

    public final void setFirstFragment(@NonNull MomentListFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "<set-?>");
        this.firstFragment = fragment;
    }

    @NonNull
    public final MomentListFragment getFirstFragment() {
        return this.firstFragment;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Any position other than 0 yields the settings fragment, so with a count of 2, position 1
        // maps to it.
        if (position == 0) {
            return this.firstFragment;
        } else {
            return this.secondFragment;
        }
    }

    @NonNull
    public final SettingsFragment2 getSecondFragment() {
        return this.secondFragment;
    }

    public final void setSecondFragment(@NonNull SettingsFragment2 fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "<set-?>");
        this.secondFragment = fragment;
    }

    /**
     * Uses the same position mapping as createFragment, so callers can reach a page's fragment
     * directly.
     */
    @NonNull
    public final Fragment getFragment(int position) {
        if (position == 0) {
            return this.firstFragment;
        } else {
            return this.secondFragment;
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
