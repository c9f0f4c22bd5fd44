/*
 * Exercises the repositories against the ObjectBox store the application opens. Covered are saving
 * and finding moments with their labels, the soft delete into the trash, label and date queries,
 * widget, calendar event and approaching task records, and label name uniqueness. Each test writes
 * through a repository singleton and reads back through a separate query, so the stored form is
 * checked rather than the in-memory object. Two tests check mappings kept outside the store:
 * widget type ids and library resource ids. After each test, HomeTest's teardown closes the store.
 */
package com.briverex.ticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briverex.ticker.bean.ApproachingTask;
import com.briverex.ticker.bean.CalendarEvent;
import com.briverex.ticker.bean.Label;
import com.briverex.ticker.bean.Moment;
import com.briverex.ticker.bean.Widget;
import com.briverex.ticker.bean.enumeration.CountdownFormatType;
import com.briverex.ticker.bean.enumeration.WidgetType;
import com.briverex.ticker.db.DBBox;
import com.briverex.ticker.repository.ApproachingTaskRepository;
import com.briverex.ticker.repository.CalendarEventRepository;
import com.briverex.ticker.repository.LabelRepository;
import com.briverex.ticker.repository.MomentRepository;
import com.briverex.ticker.repository.WidgetRepository;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/** The store as MyApplication opens it, through the repositories the jobs use. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final MomentRepository moments = MomentRepository.INSTANCE;

    @After
    public void closeStore() throws InterruptedException {
        HomeTest.quiesceAndCloseStore();
    }

    static Moment moment(String name, LocalDate date) {
        Moment moment = new Moment();
        moment.setName(name);
        moment.setSolarDate(date);
        return moment;
    }

    @Test
    public void savedMomentIsFoundWithItsFieldsAndLabels() {
        Label work = new Label();
        work.setName("work");
        // The label is stored before the moment links to it.
        LabelRepository.INSTANCE.save(work);
        Moment moment = moment("Exam", new LocalDate(2030, 6, 7));
        moment.setTime(new LocalTime(9, 30));
        moment.setNote("room 4");
        moment.setUuid("uuid-1");
        moment.setDateType(1);
        moment.setCountdownFormatType(CountdownFormatType.Hms);
        moment.labels.add(work);
        // saveUpdated returns the stored id and, as the getUpdateAt check shows, also stamps an
        // update time.
        long id = moments.saveUpdated(moment);

        // Looked up by uuid rather than id, so the uuid field is stored and indexed for queries.
        Moment found = moments.findByUuid("uuid-1");
        assertEquals(Long.valueOf(id), found.getId());
        assertEquals("Exam", found.getName());
        assertEquals("room 4", found.getNote());
        assertEquals(new LocalDate(2030, 6, 7), found.getSolarDate());
        assertEquals(new LocalTime(9, 30), found.getTime());
        assertEquals(1, found.getDateType());
        assertEquals(CountdownFormatType.Hms, found.getCountdownFormatType());
        assertTrue(found.getUpdateAt() != null);
        assertEquals(1, found.labels.size());
        assertEquals("work", found.labels.get(0).getName());
    }

    @Test
    public void twoLoadsOfOneMomentAreOneInAHashSet() {
        long id = moments.saveUpdated(moment("Exam", new LocalDate(2030, 6, 7)));
        // The two loads are separate objects, so a set of size 1 shows that Moment's equals and
        // hashCode agree for the same stored row.
        assertEquals(1, new HashSet<>(List.of(moments.findById(id), moments.findById(id))).size());
    }

    @Test
    public void deletedMomentGoesToTrashAndComesBack() {
        Moment moment = moment("Trip", new LocalDate(2031, 1, 1));
        moments.saveUpdated(moment);
        moments.softDelete(moment);
        assertEquals(1, moments.getDeletedMoments().size());
        assertTrue(moments.getActiveMoments().isEmpty());
        // count() leaves out the trashed moment and counts active moments only.
        assertEquals(0, moments.count());
        // The soft delete also marks the stored row as needing an update.
        assertTrue(moments.findById(moment.getId()).isNeedUpdate());

        // Clearing deleteAt and saving again is the way a moment comes back from the trash.
        moment.setDeleteAt(null);
        moments.saveUpdated(moment);
        assertTrue(moments.getDeletedMoments().isEmpty());
        assertTrue(moments.existsActiveById(moment.getId()));
    }

    @Test
    public void momentsAreFoundByLabelAndByTime() {
        // The dates are relative to today because expired and future are judged against the real
        // clock.
        Moment past = moment("Past", LocalDate.now().minusDays(3));
        Moment future = moment("Future", LocalDate.now().plusDays(3));
        moments.saveUpdated(past);
        moments.saveUpdated(future);
        Label trip = new Label();
        trip.setName("trip");
        // The link is added on the label's side; finding it by moment below shows the relation
        // reads both ways.
        trip.moments.add(future);
        LabelRepository.INSTANCE.save(trip);

        // Compared by id through ids(), so the check does not depend on Label equality.
        assertEquals(Collections.singletonList(trip.getId()), ids(LabelRepository.INSTANCE.findByContainedMoment(future.getId())));
        assertTrue(LabelRepository.INSTANCE.findByContainedMoment(past.getId()).isEmpty());
        assertEquals("Past", moments.getExpiredMoments().get(0).getName());
        assertEquals(1, moments.getExpiredMoments().size());
        assertEquals("Future", moments.getFutureMoments().get(0).getName());
        assertEquals(1, moments.getFutureMoments().size());
    }

    private static List<Long> ids(List<Label> labels) {
        return labels.stream().map(Label::getId).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void widgetEventAndTaskRecordsAreStoredAndFound() {
        Moment moment = moment("Launch", new LocalDate(2032, 3, 4));
        moments.saveUpdated(moment);

        Widget widget = new Widget();
        // An explicit id, which findWidgetById then looks up.
        widget.setId(7L);
        widget.setType(WidgetType.MINI);
        widget.getMoment().setTarget(moment);
        WidgetRepository.INSTANCE.saveWidget(widget);
        assertEquals("Launch", WidgetRepository.INSTANCE.findWidgetById(7).getMoment().getTarget().getName());
        // findByTypes takes the ordinal numbers of the types.
        assertEquals(1, WidgetRepository.INSTANCE.findByTypes(new int[]{WidgetType.MINI.ordinal()}).size());
        assertTrue(WidgetRepository.INSTANCE.findByTypes(new int[]{WidgetType.NORMAL.ordinal()}).isEmpty());

        CalendarEvent event = new CalendarEvent();
        // The event reuses the moment's id as its own id, so it is found by moment id; the task
        // below does the same.
        event.setId(moment.getId());
        event.setEventId(42L);
        event.setMoment(moment);
        CalendarEventRepository.INSTANCE.insert(event);
        CalendarEvent foundEvent = CalendarEventRepository.INSTANCE.findById(moment.getId());
        assertEquals(Long.valueOf(42), foundEvent.getEventId());
        assertEquals(moment.getId(), foundEvent.getMoment().getTarget().getId());

        ApproachingTask task = new ApproachingTask();
        task.setId(moment.getId());
        // The ignore flag is what puts the task in getIgnoredTasks.
        task.setIgnore(true);
        task.getMoment().setTarget(moment);
        ApproachingTaskRepository.INSTANCE.insert(task);
        assertTrue(ApproachingTaskRepository.INSTANCE.existsById(moment.getId()));
        assertEquals(1, ApproachingTaskRepository.INSTANCE.getIgnoredTasks().size());
        ApproachingTaskRepository.INSTANCE.deleteById(moment.getId());
        // After deleteById, getById returns null rather than throwing.
        assertNull(ApproachingTaskRepository.INSTANCE.getById(moment.getId()));
    }

    @Test
    public void widgetTypesListedByHandKeepTheirStoredIds() {
        for (WidgetType type : WidgetType.values()) {
            // intValueOf must give the same number the store converter writes, for every type.
            assertEquals((int) new WidgetType.WidgetConverter().convertToDatabaseValue(type), WidgetType.intValueOf(type));
        }
    }

    @Test
    public void idsWrittenAsNumbersNameTheirResources() {
        // The api module's R resolves app_name to the app's name string.
        assertEquals("Ticker", RuntimeEnvironment.getApplication().getString(com.briverex.ticker.api.R.string.app_name));
        // Each entry pairs with the entry at the same index in linked: a library's R field and the
        // app's R field for one resource must hold the same number.
        int[] written = {com.briverex.ticker.api.R.string.connection_timeout, com.briverex.ticker.api.R.string.fail_to_connect_host,
                com.briverex.ticker.api.R.string.file_not_exists, com.briverex.ticker.api.R.string.sc_request_failed,
                com.briverex.ticker.api.R.string.sc_unauthorized, com.briverex.ticker.utils.R.style.TransparentDialog,
                eo.view.batterymeter.R.dimen.battery_meter_intrinsic_size, eo.view.batterymeter.R.id.rounded,
                eo.view.batterymeter.R.id.sharp, eo.view.batterymeter.R.raw.battery_shapes_rounded,
                eo.view.batterymeter.R.raw.battery_shapes_sharp, eo.view.batterymeter.R.style.Widget_BatteryMeter};
        int[] linked = {R.string.connection_timeout, R.string.fail_to_connect_host, R.string.file_not_exists,
                R.string.sc_request_failed, R.string.sc_unauthorized, R.style.TransparentDialog,
                R.dimen.battery_meter_intrinsic_size, R.id.rounded, R.id.sharp, R.raw.battery_shapes_rounded,
                R.raw.battery_shapes_sharp, R.style.Widget_BatteryMeter};
        assertArrayEquals(linked, written);
    }

    @Test
    public void labelNamesStayUnique() {
        Label first = new Label();
        first.setName("home");
        // A first save of a new name returns a positive id.
        assertTrue(LabelRepository.INSTANCE.save(first) > 0);
        Label second = new Label();
        second.setName("home");
        // A duplicate name is refused with -1 and nothing is stored, as count shows.
        assertEquals(-1, LabelRepository.INSTANCE.save(second));
        assertEquals(1, LabelRepository.INSTANCE.count());
        assertFalse(LabelRepository.INSTANCE.existsName("away"));
    }
}
