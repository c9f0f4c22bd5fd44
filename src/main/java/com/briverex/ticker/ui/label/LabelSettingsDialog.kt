/*
 * A bottom sheet shows labels in a vertical RecyclerView whose adapter the caller supplies. Call
 * setSelectedTags and setAdapter first; show then gives the adapter the stored selection. A header
 * button toggles the adapter's edit mode, which swaps the button text, hides the add button and
 * retitles the sheet. Dismissing the sheet turns edit mode off, and the add button opens one
 * shared EditLabelDialog.
 */
package com.briverex.ticker.ui.label

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.briverex.ticker.R
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.bean.Label

class LabelSettingsDialog(val context: BaseActivity) : BottomSheetDialog(context, R.style.BottomSheetDialog) {
    /**
     * setSelectedTags clears and refills this list in place rather than replacing it, so this
     * reference never changes.
     */
    val selectedLabels: MutableList<Label> = ArrayList()
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_pick_tags, null)
    val btnEditLabel = view.findViewById<MaterialButton>(R.id.btn_edit_label)
    val btnAddTag = view.findViewById<MaterialButton>(R.id.btn_add_tag)
    val tvTitle = view.findViewById<TextView>(R.id.tv_title)
    /**
     * Assigned in init, which runs after the property initializers above, so view is already
     * inflated when it is looked up.
     */
    private val recyclerView: RecyclerView

    fun getAdapter(): LabelSettingsAdapter {
        return recyclerView.adapter as LabelSettingsAdapter
    }

    override fun show() {
        if (!isShowing) {
            super.show()
            // Runs only while the dialog is not yet showing, after super.show(). Call
            // setSelectedTags and setAdapter before this, because getAdapter fails without an
            // adapter. Every row is drawn again, so its count is read from the store anew.
            getAdapter().selectedTags = selectedLabels
            getAdapter().notifyDataSetChanged()
        }
    }

    fun setAdapter(labelSettingsAdapter: LabelSettingsAdapter) {
        recyclerView.adapter = labelSettingsAdapter
    }

    fun setSelectedTags(label: List<Label>) {
        selectedLabels.clear()
        selectedLabels.addAll(label)
    }

    interface OnTagOperateListener {

        fun onLabelSelected(label: Label)

        fun onLabelsChanged(labels: List<Label>)
    }

    init {
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Built once here and reused for every tap on the add button.
        val editLabelDialog = EditLabelDialog(context)
        btnAddTag.setOnClickListener {
            // Cleared, so the tap adds a label instead of renaming the one added last.
            editLabelDialog.label = null
            editLabelDialog.reset()
            editLabelDialog.show()
        }
        btnEditLabel.setOnClickListener {
            // The new mode is the opposite of the adapter's current flag, so an adapter must be
            // set before this button is tapped.
            setEditMode(!getAdapter().isEditMode)
        }

        setContentView(view)

        // Closing the sheet puts the adapter and header back in pick mode, so the next show starts
        // out of edit mode.
        this.setOnDismissListener { setEditMode(false) }
    }

    private fun setEditMode(editMode: Boolean) {

        getAdapter().isEditMode = editMode

        if (editMode) {
            btnEditLabel.text = context.getString(android.R.string.cancel)
            // INVISIBLE rather than GONE, so the add button keeps its layout space while hidden.
            btnAddTag.visibility = View.INVISIBLE
            tvTitle.text = context.getString(R.string.edit_label)
        } else {
            btnEditLabel.text = context.getString(R.string.edit_label)
            btnAddTag.visibility = View.VISIBLE
            tvTitle.text = context.getString(R.string.select_tag)
        }
    }
}
