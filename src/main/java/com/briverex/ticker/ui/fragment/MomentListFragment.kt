package com.briverex.ticker.ui.fragment

import android.content.Intent
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverex.ticker.R
import com.briverex.ticker.activity.MomentActivity
import com.briverex.ticker.activity.ShareMomentActivity
import com.briverex.ticker.bean.Label
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.model.LabelModel
import com.briverex.ticker.bean.model.MomentModel
import com.briverex.ticker.bean.model.UserModel
import com.briverex.ticker.databinding.FragmentMomentListBinding
import com.briverex.ticker.repository.LabelRepository
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.WechatLauncherImpl
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.ui.adapter.DragSwipeCallback
import com.briverex.ticker.ui.adapter.MomentsListAdapter
import com.briverex.ticker.ui.dialog.ProfileDialog
import com.briverex.ticker.ui.label.LabelSettingsAdapter
import com.briverex.ticker.ui.label.LabelSettingsDialog
import com.briverex.ticker.util.FileUtils
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.SORT_CUSTOM
import com.briverex.ticker.util.sortMoments
import com.briverex.ticker.util.view.DateUtilsKt
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject
import java.util.Collections

/**
 * The home list: the moments of the chosen labels in the chosen order; drag to reorder, swipe to
 * the trash, tap to expand a card and tap an expanded card to open it.
 */
class MomentListFragment : BaseFragment(), MomentsListAdapter.OnItemChildClickListener,
    LabelSettingsDialog.OnTagOperateListener {

    companion object {
        fun newInstance() = MomentListFragment()
    }

    private val userModel by inject<UserModel>()
    private val momentModel = MomentModel()
    private lateinit var labelModel: LabelModel
    private lateinit var binding: FragmentMomentListBinding
    private lateinit var adapter: MomentsListAdapter
    private lateinit var labelDialog: LabelSettingsDialog
    private var momentsData: LiveData<List<Moment>>? = null
    private var moments: MutableList<Moment> = ArrayList()
    private var dragged = false
    private var headerBg: Drawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMomentListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MomentsListAdapter(requireContext())
        adapter.setOnItemChildClickListener(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        val callback = DragSwipeCallback()
        callback.setDragListener(object : OnItemDragListener {
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

            override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
                Collections.swap(moments, from, to)
                adapter.notifyItemMoved(from, to)
                dragged = true
            }

            // Also called when a swipe ends, so only a real move is stored.
            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                if (!dragged) return
                dragged = false
                moments.forEachIndexed { index, moment -> moment.position = index }
                MomentRepository.INSTANCE.saveAll(moments)
                preferences.edit().putInt(AppConstants.SORT_KEY, SORT_CUSTOM).apply()
            }
        })
        callback.setSwipeListener(object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

            override fun clearView(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                MomentRepository.INSTANCE.softDelete(moments.removeAt(pos))
                adapter.notifyItemRemoved(pos)
                showToast(getString(R.string.deleted))
            }

            override fun onItemSwipeMoving(canvas: Canvas?, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, isCurrentlyActive: Boolean) {}
        })
        ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView)

        labelDialog = LabelSettingsDialog(baseActivity)
        labelDialog.setAdapter(LabelSettingsAdapter(baseActivity, this))
        labelModel = LabelModel(requireContext())
        labelModel.labelData.observe(viewLifecycleOwner) { labelDialog.getAdapter().setTags(it) }
        labelModel.selectedLabelData.observe(viewLifecycleOwner) { labels ->
            binding.tvTags.text = labels.joinToString { it.name }
            momentsData?.removeObservers(viewLifecycleOwner)
            momentsData = momentModel.getMomentsLiveData(labels.map { it.id }.toLongArray()).also {
                it.observe(viewLifecycleOwner) { list -> showMoments(list) }
            }
        }
        labelModel.loadSelectedLabels()
        binding.llTags.setOnClickListener {
            labelDialog.setSelectedTags(labelModel.selectedLabelData.value.orEmpty())
            labelDialog.show()
        }

        binding.btnSort.setOnClickListener {
            val titles = arrayOf(getString(R.string.sort_custom), getString(R.string.appwidget_sort_created),
                getString(R.string.appwidget_sort_nearest))
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.appwidget_sort)
                .setSingleChoiceItems(titles, preferences.getInt(AppConstants.SORT_KEY, SORT_CUSTOM)) { dialog, which ->
                    preferences.edit().putInt(AppConstants.SORT_KEY, which).apply()
                    showMoments(moments)
                    dialog.dismiss()
                }
                .show()
        }

        binding.tvDate.text = DateUtilsKt.printString(LocalDate.now(), 0)
        headerBg = binding.rltHeader.background
        showHeaderBg()
        userModel.liveData.observe(viewLifecycleOwner) { user ->
            binding.tvNick.text = user?.nick
            GlideHelper.getRequestManager(requireContext()).load(user?.avatar)
                .placeholder(R.drawable.avatar_white).error(R.drawable.avatar_white).into(binding.ivAvatar)
        }
        binding.ivAvatar.setOnClickListener {
            if (UserInfoProvider.getUser() == null) {
                WechatLauncherImpl().openWechat(requireActivity())
            } else {
                ProfileDialog(baseActivity).show()
            }
        }
    }

    /** The profile background picked in the preferences (header_bg.png), or the layout's own. */
    fun showHeaderBg() {
        val file = FileUtils.getHeaderBgFile(requireContext())
        binding.rltHeader.background = if (file.exists()) BitmapDrawable(resources, file.path) else headerBg
    }

    private fun showMoments(list: List<Moment>) {
        moments = list.toMutableList()
        sortMoments(moments, preferences.getInt(AppConstants.SORT_KEY, SORT_CUSTOM))
        adapter.setData(moments)
        adapter.notifyDataSetChanged()
    }

    override fun onItemChildClick(childView: View, position: Int) {
        val moment = moments[position]
        when {
            childView.id == R.id.iv_share ->
                startActivity(Intent(requireContext(), ShareMomentActivity::class.java).putExtra("id", moment.id))
            childView.id == R.id.card_moment && moment.isExpanded -> MomentActivity.start(moment.id, requireContext())
            else -> {
                // A collapsed card expands; iv_collapse folds an expanded one.
                moment.isExpanded = !moment.isExpanded
                MomentRepository.INSTANCE.save(moment)
                adapter.notifyItemChanged(position)
            }
        }
    }

    override fun onLabelSelected(label: Label) {
        // Confirmed removal of a label in the label dialog's edit mode.
        LabelRepository.INSTANCE.delete(label)
        labelModel.loadSelectedLabels()
    }

    override fun onLabelsChanged(labels: List<Label>) {
        labelModel.updateSelectedLabels(labels)
    }
}
