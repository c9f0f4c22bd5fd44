/*
 * Every control writes straight into one Widget object. It then calls notifyDataSetChanged, so the
 * preview adapter, built on that same object, redraws. Nothing is stored while editing: onPause
 * writes the widget and asks WidgetTools to redraw the home-screen copy. If the widget cannot be
 * found, the screen ends before any view is set.
 */
package com.briverex.ticker.activity

import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.R
import com.briverex.ticker.bean.Widget
import com.briverex.ticker.repository.WidgetRepository
import com.briverex.ticker.ui.adapter.WidgetTypeAdapter
import com.briverex.ticker.ui.dialog.ColorPickerDialog
import com.briverex.ticker.widget.WidgetTools

/**
 * Edits the look of the home-screen widget whose id is the "id" extra: background and text
 * colour, transparent background, corner radius, text sizes, blur radius and the layout type (a
 * tap on one of the previews), with a preview. The look is stored, and the widget redrawn, when
 * the screen is left.
 */
class WidgetSettingsActivity : BaseActivity() {

    private lateinit var widget: Widget
    private lateinit var preview: WidgetTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1. When no widget is found, the activity finishes and returns
        // before setContentView.
        widget = WidgetRepository.INSTANCE.findById(intent.getLongExtra("id", -1L)) ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_widget_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateThemeColor()

        preview = WidgetTypeAdapter(widget)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = preview
        preview.setOnItemClickListener { _, _, position ->
            widget.layoutType = preview.data[position]
            preview.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tv_bg_color).setOnClickListener {
            pickColor(widget.bgColor) { widget.bgColor = it }
        }
        findViewById<TextView>(R.id.tv_text_color).setOnClickListener {
            pickColor(widget.textColor) { widget.textColor = it }
        }
        val transparent = findViewById<SwitchCompat>(R.id.switch_bg_transparent)
        transparent.isChecked = widget.isBgTransparent
        transparent.setOnCheckedChangeListener { _, checked ->
            widget.isBgTransparent = checked
            preview.notifyDataSetChanged()
        }
        bindSeekBar(R.id.seek_bg_radius, widget.bgRadius) { widget.bgRadius = it }
        bindSeekBar(R.id.seek_title_size, widget.titleSize) { widget.titleSize = it }
        bindSeekBar(R.id.seek_description_size, widget.descriptionSize) { widget.descriptionSize = it }
        bindSeekBar(R.id.seek_blur_radius, widget.blurRadius) { widget.blurRadius = it }
    }

    private fun bindSeekBar(id: Int, value: Int, set: (Int) -> Unit) {
        val seekBar = findViewById<SeekBar>(id)
        // The progress is set before the listener is attached. A stored value beyond the bar's
        // maximum shows at the maximum, but the widget keeps it until the user drags.
        seekBar.progress = value
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the user's drags write the value, so changes made in code leave the widget
                // as it is.
                if (!fromUser) return
                set(progress)
                preview.notifyDataSetChanged()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun pickColor(color: Int, set: (Int) -> Unit) {
        val dialog = ColorPickerDialog(this)
        dialog.setColorSeeds(R.array.widget_colors)
        dialog.setColor(color)
        // Each colour applies as soon as it is picked. The OK button gets no listener of its own.
        dialog.setOnColorChangeListener { _, _, picked ->
            set(picked)
            preview.notifyDataSetChanged()
        }
        dialog.setPositiveButton(R.string.ok, null).show()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, not only on leaving, so the home-screen widget matches the
        // edits whenever the screen goes to the background.
        WidgetRepository.INSTANCE.saveWidget(widget)
        // The stored id is a Long, and the home-screen widget id is an int.
        WidgetTools.update(this, widget.id.toInt())
    }
}
