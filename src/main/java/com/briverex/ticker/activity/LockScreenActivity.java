/*
 * Reads the active moments and keeps only those flagged for the lock screen, unless the show-all
 * setting is on. If none are left, it finishes at once. Otherwise it lets itself appear over the
 * keyguard and shows the moments in a card stack, whose swipe listener rotates the adapter.
 */
package com.briverex.ticker.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.briverex.ticker.MyApplication;
import com.briverex.ticker.R;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.ui.lockscreen.CardStackListenerAdapter;
import com.briverex.ticker.ui.lockscreen.MomentAdapter;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.internal.CardStackSnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Started by MyApplication's lock-screen receiver when the screen turns on: the moments chosen in
 * the preferences (all of them while "aXa2thegee7d" is on) as a card stack over the lock screen.
 * A swiped card goes to the back of the stack.
 */
public class LockScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Moment> moments = lockScreenMoments();
        // Finishing before setShowWhenLocked means an empty list never puts anything over the lock
        // screen.
        if (moments.isEmpty()) {
            finish();
            return;
        }
        setShowWhenLocked(true);
        setContentView(R.layout.activity_lock_screen);
        MomentAdapter adapter = new MomentAdapter();
        adapter.setMoments(moments);
        RecyclerView cards = findViewById(R.id.card_stack_view);
        // The listener is built together with the manager it must call. Java locals used inside an
        // anonymous class must be effectively final, so a one-element array carries the reference.
        CardStackLayoutManager[] manager = new CardStackLayoutManager[1];
        manager[0] = new CardStackLayoutManager(this, new CardStackListenerAdapter() {
            @Override
            public void onCardSwiped(Direction direction) {
                adapter.rotateToNext();
                // After the rotation the next card sits at position 0. Resetting the top there
                // shows the stack from its start again instead of moving past the end.
                manager[0].setTopPosition(0);
            }
        });
        cards.setLayoutManager(manager[0]);
        cards.setAdapter(adapter);
        new CardStackSnapHelper().attachToRecyclerView(cards);
    }

    private static List<Moment> lockScreenMoments() {
        List<Moment> moments = MomentRepository.INSTANCE.getActiveMoments();
        // The setting defaults to true, so until it is stored, every active moment is shown.
        if (MyApplication.getPreferences().getBoolean("aXa2thegee7d", true)) return moments;
        List<Moment> chosen = new ArrayList<>();
        for (Moment moment : moments) {
            if (moment.isShowInLockScreen()) chosen.add(moment);
        }
        return chosen;
    }
}
