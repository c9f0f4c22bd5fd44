/*
 * Builds the settings screen from R.xml.preferences and keeps its summaries in step with the
 * stored values. Value changes of the list and switch preferences pass through onPreferenceChange,
 * which writes derived values to shared preferences, reports MobclickAgent events and reschedules
 * the periodic refresh work. Clicks open flows instead: an image picker followed by UCrop for the
 * header background, a lock-screen moment chooser, a default calendar chooser, and an import of
 * upcoming calendar events as Moments. Calendar flows need READ and then WRITE calendar
 * permission, requested through checkPermission and continued in onRequestPermissionsResult.
 * Premium status gates auto reminder value 1 and imports beyond five moments.
 */
package com.briverex.ticker.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.briverex.ticker.MyApplication
import com.briverex.ticker.R
import com.briverex.ticker.activity.PremiumActivity
import com.briverex.ticker.api.result.UnionDate
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.SimpleCalendarEvent
import com.briverex.ticker.db.MomentService
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.CountdownService
import com.briverex.ticker.service.core.bean.Event
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.service.core.util.StringUtils
import com.briverex.ticker.service.worker.CalenderWorker
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.ui.adapter.ClickListener
import com.briverex.ticker.ui.adapter.RecyclerTouchListener
import com.briverex.ticker.ui.dialog.UpgradeDialog
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.CalendarUtils
import com.briverex.ticker.util.CountdownBuilder
import com.briverex.ticker.util.DateFormatUtil
import com.briverex.ticker.util.FileUtils
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.util.random
import com.briverex.ticker.utils.LocaleManager
import com.yalantis.ucrop.UCrop
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own change listener, but only the language, calendar show type, refresh interval,
 * round days and auto reminder preferences are wired to it.
 */
class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {


    /**
     * These lateinit handles are bound only in onActivityCreated; onPreferenceChange and onResume
     * read them, and both run after that point in the lifecycle.
     */
    private lateinit var calendarPreference: Preference
    private lateinit var lockScreenPreference: Preference
    private lateinit var autoReminderPreference: ListPreference
    private lateinit var refreshIntervalPreference: ListPreference
    private lateinit var languagePreference: ListPreference
    private lateinit var calendarShowTypePreference: ListPreference
    private lateinit var roundDaysPreference: SwitchPreference

    /**
     * Read once at construction from MyApplication's getBillProvider; here it only receives the
     * refresh interval, while the calendar choice goes through separate getBillProvider calls.
     */
    private val appPreferences = MyApplication.instance.getBillProvider()
    /**
     * Lazy because requireContext throws until the fragment is attached; holds the lock-screen
     * show-all flag, the Tei6iju9 value and the auto reminder value.
     */
    private val defaultPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    private lateinit var selectEventDialog: AlertDialog

    /**
     * Lazy so resources is first read once a context exists; onResume indexes it by the stored
     * auto reminder value.
     */
    private val notifyTypePremiumArray by lazy {
        resources.getStringArray(R.array.prefs_notify_type_premium)
    }

    /**
     * Only inflates the preference XML; lookups, summaries and listeners wait for
     * onActivityCreated, when the list view exists.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)
    }

    /**
     * Formats the calendar name stored under r4Z6Y3BR, or the system default string when none is
     * stored, into the calendar summary; the calendar chooser calls it again after saving a pick.
     */
    private fun updateCalendarSummary() {
        val calendarName = MyApplication.instance.getBillProvider()
            .getString("r4Z6Y3BR", getString(R.string.system_default))
        val string = String.format(
            getString(R.string.settings_calendar_description),
            calendarName
        )
        calendarPreference.summary = string
    }

    /**
     * Binds the preferences, fills the summaries, hooks the listeners and a long press on the
     * list, then stores false under gao1Thei and posts Event(602).
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = this.requireView()
        val recyclerView = view.findViewById<RecyclerView>(com.example.countdown.R.id.recycler_view)
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        // Each lookup is forced with !!, so every key must exist in R.xml.preferences or this
        // throws.
        calendarPreference = findPreference(getString(R.string.key_calendar))!!

        autoReminderPreference = findPreference<ListPreference>(getString(R.string.key_auto_reminder))!!
        refreshIntervalPreference =
            findPreference<ListPreference>(getString(R.string.key_refresh_interval))!!
        languagePreference = findPreference<ListPreference>(getString(R.string.key_pref_languages))!!
        roundDaysPreference =
            findPreference<SwitchPreference>(getString(R.string.key_round_days))!!
        calendarShowTypePreference =
            findPreference<ListPreference>(getString(R.string.key_calendar_show_type))!!
        lockScreenPreference = findPreference(getString(R.string.key_lock_screen_moments))!!

        // region summary
        updateCalendarSummary()

        // findIndexOfValue returns -1 when the stored value is not among the entry values, and
        // indexing entries with -1 throws, so each of these three stored values must match one of
        // its entries.
        languagePreference.summary =
            languagePreference.entries[languagePreference.findIndexOfValue(languagePreference.value)]

        refreshIntervalPreference.summary =
            refreshIntervalPreference.entries[refreshIntervalPreference.findIndexOfValue(
                refreshIntervalPreference.value
            )]
        calendarShowTypePreference.summary =
            calendarShowTypePreference.entries[calendarShowTypePreference.findIndexOfValue(
                calendarShowTypePreference.value
            )]
        //endregion

        languagePreference.onPreferenceChangeListener = this
        // Preferences without this listener, such as calendar, lock screen, import and profile
        // background, act only through onPreferenceTreeClick.
        calendarShowTypePreference.onPreferenceChangeListener = this
        refreshIntervalPreference.onPreferenceChangeListener = this
        roundDaysPreference.onPreferenceChangeListener = this
        autoReminderPreference.onPreferenceChangeListener = this

        recyclerView.addOnItemTouchListener(
            RecyclerTouchListener(
                requireContext(),
                recyclerView,
                object : ClickListener {
                    override fun onItemClick(view: View, position: Int) {
                    }

                    override fun onItemLongClick(view: View, position: Int) {
                        // A long press on the row at adapter position 1 deletes the cropped header
                        // background file, if it exists, and posts the same Event(303) that is
                        // sent after a crop result.
                        if (position == 1) {
                            val backgroundBitmap =
                                FileUtils.getHeaderBgFile(context)
                            if (backgroundBitmap.exists()) {
                                backgroundBitmap.delete()
                                EventBus.getDefault().post(Event(303))
                            }
                        }
                    }
                })
        )

        MyApplication.instance.getBillProvider().edit()
            .putBoolean("gao1Thei", false).apply()
        EventBus.getDefault().post(Event(602))
    }

    /**
     * Two-step image flow: 2100 is the picker result started from the profile background
     * preference, and 2101 is the UCrop result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("requestCode-%d-resultCode-%d", requestCode, resultCode)
        if (requestCode == 2100) {
            // A cancelled or empty pick returns here, before the output file is touched.
            if (data == null || data.data == null) return
            val outputFile = FileUtils.getHeaderBgFile(context)
            FileUtils.mkdirsFor(outputFile)

            // Crops to a 2:1 frame given as 600 by 300 and caps the output at 600x300 pixels,
            // written to the header background file; the result comes back to this method with
            // request code 2101.
            UCrop.of(data.data!!, Uri.fromFile(outputFile))
                .withOptions(AppHelper.createCropOptions())
                .withAspectRatio(
                    600f,
                    300f
                )
                .withMaxResultSize(
                    600,
                    300
                )
                .start(activity as AppCompatActivity, 2101)

        } else if (requestCode == 2101) {
            // Posted for every result code of the crop request, cancel included.
            EventBus.getDefault().post(Event(303))
        }

    }


    /**
     * Returning true lets the framework store newValue; every path here returns true, so no change
     * is rejected, not even the non-premium redirect.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val newValueStr = newValue.toString()
        when (preference) {
            is ListPreference -> {
                // Read before the framework stores newValue, so it still holds the previous value
                // for the auto reminder comparison below.
                val oldValue = preference.value
                Logger.d("OnPreferenceChangeListener:" + preference.key + '-' + preference.entry + '-' + newValue)
                when {
                    preference.key == getString(R.string.key_pref_languages) -> {
                        // Builds a localized context for the chosen language code, then starts the
                        // main activity.
                        LocaleManager.instance
                            .createLocalizedContext(requireContext(), newValueStr)
                        AppHelper.startMainActivity(requireContext())
                        // Each branch reports a MobclickAgent event named after the setting it
                        // handles.
                        MobclickAgent.onEvent(context, "CHANGE_LANGUAGE")
                    }
                    preference.key == getString(R.string.key_refresh_interval) -> {
                        // toInt throws NumberFormatException unless this list's entry values are
                        // integers; the int copy is written under Aiko8da5 before periodic refresh
                        // is rescheduled.
                        val newRefreshInterval = newValueStr.toInt()
                        appPreferences.edit {
                            putInt("Aiko8da5", newRefreshInterval)
                        }
                        MobclickAgent.onEvent(context, "CHANGE_REFRESH_INTERVAL")
                        WorkScheduler.INSTANCE.schedulePeriodicRefresh(requireContext())
                    }
                    preference.key == getString(R.string.key_calendar_show_type) -> {
                        MobclickAgent.onEvent(context, "CHANGE_CALENDAR_SHOW_TYPE")
                    }
                    preference.key == getString(R.string.key_auto_reminder) -> {
                        val newAutoReminder = newValueStr.toInt()
                        // Value 1 is the premium-only choice. A non-premium user is sent to
                        // PremiumActivity and the method returns true at once, so 1 is still
                        // stored but no summary or service change happens; onResume resets it to 0
                        // while the user stays non-premium.
                        if (newAutoReminder == 1 && !UserInfoProvider.getInstance()
                                .isPremium()
                        ) {
                            startActivity(
                                Intent(
                                    context,
                                    PremiumActivity::class.java
                                )
                            )
                            return true
                        }

                        // Picking the entry that is already selected skips the service restart and
                        // the rescheduling.
                        if (newValue != oldValue) {
                            // Leaving value 1 also dismisses the overlap countdown window, but
                            // only when the long under Tei6iju9 is absent and read as -1.
                            if (oldValue == "1" && defaultPreferences.getLong(
                                    "Tei6iju9", -1
                                ) == -1L
                            )
                                OverlapCountdownWindow.getInstance(requireContext()).dismiss()
                            // Any real change stops CountdownService and reschedules the periodic
                            // refresh.
                            AppHelper.stopService(requireContext(), CountdownService::class.java)
                            WorkScheduler.INSTANCE.schedulePeriodicRefresh(requireContext())
                        }

                        MobclickAgent.onEvent(context, "CHANGE_AUTO_REMINDER")
                        // Indexes prefs_notify_type by the new int, so that array needs an item at
                        // every allowed value; for example, value 2 needs at least three items.
                        autoReminderPreference.setSummary(resources.getStringArray(R.array.prefs_notify_type)[newAutoReminder])
                    }
                }
                // Runs after every ListPreference branch except the premium redirect, so it
                // replaces any summary set inside them with the entry that matches newValueStr.
                preference.summary = preference.entries[preference.findIndexOfValue(newValueStr)]
            }
            is SwitchPreference ->{
                // Round days is saved in the default preferences under xou4EiCh and copied into
                // CountdownBuilder.compactFormat at once, then refresh is rescheduled; the cast
                // relies on a SwitchPreference handing over a Boolean.
                if (preference.key == getString(R.string.key_round_days)){
                    val roundDays = newValue as Boolean
                    val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    prefs.edit {
                        putBoolean("xou4EiCh", roundDays)
                    }
                    CountdownBuilder.compactFormat = roundDays
                    WorkScheduler.INSTANCE.schedulePeriodicRefresh(requireContext())
                    MobclickAgent.onEvent(context, "CHANGE_ROUND_DAYS")
                }
            }
            else -> preference.summary = newValueStr
        }

        return true
    }

    /**
     * Handles clicks by key; each branch only opens a dialog or flow, and every path, the early
     * returns included, ends with super.onPreferenceTreeClick.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        Logger.i(preference.key)
        when {
            preference.key == getString(R.string.key_profile_bg) -> {
                // Request code 1 is ignored in onRequestPermissionsResult, so after granting
                // storage access the user has to tap again to open the picker.
                if (checkPermission(
                        requireActivity(),
                        1,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    MobclickAgent.onEvent(context, "CHANGE_COVER_BG")
                    // The picked image returns to onActivityResult with code 2100.
                    AppHelper.openImagePicker(requireActivity(), 2100)
                }
            }
            preference.key == getString(R.string.key_lock_screen_moments) -> {
                MobclickAgent.onEvent(context, "CHANGE_LOCK_SCREEN_MOMENTS")
                // Names, ids and checked flags are all built from this one list, so dialog row i,
                // momentIds[i] and checked[i] refer to the same moment.
                val momentCollections = MomentRepository.INSTANCE.activeMoments

                val names =
                    momentCollections.map { it.name }.toTypedArray()
                // aXa2thegee7d true, the default, means every moment is shown on the lock screen.
                // The loop then marks every moment shown and checks every row; otherwise each row
                // mirrors the moment's own flag.
                val isEnable = defaultPreferences.getBoolean("aXa2thegee7d", true)

                val momentIds =
                    momentCollections.map { it.id }.toTypedArray()
                // momentIds is used only for its size.
                val checked = BooleanArray(momentIds.size)

                for (i in checked.indices) {
                    if (isEnable) {
                        momentCollections[i].isShowInLockScreen = true
                        checked[i] = true
                    } else {
                        checked[i] = momentCollections[i].isShowInLockScreen
                    }
                }

                // shared with the choice listener so the OK button can see whether anything was toggled
                val changed = Ref.BooleanRef()
                changed.element = false
                // The neutral button shows all moments and saves them. OK saves only if some row
                // was toggled, and then turns off the show-all flag. Cancel saves nothing,
                // although the listener has already changed the moment objects in memory.
                AlertDialog.Builder(requireContext())
                    .setMultiChoiceItems(
                        names,
                        checked,
                        MomentChoiceListener(changed, momentCollections)
                    )
                    .setNeutralButton(getString(R.string.show_all)) { dialog, which ->
                        for (moment in momentCollections) {
                            // Every moment is set to shown, whatever was toggled in the dialog.
                            moment.isShowInLockScreen = true
                        }
                        MomentRepository.INSTANCE.saveAll(momentCollections)
                        defaultPreferences.edit()
                            .putBoolean("aXa2thegee7d", true)
                            .apply()
                    }
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        if (changed.element) {
                            // Clearing the flag makes the next dialog open with each moment's own
                            // state instead of every row checked.
                            defaultPreferences.edit()
                                .putBoolean("aXa2thegee7d", false)
                                .apply()
                            MomentRepository.INSTANCE.saveAll(momentCollections)
                        }

                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()

            }

            preference.key == getString(R.string.key_calendar) || preference.key == getString(
                R.string.key_import_from_calendar
            ) -> {
                // READ is checked before WRITE. If either is missing, checkPermission starts the
                // request and the click ends without a dialog, so the user taps again once access
                // is granted; a granted 304 result chains on to the WRITE request.
                if (!checkPermission(
                        requireActivity(),
                        304,
                        Manifest.permission.READ_CALENDAR
                    )
                ) {
                    return super.onPreferenceTreeClick(preference)
                }
                if (!checkPermission(
                        requireActivity(),
                        303,
                        Manifest.permission.WRITE_CALENDAR
                    )
                ) {
                    return super.onPreferenceTreeClick(preference)
                }
                // With no calendars, key_calendar still opens an empty chooser, while import shows
                // a toast instead.
                val calendars = CalendarUtils.INSTANCE.getCalendars(
                    requireContext()
                )
                // Built in the same order as calendars, so the dialog's `which` maps straight
                // back to a calendar.
                val calendarNames =
                    Array<String>(calendars.size) { i -> calendars[i].name }
                when {
                    preference.key == getString(R.string.key_calendar) -> {
                        val builder = AlertDialog.Builder(requireContext())
                            .setTitle(R.string.choose_calendar)
                            .setItems(
                                calendarNames
                            ) { dialog, which ->
                                val calendar =
                                    calendars[which]
                                // Stores the calendar name, which the summary shows, under
                                // r4Z6Y3BR and its id under IC6lMvIl; id!! throws if the calendar
                                // has no id.
                                MyApplication.instance.getBillProvider().edit()
                                    .putString(
                                        "r4Z6Y3BR",
                                        calendar.name
                                    )
                                    .putLong("IC6lMvIl", calendar.id!!).apply()
                                // Queues CalenderWorker with zero delay right after the choice is
                                // saved.
                                WorkScheduler.INSTANCE.enqueueDelayedWork(
                                    requireContext(),
                                    CalenderWorker::class.java, 0L
                                )
                                updateCalendarSummary()
                            }
                            .setNegativeButton(R.string.cancel, null)
                        builder.show()
                    }
                    preference.key == getString(R.string.key_import_from_calendar) -> {
                        if (calendarNames.isEmpty()) {
                            Toast.makeText(
                                context,
                                R.string.no_calendars_found,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            AlertDialog.Builder(requireContext())
                                .setTitle(R.string.choose_calendar)
                                .setItems(
                                    calendarNames
                                ) { dialog, which ->
                                    val calendar =
                                        calendars[which]
                                    // Only the tapped calendar's upcoming events are queried, at
                                    // the moment its row is tapped.
                                    val events = CalendarUtils.INSTANCE.queryUpcomingEvents(
                                        requireContext(), calendar.id!!
                                    )
                                    if (events.isEmpty()) {
                                        Toast.makeText(
                                            context,
                                            R.string.none_events,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return@setItems
                                    }
                                    // CalendarEventChoiceListener fills and empties this list as
                                    // rows are toggled; no row starts checked, because the checked
                                    // array passed is null.
                                    val selectEvents =
                                        ArrayList<SimpleCalendarEvent>()
                                    // Each label is the event name followed by its formatted start
                                    // date in parentheses, in the same order as events.
                                    val eventsArray = Array<String?>(events.size) { i ->
                                        val origEvent =
                                            events[i]
                                        origEvent.name.toString() + "(" + DateFormatUtil.INSTANCE.formatDate(
                                            origEvent.startTime
                                        ).toString() + ")"
                                    }
                                    // Kept in a field so the upgrade dialog can take it as its
                                    // parent. show() returns before any button can be pressed, so
                                    // the field is set by the time the OK handler reads it.
                                    selectEventDialog = AlertDialog.Builder(requireContext())
                                        .setTitle(R.string.choose_events)
                                        .setMultiChoiceItems(
                                            eventsArray,
                                            null,
                                            CalendarEventChoiceListener(events, selectEvents)
                                        )
                                        .setPositiveButton(
                                            android.R.string.ok
                                        ) { _, _ ->
                                            if (selectEvents.size == 0) {
                                                // OK with nothing selected just closes the dialog.
                                                return@setPositiveButton
                                            }
                                            // Free users are capped at five moments in total. With
                                            // 3 stored and 3 selected, 6 > 5 opens UpgradeDialog
                                            // and imports nothing; 3 stored and 2 selected make
                                            // exactly 5 and go through.
                                            if (!UserInfoProvider.getInstance()
                                                    .isPremium()
                                                && MomentRepository.INSTANCE.count() + selectEvents.size > 5
                                            ) {
                                                UpgradeDialog(requireContext()).setParentDialog(selectEventDialog)
                                                    .showDialog()
                                                return@setPositiveButton
                                            }
                                            // Each selected event becomes a new Moment. It is
                                            // dated at the event's start, keeps the event's note
                                            // (description and location), gets a random image from
                                            // url_images and a fresh uuid, and is stored through
                                            // MomentService.
                                            for (event in selectEvents) {
                                                val moment = Moment()
                                                moment.isNeedUpdate = true
                                                moment.image = random(
                                                    resources.getStringArray(R.array.url_images)
                                                )
                                                moment.uuid = StringUtils.randomUuid()
                                                moment.note = event.note
                                                moment.unionDate = UnionDate(
                                                    event.startTime,
                                                    0
                                                )
                                                moment.name = event.name
                                                MomentService.put(moment)
                                            }
                                            // The count in the toast is the number of selected
                                            // events, which equals the number of moments put.
                                            val message = String.format(
                                                getString(R.string.events_imported),
                                                selectEvents.size
                                            )
                                            Toast.makeText(
                                                context,
                                                message,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                        .setNegativeButton(R.string.cancel, null)
                                        .show()
                                }
                                .setNegativeButton(R.string.cancel, null)
                                .show()
                        }
                    }
                    else -> {}
                }
            }
            else -> {}
        }

        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Only codes 304 and 303 are acted on; an empty grant array, as from an interrupted request,
     * returns at once.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (grantResults.isEmpty()) return
        when (requestCode) {
            // A granted READ chains straight into the WRITE request under 303; a denied READ shows
            // the failure toast.
            304 -> if (grantResults[0] == PackageManager.PERMISSION_GRANTED) activity?.let {
                checkPermission(
                    it,
                    303,
                    Manifest.permission.WRITE_CALENDAR
                )
            } else {
                Toast.makeText(context, R.string.grant_permission_fail, Toast.LENGTH_SHORT).show()
            }
            // A granted WRITE needs no action here; the user taps the calendar preference again.
            303 -> if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, R.string.grant_permission_fail, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }

    /**
     * Re-derives the auto reminder list on each resume, since premium status may have changed
     * while the fragment was away.
     */
    override fun onResume() {
        super.onResume()
        // The stored string defaults to "0", and toInt requires it to be numeric.
        val reminderStr = defaultPreferences.getString(getString(R.string.key_auto_reminder), "0")!!
        val reminder = reminderStr.toInt()
        if (UserInfoProvider.getInstance().isPremium()) {
            // The premium array allows value 1, so a stored "1" picks its second item as the
            // summary.
            autoReminderPreference.summary = notifyTypePremiumArray[reminder]
            autoReminderPreference.entries = resources.getStringArray(R.array.prefs_notify_type_premium)
        } else {
            // Non-premium: a stored 1, such as one stored by the premium redirect in
            // onPreferenceChange, is reset to "0" in the default preferences.
            if (reminder == 1) {
                defaultPreferences.edit().putString(getString(R.string.key_auto_reminder), "0")
                    .apply()
            }
            autoReminderPreference.entries = resources.getStringArray(R.array.prefs_notify_type)
        }
    }

    /**
     * Returns true when the permission is already granted. Otherwise it asks for that single
     * permission under requestCode and returns false, so callers stop, and the answer arrives
     * later in onRequestPermissionsResult.
     */
    fun checkPermission(
        context: Activity,
        requestCode: Int,
        permission: String
    ): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), requestCode)
            return false
        }
        return true
    }

}
