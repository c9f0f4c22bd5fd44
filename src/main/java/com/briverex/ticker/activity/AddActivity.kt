/*
 * Edits one moment in memory and writes it only on save. A stored moment is loaded by its id;
 * otherwise a new one is made with a fresh uuid. The binding shows the moment's fields, while the
 * type, date, period and label rows open dialogs. Each dialog changes the moment and then
 * refreshes its row through showType, showDate or showLabels. The cover is picked, then cropped
 * into a file named after the uuid, and the crop's path becomes the image. The chosen labels stay
 * in a separate list and are copied into the moment only when it is saved.
 */
package com.briverex.ticker.activity

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.briverex.ticker.R
import com.briverex.ticker.bean.Label
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.model.LabelModel
import com.briverex.ticker.databinding.ActivityAddBinding
import com.briverex.ticker.repository.LabelRepository
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.util.StringUtils
import com.briverex.ticker.ui.dialog.DateCalculatorDialog
import com.briverex.ticker.ui.dialog.MyDatePickerDialog
import com.briverex.ticker.ui.label.LabelSettingsAdapter
import com.briverex.ticker.ui.label.LabelSettingsDialog
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.FileUtils
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.getTargetTimeString
import com.yalantis.ucrop.UCrop
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.io.File

/**
 * Adds a moment, or edits the one whose "id" it is given.
 */
class AddActivity : BaseActivity(), LabelSettingsDialog.OnTagOperateListener {

    companion object {
        private const val PICK_IMAGE = 802
        private const val CROP_IMAGE = 803

        /** The cover the moment will have, or the default picture. */
        @JvmStatic
        @BindingAdapter("momentImage")
        fun loadMomentImage(imageView: ImageView, image: String?) {
            // An empty or null path falls back to the bundled default picture, so a moment with no
            // cover still shows one.
            GlideHelper.with(imageView).load(if (image.isNullOrEmpty()) R.drawable.default_picture else image)
                .into(imageView)
        }

        /** How the moment repeats, in words. */
        @JvmStatic
        @BindingAdapter("momentPeriod")
        fun bindMomentPeriodText(textView: TextView, periodType: Int) {
            val resources = textView.resources
            // The four named periods get their own words. Any other value is taken as a number of
            // days and formatted into period_days.
            textView.text = when (periodType) {
                Moment.PERIOD_NONE -> resources.getString(R.string.period_none)
                Moment.PERIOD_WEEK -> resources.getString(R.string.period_week)
                Moment.PERIOD_MONTH -> resources.getString(R.string.period_month)
                Moment.PERIOD_YEAR -> resources.getString(R.string.period_year)
                else -> resources.getString(R.string.period_days, periodType)
            }
        }
    }

    private lateinit var binding: ActivityAddBinding
    private lateinit var moment: Moment
    private lateinit var labelDialog: LabelSettingsDialog
    /**
     * The labels being chosen. They reach the moment only in save.
     */
    private var labels: List<Label> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add)
        setSupportActionBar(binding.toolbar, true)
        // A missing extra reads as 0, and an id of 0 or below means a new moment. An id that finds
        // nothing also falls back to a new one.
        val id = intent.getLongExtra("id", 0)
        moment = (if (id > 0) MomentRepository.INSTANCE.findById(id) else null)
            ?: Moment().apply {
                // The uuid names the cover file in onActivityResult, so it is set before any image
                // can be picked.
                uuid = StringUtils.randomUuid()
                // "type" from the FAB's popup: 1 adds an anniversary
                if (intent.getIntExtra("type", 0) == 1) periodType = Moment.PERIOD_YEAR
            }
        // toList makes a copy, so choosing labels does not change the moment's own list until
        // save.
        if (moment.id != null) labels = moment.labels.toList()
        // Name, note, cover, period and auto-delete are bound both ways through the binding.
        binding.moment = moment

        // rlt_type: a countdown, or an anniversary that repeats every year
        binding.noteLayout.setOnClickListener {
            val types = arrayOf(getString(R.string.countdown_mode), getString(R.string.counting_mode))
            AlertDialog.Builder(this)
                .setSingleChoiceItems(types, if (moment.periodType == Moment.PERIOD_YEAR) 1 else 0) { dialog, which ->
                    moment.periodType = if (which == 1) Moment.PERIOD_YEAR else Moment.PERIOD_NONE
                    showType()
                    dialog.dismiss()
                }
                .show()
        }
        // rlt_date: the day, solar or lunar, then the time of day
        binding.repeatLayout.setOnClickListener {
            val date = moment.sourceSolarDate
            // The picker opens at the first date, in the stored calendar type.
            val picker = MyDatePickerDialog(this, date.year, date.monthOfYear, date.dayOfMonth, moment.dateType)
            picker.setOnDateSelectedListener { solar, type ->
                pickDate(solar.toLocalDate(), type)
                // The time dialog opens only after the day is taken, so cancelling it keeps the
                // new day with the old time. With no time set it starts at midnight, in 24-hour
                // form.
                val time = moment.time ?: LocalTime.MIDNIGHT
                TimePickerDialog(this, { _, hour, minute ->
                    moment.time = LocalTime(hour, minute)
                    showDate()
                }, time.hourOfDay, time.minuteOfHour, true).show()
            }
            picker.show()
        }
        // mRippleImage: the cover, picked and then cropped
        binding.headerLayout.setOnClickListener { AppHelper.openImagePicker(this, PICK_IMAGE) }
        // rlt_period
        binding.periodLayout.setOnClickListener {
            val periods = intArrayOf(Moment.PERIOD_NONE, Moment.PERIOD_WEEK, Moment.PERIOD_MONTH, Moment.PERIOD_YEAR)
            val titles = arrayOf(getString(R.string.period_none), getString(R.string.period_week),
                getString(R.string.period_month), getString(R.string.period_year))
            AlertDialog.Builder(this)
                .setSingleChoiceItems(titles, periods.indexOf(moment.periodType)) { dialog, which ->
                    moment.periodType = periods[which]
                    showType()
                    dialog.dismiss()
                }
                .show()
        }
        // rlt_add_tag: the labels, chosen in dialog_pick_tags
        labelDialog = LabelSettingsDialog(this)
        labelDialog.setAdapter(LabelSettingsAdapter(this, this))
        // The dialog's list follows the stored labels for as long as this activity lives.
        LabelModel(this).labelData.observe(this) { labelDialog.getAdapter().setTags(it) }
        binding.timeLayout.setOnClickListener {
            // The dialog opens with the current choice marked, including choices that are not
            // saved yet.
            labelDialog.setSelectedTags(labels)
            labelDialog.show()
        }
        showType()
        showDate()
        showLabels()
    }

    /** The picked day becomes the first date; the same day keeps a repeating moment's next one. */
    private fun pickDate(date: LocalDate, type: Int) {
        moment.dateType = type
        // The comparison reads the old first date, so it must come before that date is replaced.
        // Picking the date the moment already had leaves solarDate as it is.
        if (date != moment.sourceSolarDate) moment.solarDate = date
        moment.sourceSolarDate = date
        showDate()
    }

    private fun showType() {
        // tv_type
        binding.periodText.text = getString(if (moment.periodType == Moment.PERIOD_YEAR) R.string.counting_mode else R.string.countdown_mode)
    }

    private fun showDate() {
        // mTvDateTime
        binding.titleText.text = moment.getTargetTimeString(true)
    }

    private fun showLabels() {
        // tv_tags
        binding.timeText.text = if (labels.isEmpty()) getString(R.string.add_tag) else labels.joinToString { it.name }
    }

    /** Only the user's own labels belong to a moment, not the built-in filters. */
    override fun onLabelsChanged(labels: List<Label>) {
        // Labels with an id of 0 or below are dropped: from ids [0, 3, 7], only 3 and 7 are kept.
        this.labels = labels.filter { it.id > 0 }
        showLabels()
    }

    /** A label removed in the dialog's edit mode. */
    override fun onLabelSelected(label: Label) {
        LabelRepository.INSTANCE.delete(label)
        // The label also leaves the pending choice, so the row stops naming it.
        labels = labels.filter { it.id != label.id }
        showLabels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A failed crop does not return RESULT_OK, so it is handled before the check below
        // returns.
        if (requestCode == CROP_IMAGE && resultCode == UCrop.RESULT_ERROR && data != null) {
            FileUtils.handleCropError(this, data)
        }
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == PICK_IMAGE && data.data != null) {
            // The same uuid gives the same file each time, so a new crop replaces the earlier
            // cover.
            val file = File(filesDir, moment.uuid + ".jpg")
            UCrop.of(data.data!!, Uri.fromFile(file)).withOptions(AppHelper.createCropOptions())
                .withAspectRatio(16f, 9f)
                .withMaxResultSize(1080, 608)
                .start(this, CROP_IMAGE)
        } else if (requestCode == CROP_IMAGE) {
            // The crop's output path becomes the cover. A null output clears it.
            moment.image = UCrop.getOutput(data)?.path
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_save -> save()
            // A date worked out in the calculator goes through pickDate, the same as one picked in
            // the date dialog.
            R.id.menu_calculator -> DateCalculatorDialog(this).apply { setOnDatePickedListener(::pickDate) }.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /** A moment needs a name; a new one is stamped and placed last. */
    private fun save() {
        // A name made only of spaces counts as empty. The error shows on the name field and
        // nothing is stored.
        if (moment.name.isBlank()) {
            binding.nameInput.error = getString(R.string.err_empty_moment_name)
            return
        }
        if (moment.id == null) {
            moment.createAt = DateTime()
            moment.position = MomentRepository.INSTANCE.count().toInt()
        }
        // The labels it had and has (so those it leaves or joins) go up with the next sync, as
        // EditLabelDialog marks them.
        (moment.labels + labels).forEach { it.synced = false; LabelRepository.INSTANCE.update(it) }
        // The union above reads moment.labels, so it must run before the list is cleared.
        // Otherwise the labels the moment leaves would not be marked.
        moment.labels.clear()
        moment.labels.addAll(labels)
        moment.isNeedUpdate = true
        MomentRepository.INSTANCE.saveUpdated(moment)
        // RESULT_OK tells the caller that the moment was stored.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
