/*
 * Lists labels in a RecyclerView, with three built-in filter entries (all, countdown, counting) at
 * the head followed by user labels, and lets the user either pick filters or edit labels. realTags
 * is the backing list and must hold the three defaults at positions 0 to 2 whenever isEditMode is
 * false; the edit-mode setter, setTags and the init block all keep this. In select mode a row
 * click updates selectedTags, reports it through the listener and rebinds every row so the tick
 * icons follow. In edit mode the rows instead offer a remove confirmation and an edit dialog.
 */
package com.briverex.ticker.ui.label

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.R
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.bean.Label
import com.briverex.ticker.databinding.ItemLabelBinding
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.util.view.setGone
import com.briverex.ticker.util.view.setVisible
import kotlin.math.abs

class LabelSettingsAdapter(val context: BaseActivity, val listener: LabelSettingsDialog.OnTagOperateListener? = null)
    : RecyclerView.Adapter<LabelSettingsAdapter.ViewHolder>() {

    /**
     * The default labels live in the companion, so every adapter instance shares and changes the
     * same objects; their ids 0, -1 and -2 keep them apart from user labels, which bind as user
     * labels only when their id is above 0.
     */
    companion object {
        const val allId = 0L
        const val countdownId = -1L
        const val countingId = -2L

        var allLabel = Label("全部", allId)
        var countdownLabel = Label("倒计时", countdownId)
        var countingLabel = Label("正计时", countingId)

        var defaultLabels = arrayListOf(allLabel, countdownLabel, countingLabel)
    }
    /**
     * Switching mode adds or removes the three defaults at the head of realTags, so the notify
     * ranges assume they take exactly positions 0 to 2. For example, with 3 defaults and 4 user
     * labels, entering edit mode removes positions 0 to 2 and leaves 4 rows, all rebound to show
     * edit controls.
     */
    var isEditMode = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    realTags.removeAll(defaultLabels)
                    notifyItemRangeRemoved(0, 3)
                    notifyItemRangeChanged(0, realTags.size)
                } else {
                    realTags.addAll(0, defaultLabels)
                    notifyItemRangeInserted(0, 3)
                    notifyItemRangeChanged(0, realTags.size)
                }
            }
        }
    val realTags = mutableListOf<Label>()
    /**
     * Current filter choice; it holds either one default label alone or any number of user labels,
     * never a mix, as the row click handler makes sure.
     */
    var selectedTags = mutableListOf<Label>()
    // Icons of the default labels, indexed by the negated label id
    private val icons = intArrayOf(R.drawable.ic_done_all_grey_700_24dp,
            R.drawable.ic_history_grey_700_24dp,
            R.drawable.ic_access_time_grey_600_24dp)

    /**
     * Resets the ids and swaps in localized names on the shared labels, then rebuilds
     * defaultLabels from the same three objects; realTags starts with just the defaults.
     */
    init {
        allLabel.id = allId
        countingLabel.id = countingId
        countdownLabel.id = countdownId
        allLabel.name = context.getString(R.string.all)
        countingLabel.name = context.getString(R.string.counting)
        countdownLabel.name = context.getString(R.string.countdown)
        defaultLabels = arrayListOf(allLabel, countdownLabel, countingLabel)

        realTags.addAll(defaultLabels)
    }

    override fun getItemCount(): Int = realTags.size

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLabelBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    /**
     * Rebuilds the whole list, putting the defaults first only outside edit mode, so the head of
     * the list matches what the mode setter expects.
     */
    fun setTags(realLabels: List<Label>) {
        realTags.clear()
        if (!isEditMode) {
            realTags.addAll(defaultLabels)
        }
        realTags.addAll(realLabels)
        this.notifyDataSetChanged()
    }

    /**
     * Appends after all existing rows, so a new label always lands after the defaults.
     */
    fun addTag(label: Label) {
        realTags.add(label)
        this.notifyItemInserted(realTags.size - 1)
    }

    fun removeTag(label: Label) {
        val index = realTags.indexOf(label)
        if (index > -1) {
            realTags.remove(label)
            this.notifyItemRemoved(index)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val label = realTags[position]
        holder.itemView.tag = label
        binding.secondIcon.tag = label
        binding.firstIcon.tag = label
        binding.thirdIcon.tag = label
        binding.isEditMode = isEditMode

        binding.labelText.text = label.name
        // Positive ids are user labels, whose count comes from the label's own moments.
        if (label.id > 0) {
            binding.fourthIcon.setImageResource(R.drawable.ic_tag_outline)
            // Moments with a deleteAt value are not counted. For example, 3 moments with one
            // deleted show a count of 2. The relation is reloaded, as its moments may have changed.
            label.moments.reset()
            val momentCount = label.moments.count { it.deleteAt == null }
            if (momentCount > 0) {
                binding.labelText.text = String.format(context.getString(R.string.tag_label),
                        label.name, momentCount)
            } else {
                binding.labelText.text = label.name
            }
        } else {
            // Default rows take their icon from abs(id), so countdownId -1 gives index 1. Their
            // count comes from the repository: future moments for countdown, expired moments for
            // counting, and the total for All (id 0).
            binding.fourthIcon.setImageResource(icons[abs(label.id).toInt()])
            val count = when(label.id) {
                countdownId -> {
                    MomentRepository.INSTANCE.futureMoments.size
                }
                countingId -> {
                    MomentRepository.INSTANCE.expiredMoments.size
                }
                else -> {
                    MomentRepository.INSTANCE.count().toInt()
                }
            }
            if (count > 0) {
                binding.labelText.text = String.format(context.getString(R.string.tag_label),
                        label.name, count)
            } else {
                binding.labelText.text = label.name
            }
        }
        // Matched by id rather than by identity, so a label object reloaded with the same id still
        // shows as selected.
        val selected = selectedTags.any { it.id == label.id }
        if (selected && !isEditMode) {
            binding.firstIcon.setVisible()
        } else {
            binding.firstIcon.setGone()
        }
        if (isEditMode) {
            // A row bound in select mode keeps its row listener; editing must not toggle selection.
            holder.itemView.setOnClickListener(null)
            binding.secondIcon.setOnClickListener {
                val tag = it.tag as Label
                AlertDialog.Builder(context)
                        .setTitle(String.format(context.getString(R.string.dialog_title_remove_tag),
                                tag.name))
                        .setMessage(context.getString(R.string.dialog_content_remove_tag))
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            listener?.onLabelSelected(label)
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
            }
            binding.thirdIcon.setOnClickListener {
                val tag = it.tag as Label
                EditLabelDialog(context, tag).show()
            }
        } else {
            // Tapping a default label replaces the selection with it alone; tapping a user label
            // drops any default and toggles that label. For example, from [All], tapping A gives
            // [A], and tapping A again gives an empty selection.
            holder.itemView.setOnClickListener {
                val tag = it.tag as Label
                if (tag == allLabel || tag == countdownLabel || tag == countingLabel) {
                    selectedTags.clear()
                    selectedTags.add(tag)
                } else {
                    selectedTags.removeAll(defaultLabels)
                    val index = selectedTags.indexOfFirst { it.id == tag.id }
                    if (index > -1) {
                        selectedTags.removeAt(index)
                    } else {
                        selectedTags.add(tag)
                    }
                }
                listener?.onLabelsChanged(selectedTags)
                // Every row is rebound because one tap can clear the tick on other rows, not only
                // on this one.
                this.notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(val binding: ItemLabelBinding) : RecyclerView.ViewHolder(binding.root)
}
