/*
 * Shows a list of numeral typefaces and applies the one the user taps, storing the choice in
 * preferences. Free items, or any item for a premium user, are applied at once. Other items go
 * through playAd. playAd skips the ad for a typeface already marked unlocked in preferences, shows
 * an explanation dialog on first use, and otherwise starts an ad activity whose close callback
 * applies the font. updateFont is the shared last step: it persists the choice, marks the typeface
 * unlocked, logs an analytics event and refreshes the list.
 */
package com.briverex.ticker.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.briverex.ticker.R;
import com.briverex.ticker.databinding.FragmentFontsBinding;
import com.briverex.ticker.service.core.impl.UserInfoProvider;
import com.briverex.ticker.ui.adapter.FontAdapter;
import com.briverex.ticker.ui.dialog.FontUpgradeDialog;
import com.briverex.ticker.util.FontManager;
import com.briverex.ticker.util.ad.UtilsTransActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lets the user pick the typeface used for numerals.
 */
public final class FontFragment extends BaseFragment {


    /**
     * Set in onCreateView, and its root becomes the fragment's view; onViewCreated reads its
     * recyclerView, so it must be inflated first.
     */
    private FragmentFontsBinding binding;

    /**
     * Lazily created map from view id to the view found for it; it backs getCachedView.
     */
    private HashMap viewCache;

    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated; updateFont refreshes it after each change.
     */
    private final FontAdapter adapter = new FontAdapter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFontsBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any click can reach the getFont lookups in the item click handler.
        FontManager.Companion.getInstance().loadAllFonts();

        // The click handler indexes this list with the adapter position, so it must stay in the
        // same order as the list handed to setList.
        final List<FontAdapter.FontItem> fontItems = new ArrayList<>();
        fontItems.add(new FontAdapter.FontItem("-1", 0, true));
        fontItems.add(new FontAdapter.FontItem("fonts/futura_book.ttf", 1, true));
        fontItems.add(new FontAdapter.FontItem("fonts/zcool_kuaile.ttf", 2, true));
        fontItems.add(new FontAdapter.FontItem("fonts/shadows_into_light.ttf", 3, true));
        fontItems.add(new FontAdapter.FontItem("fonts/shadows_into_light_two.ttf", 4, true));
        fontItems.add(new FontAdapter.FontItem("fonts/nixie_one.ttf", 5, true));
        fontItems.add(new FontAdapter.FontItem("fonts/orbitron.ttf", 6, true));
        fontItems.add(new FontAdapter.FontItem("fonts/digital_7_mono.ttf", 7, false));
        fontItems.add(new FontAdapter.FontItem("fonts/major_mono_display.ttf", 8, false));
        fontItems.add(new FontAdapter.FontItem("fonts/faster_one.ttf", 9, false));
        fontItems.add(new FontAdapter.FontItem("fonts/permanent_marker.ttf", 10, false));
        fontItems.add(new FontAdapter.FontItem("fonts/zilla_slab_highlight.ttf", 11, false));
        fontItems.add(new FontAdapter.FontItem("fonts/vibes.ttf", 12, false));
        fontItems.add(new FontAdapter.FontItem("fonts/balsamiq_sans.ttf", 13, false));
        fontItems.add(new FontAdapter.FontItem("fonts/ribeye_marrow.ttf", 14, false));
        fontItems.add(new FontAdapter.FontItem("fonts/vast_shadow.ttf", 15, false));
        fontItems.add(new FontAdapter.FontItem("fonts/iceland.ttf", 16, false));
        fontItems.add(new FontAdapter.FontItem("fonts/monoton.ttf", 17, false));
        fontItems.add(new FontAdapter.FontItem("fonts/monofett.ttf", 18, false));
        fontItems.add(new FontAdapter.FontItem("fonts/oldenburg.ttf", 19, false));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        adapter.setList(fontItems);
        adapter.setOnItemClickListener((quickAdapter, clickedView, position) -> {

            FontAdapter.FontItem fontItem = fontItems.get(position);
            // Free items and premium users skip the ad path entirely, and no toast is shown here.
            if (fontItem.isFree() || UserInfoProvider.Companion.getInstance().isPremium()) {
                FontManager.Companion.getInstance().setCurrentTypeface(FontManager.Companion.getInstance().getFont(fontItem.getTypefaceName()));
                updateFont(fontItem.getTypefaceName());
                return;
            }

            // Locked font: applied once the ad has been watched
            class SetFontAction implements Function0<Unit> {

                @Override
                public Unit invoke() {
                    applyFont();
                    return Unit.INSTANCE;
                }

                void applyFont() {
                    FontManager.Companion.getInstance().setCurrentTypeface(FontManager.Companion.getInstance().getFont(fontItem.getTypefaceName()));
                    updateFont(fontItem.getTypefaceName());
                    FontFragment.this.showToast("设置成功!");
                }
            }

            playAd(fontItem.getTypefaceName(), new SetFontAction());
        });
    }

    @NonNull
    public final FontAdapter getAdapter() {
        return adapter;
    }

    /**
     * For example, choosing "fonts/iceland.ttf" stores that string under the selection key and
     * writes the boolean "fonts/iceland.ttf" = true, so playAd will later apply it without an ad.
     */
    private void updateFont(String filename) {
        getPreferences().edit().putString("Ab0kiphi", filename).apply();
        // Remember the typeface as unlocked
        getPreferences().edit().putBoolean(filename, true).apply();
        Map<String, String> map = new HashMap<String, String>();
        map.put("typeface", filename);
        MobclickAgent.onEvent(requireContext(), "CHANGE_NUMERALS_TYPEFACE", map);
        // Rebinds every row so the list can reflect the new selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Ad callback that runs the stored action only when the ad is closed, after the base class
     * handles the close.
     */
    public static final class FontAdListener extends UtilsTransActivity.AdCallback {
        final Function0<Unit> action;

        FontAdListener(Function0<Unit> action) {
            super();
            this.action = action;
        }

        @Override
        public void onADClose() {
            super.onADClose();
            action.invoke();
        }
    }

    /**
     * Either runs the action right away or defers it until an ad has been closed; the action
     * itself does the persisting through updateFont.
     */
    private void playAd(String typefaceName, Function0<Unit> action) {
        // Typefaces that were unlocked before are applied directly
        if (getPreferences().getBoolean(typefaceName, false)) {
            action.invoke();
            return;
        }

        // The first time, explain the ad in a dialog before showing it
        if (getPreferences().getBoolean("Tiev5eem6doo", true)) {
            FontUpgradeDialog dialog = new FontUpgradeDialog(requireContext());
            dialog.setRightButton(getString(R.string.ignore_and_continue), __ -> {
                dialog.dismissDialog();
                getPreferences().edit().putBoolean("Tiev5eem6doo", false).apply();
                playAd(typefaceName, action);
            }).showDialog();
        } else {
            UtilsTransActivity.start(requireActivity(), null, new FontAdListener(action));
        }
    }

    /**
     * Returns null before the view exists. A null lookup result is stored but not trusted, so the
     * next call searches again.
     */
    @Override
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Clears the cache so views from the destroyed hierarchy are not handed out after the view is
     * recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
