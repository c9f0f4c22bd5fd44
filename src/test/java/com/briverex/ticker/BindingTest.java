/*
 * Inflates the app's data-binding layouts in a Robolectric activity and checks that the generated
 * binding classes expose their views and write a Moment's fields into them. Each test builds a new
 * binding, sets a Moment, and calls executePendingBindings so the pending expressions run before
 * the assertions read the views. After every test, HomeTest's shared teardown closes the app's
 * store.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.databinding.FragmentMomentListBinding;
import com.briverex.ticker.databinding.ItemMomentBinding;
import com.briverex.ticker.databinding.ItemMomentExpandBinding;
import com.briverex.ticker.databinding.ItemWelcomeCardBinding;
import com.briverex.ticker.databinding.WidgetMiniBinding;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.util.TickerUtilsKt;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's layouts inflated through DataBindingUtil, as its screens and adapters do. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity
     * and parent.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Passed with attachToParent false, so the parent only supplies layout params and the inflated
     * views are never added to it.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    /**
     * The target is 40 days ahead, and the pause sits at today's start of day, so the count is a
     * whole number of days; the title assertion "still 40 days" depends on both.
     */
    static Moment moment() {
        Moment moment = new Moment();
        moment.setName("Graduation");
        moment.setNote("Main hall");
        moment.setSolarDate(LocalDate.now().plusDays(40));
        moment.setPauseAt(LocalDate.now().toDateTimeAtStartOfDay());
        return moment;
    }

    @Test
    public void aMomentsFieldsAreBoundAndFollowItsChanges() {
        ItemMomentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_moment, parent, false);
        Moment moment = moment();
        binding.setMoment(moment);
        // Bindings are applied lazily, and without this call the TextViews would still hold their
        // layout defaults.
        binding.executePendingBindings();
        assertEquals("Graduation", binding.tvName.getText().toString());
        assertEquals("Main hall", binding.tvNote.getText().toString());
        assertEquals("still 40 days", binding.tvTitle.getText().toString());
        // The expected value comes from the same utility with the flags the layout passes, not
        // from a literal, because the text depends on today's date.
        assertEquals(TickerUtilsKt.getTargetTimeString(moment, false, false, true), binding.tvDateInfo.getText().toString());

        // setMoment is not called again, so a changed name showing up proves the binding observes
        // the Moment itself.
        moment.setName("Prom");
        binding.executePendingBindings();
        assertEquals("Prom", binding.tvName.getText().toString());
    }

    @Test
    public void bindingAdaptersHandTheMomentToItsViews() {
        ItemMomentExpandBinding binding = ItemMomentExpandBinding.inflate(LayoutInflater.from(activity), parent, false);
        Moment moment = moment();
        binding.setMoment(moment);
        binding.executePendingBindings();
        // assertSame checks that the binding adapter hands the view the same Moment instance, not
        // an equal one.
        assertSame(moment, binding.countdownView.getMoment());
        assertEquals("Main hall", binding.tvTime.getText().toString());
    }

    @Test
    public void theMiniWidgetsBackgroundsAreTheirOwnViews() {
        WidgetMiniBinding binding = WidgetMiniBinding.inflate(LayoutInflater.from(activity), parent, false);
        assertEquals(R.id.imgTitleBg, binding.imgTitleBg.getId());
        assertEquals(R.id.imgBottomBg, binding.imgBottomBg.getId());
    }

    @Test
    public void includedLayoutsGetTheirOwnBinding() {
        FragmentMomentListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_moment_list, parent, false);
        assertNotNull(binding.welcomeCard);
        assertTrue(binding.welcomeCard instanceof ItemWelcomeCardBinding);
        assertNotNull(binding.recyclerView);
        // getBinding on the root returns the object that inflate created, so a binding can be
        // recovered from its view.
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }

    @Test
    public void aNoteHiddenWhileEmptyShowsWhenTheRowIsBoundAgainWithOne() {
        ItemMomentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_moment, parent, false);
        Moment empty = moment();
        // An empty string, not null, is what this case uses to hide the note.
        empty.setNote("");
        binding.setMoment(empty);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.tvNote.getVisibility());
        // Rebinding the same binding with a note must set the view visible again; otherwise a
        // recycled row that was once GONE would stay hidden.
        binding.setMoment(moment());
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.tvNote.getVisibility());
    }
}
