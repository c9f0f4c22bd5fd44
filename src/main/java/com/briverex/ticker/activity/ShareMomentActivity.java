/*
 * Looks the moment up by id and gives up with a toast when it is gone. Otherwise it builds
 * ShareMomentFragment from the moment's cover, note, target-time text and name. The field kept
 * here links the action bar's share item to that fragment.
 */
package com.briverex.ticker.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.service.core.constant.AppConstants;
import com.briverex.ticker.ui.fragment.ShareMomentFragment;
import com.briverex.ticker.util.TickerUtilsKt;

/**
 * Shows the moment given by the "id" extra as a shareable image (ShareMomentFragment); the share
 * item in the action bar shares it, the fragment's button saves it.
 */
public class ShareMomentActivity extends BaseActivity {
    private ShareMomentFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which finds no moment and ends in the toast below.
        Moment moment = MomentRepository.INSTANCE.findById(getIntent().getLongExtra(AppConstants.EXTRA_ID, 0));
        if (moment == null) {
            Toast.makeText(this, R.string.moment_does_not_exists, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // replaceFragment needs R.id.fragment_container, so this layout must hold it.
        setContentView(R.layout.activity_share_moment);
        setTitle(moment.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        updateThemeColor();
        fragment = ShareMomentFragment.Companion.newInstance(moment.getImage(), moment.getNote(),
                TickerUtilsKt.getTargetTimeString(moment, true), moment.getName());
        replaceFragment(fragment);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added in code, so this screen needs no menu resource.
        menu.add(Menu.NONE, R.id.menu_share, Menu.NONE, R.string.share)
                .setIcon(R.drawable.ic_share_white_24dp)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // The fragment does the sharing, since it holds the image.
            fragment.share();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
