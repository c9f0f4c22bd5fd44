/*
 * Builds an alert dialog that creates a new Label when label is null or renames the given one,
 * with the title and prefilled text chosen in init. The OK handler normalizes the typed name,
 * rejects an empty name or one LabelRepository already reports, then saves the label marked
 * unsynced, notifies listener, dismisses and logs an analytics event. The window is set to full
 * width and centered, with the soft keyboard shown.
 */
package com.briverex.ticker.ui.label

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.briverex.ticker.R
import com.briverex.ticker.bean.Label
import com.briverex.ticker.repository.LabelRepository

class EditLabelDialog(
    context: Context,
    var label: Label? = null,//默认null，执行新增操作
    var listener: OnEditListener? = null
) : AlertDialog(context, R.style.AlertDialogTheme) {

    /**
     * Assigned in init from the inflated dialog_add_tag layout.
     */
    private var editTagName: EditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_add_tag, null)
        editTagName = view.findViewById(R.id.editTagName)
        if (label == null) {
            setTitle(context.getString(R.string.add_tag))
        } else {
            setTitle(context.getString(R.string.edit_label))
            editTagName.setText(label?.name)
            Logger.d(label?.id.toString())
        }
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(android.R.string.ok),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    // Ends are trimmed and every space is then removed, so " my tag " becomes
                    // "mytag".
                    val name: String = editTagName.text.toString().trim().replace(" ", "")

                    if (name.isEmpty()) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.err_empty_tag_name),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // Returns before any Label is created or saved.
                        return
                    }
                    //已存在同样的名称
                    if (LabelRepository.INSTANCE.existsName(name)) {
                        Toast.makeText(context, context.getString(R.string.label_exists), Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    //原本标签为null：创建新增标签
                    if (label == null) {
                        // The new Label is stored in the field, so a later OK on this dialog edits
                        // that label instead of creating another.
                        label = Label()
                    }
                    label!!.apply {
                        this.name = name
                        // Every save from this dialog clears synced, whether the label is new or
                        // renamed.
                        this.synced = false
                        LabelRepository.INSTANCE.save(this)
                        listener?.onEdit(this)
                    }
                    dismiss()
                    MobclickAgent.onEvent(context, "ADD_LABEL")
                }
            })
        setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel)
        ) { _, _ -> }
        setView(view)
        // Together with SOFT_INPUT_STATE_VISIBLE below, this opens the keyboard on the name field
        // when the dialog shows.
        editTagName.requestFocus()
        window?.let {
            it.attributes.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The modified attributes are assigned back so the window applies the new width
                // and height.
                it.attributes = this
            }
            it.setGravity(Gravity.CENTER)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }

    fun reset() {
        // Only the text is cleared; label keeps any label saved earlier, so the next OK renames
        // it.
        editTagName.setText("")
    }

    interface OnEditListener {
        fun onEdit(label: Label)
    }
}
