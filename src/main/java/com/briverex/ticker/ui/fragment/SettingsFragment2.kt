/*
 * A settings screen that connects each row to an action and keeps two switches, lock screen and
 * overlap window, in step with stored preferences. onViewCreated restores both switches from
 * preferences before attaching their listeners, so restoring a state does not run the enable or
 * disable logic. Each switch listener checks premium status before enabling. The overlap switch
 * also goes through an overlay-permission round trip: the system page is opened with request code
 * 807, and onActivityResult turns the switch back on. The color picker applies every change live
 * by writing the preference, setting AppConstants.DEFAULT_COLOR and posting an EventBus event with
 * code 40. onSharedPreferenceChanged turns the overlap switch off whenever the stored overlap id
 * is reset.
 */
package com.briverex.ticker.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger

import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.briverex.ticker.MyApplication
import com.briverex.ticker.R
import com.briverex.ticker.activity.AddActivity
import com.briverex.ticker.activity.CommonFragmentActivity
import com.briverex.ticker.activity.PremiumActivity
import com.briverex.ticker.activity.WidgetSettingsActivity
import com.briverex.ticker.api.result.Premium
import com.briverex.ticker.api.utils.GsonUtil
import com.briverex.ticker.bean.Widget
import com.briverex.ticker.bean.model.PremiumModel
import com.briverex.ticker.db.WidgetService
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.bean.Event
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.ui.adapter.WidgetListAdapter
import com.briverex.ticker.ui.dialog.ChooseOperatorDialog
import com.briverex.ticker.ui.dialog.ColorPickerDialog
import com.briverex.ticker.ui.dialog.FunctionIntroDialog
import com.briverex.ticker.ui.floating.FloatingViewManager
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.animateVectorDrawable
import com.briverex.ticker.util.view.requestPermission
import com.briverex.ticker.widget.WidgetTools

import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject

/**
 * Acts as the click listener for every row and listens to its own preferences, so an overlap id
 * reset made elsewhere still reaches the switch.
 */
class SettingsFragment2 : BaseFragment(), View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned only when more than one widget exists; the list adapter's callback reads this field
     * only on a click, which can happen only after the dialog has been shown.
     */
    private lateinit var mWidgetChooseDialog: AlertDialog

    /**
     * Built once on first use and reused each time the picker opens; settingColor reattaches its
     * listeners on every opening.
     */
    private val mColorPicker by lazy {
        ColorPickerDialog(baseActivity)
    }

    /**
     * Injected through Koin; its liveData keeps the premium label current after the initial check
     * in onViewCreated.
     */
    val mPremiumModel: PremiumModel by inject()


    companion object {
        //保存本类的标志
        var tag = "SETTINGS_FRAGMENT"
            private set

        // Always attaches an empty Bundle, so arguments is non-null even though nothing is read
        // from it.
        fun newInstance(): SettingsFragment2 {
            val args = Bundle()
            val fragment = SettingsFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    private fun settingColor() {

        // Clearing the listener first means no listener from an earlier opening is attached while
        // the current color is seeded.
        mColorPicker.setOnColorChangeListener(null)
        mColorPicker.setColor(AppConstants.DEFAULT_COLOR)
        // The tag remembers the color at opening; because every change is saved and broadcast at
        // once, cancel must write this value back to undo the preview.
        mColorPicker.tag = AppConstants.DEFAULT_COLOR
        mColorPicker.setOnColorChangeListener { _, _, color ->
            // 更新默认颜色
            getPreferences().edit().putInt("Eij3neis6ma9", color).apply()
            AppConstants.DEFAULT_COLOR = color
            //发布更新数据事件
            EventBus.getDefault().post(Event(40, color))

        }
        mColorPicker.setNegativeButton(android.R.string.cancel) { _, _ ->
            AppConstants.DEFAULT_COLOR = mColorPicker.tag
            //发布更新数据事件
            EventBus.getDefault().post(
                Event(
                    40,
                    mColorPicker.tag
                )
            )
        }
            .setNeutralButton(R.string.restore_default) { _, _ ->
                val color = ContextCompat.getColor(requireContext(), R.color.black_space_shuttle)
                getPreferences().edit().putInt("Eij3neis6ma9", color).apply()
                AppConstants.DEFAULT_COLOR = color
                //发布更新数据事件
                EventBus.getDefault()
                    .post(Event(40, color))
                mColorPicker.dismiss()
            }
            .setPositiveButton(android.R.string.ok) { _, _ -> mColorPicker.dismiss() }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                val selectedColor = mColorPicker.tag
                // Undoes a live preview: opened at color A, dragged to B, cancel stores A again,
                // sets the constant back to A and posts event 40 with A.
                getPreferences().edit().putInt("Eij3neis6ma9", selectedColor).apply()
                AppConstants.DEFAULT_COLOR = selectedColor
                //发布更新数据事件
                EventBus.getDefault().post(
                    Event(
                        40,
                        selectedColor
                    )
                )
                mColorPicker.dismiss()
            }
            .show()
        // Counted each time the picker is opened, not each time a color is chosen.
        MobclickAgent.onEvent(baseActivity, "CHANGE_THEME_COLOR")
    }

    private fun settingsWidget() {
        // Stale widgets are pruned first so they are not counted in the size check below.
        WidgetTools.removeInvalidWidgets(baseActivity)
        val widgets = WidgetService.getNormalAndSmallWidgets()
        // Exactly one widget opens its settings directly; several show a pick list; none shows a
        // toast.
        if (widgets.size == 1) {
            //启动 Widget设置activity
            val intent = Intent(baseActivity, WidgetSettingsActivity::class.java)
            intent.putExtra("id", widgets[0].id)
            baseActivity.startActivity(intent)
        } else if (widgets.size > 1) {
            // Inflated without a parent because the view is handed to the dialog.
            val view = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_list, null)
            val rv = view.findViewById<RecyclerView>(R.id.dialog_list)
            val adapter =
                WidgetListAdapter(baseActivity, widgets, object : WidgetListAdapter.OnWidgetClickListener {
                    override fun onWidgetClick(widget: Widget) {
                        //启动 Widget设置activity
                        val intent = Intent(baseActivity, WidgetSettingsActivity::class.java)
                        intent.putExtra("id", widget.id)
                        baseActivity.startActivity(intent)
                        mWidgetChooseDialog.dismiss()
                    }
                })
            rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            rv.adapter = adapter
            // The adapter callback dismisses through this field, so it must be set before any row
            // can be tapped; show() runs before the user can interact.
            mWidgetChooseDialog =
                AlertDialog.Builder(baseActivity).setTitle(baseActivity.getString(R.string.widget))
                    .setView(view).show()
        } else {
            Toast.makeText(
                baseActivity, baseActivity.getString(R.string.widget_not_found), Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * 提醒开启锁屏广播无效的情况
     */
    private fun showLockScreenTip(): Boolean {
        // The flag defaults to true, so the tip appears on every enable until "don't show again"
        // stores false; the return value tells whether it was shown.
        val sp =
            PreferenceManager.getDefaultSharedPreferences(baseActivity)
        val show = sp.getBoolean("zee9Iefoh6iw", true)
        if (show) {
            AlertDialog.Builder(baseActivity)
                .setMessage(R.string.tip_app_service)
                .setNegativeButton(R.string.dont_show_again) { _, _ ->
                    sp.edit().putBoolean("zee9Iefoh6iw", false)
                        .apply()
                }
                .setPositiveButton(R.string.confirm, null)
                .show()
        }
        return show
    }

    private fun showOverlapWindow() {
        // The window always pins the first moment the repository returns, not one the user picks.
        val moment = MomentRepository.INSTANCE.findFirst()
        if (moment == null) {
            Snackbar.make(
                requireView(),
                getString(R.string.emtpy_moments),
                Snackbar.LENGTH_LONG
            )
                .setAction(getString(R.string.go_add)) {
                    launchActivity(AddActivity::class.java)
                }.show()

            // Turning the switch off re-enters its listener through the unchecked branch, which
            // stores -1 and dismisses the window.
            requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked = false
        } else {
            // The stored id is what onViewCreated later checks to restore the switch, and it is
            // what onSharedPreferenceChanged watches.
            getPreferences()
                .edit().putLong("Tei6iju9", moment.id)
                .apply()
            // Obtained with the application context rather than the activity.
            OverlapCountdownWindow.getInstance(requireContext().applicationContext)
                .show()
        }
    }

    /**
     * Show a tip of how to setup a overlap countdown
     */
    private fun showOverlapWindowTip(): Boolean {
        // Same show-until-dismissed pattern as the lock screen tip, but with its own flag read
        // through getSharedPreferences and written through getEditor.
        val show = getSharedPreferences()
            .getBoolean("soTh4zoh", true)
        if (show) {
            // The message is the general service tip followed by the overlap-specific tip on a new
            // line.
            val tip = StringBuilder(getString(R.string.tip_app_service))
            tip.append("\n")
            tip.append(getString(R.string.tip_overlap_window))
            AlertDialog.Builder(requireActivity())
                .setMessage(tip)
                .setNegativeButton(R.string.dont_show_again) { _, _ ->
                    getEditor().putBoolean(
                        "soTh4zoh", false
                    ).apply()

                }.setPositiveButton(R.string.confirm, null)
                .show()
        }
        return show
    }
    

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 807 is the request code used for the overlay-permission screen below. That screen
            // always answers cancelled, so the permission itself is checked: without it, the switch
            // stays off and no window is shown; with it, the switch is turned back on and its
            // listener shows the window.
            807 -> {
                if (!Settings.canDrawOverlays(requireContext())) return
                requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<LinearLayout>(R.id.ll_widgets).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_lock_screen).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_theme_color).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_share_moment).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_share_app).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_preferences).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_help_feedback).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_about).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_rate_app).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.linear_overlap).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_numerals_typeface).setOnClickListener(this)

        requireView().findViewById<CardView>(R.id.card_premium).setOnClickListener(this)





        // The stored state is applied before the listener is attached, so restoring it does not
        // register the receiver or log an analytics event again.
        requireView().findViewById<SwitchCompat>(R.id.switch_lock_screen).isChecked =
            MyApplication.getPreferences().getBoolean("4oBjx2A9", false)
        requireView().findViewById<SwitchCompat>(R.id.switch_lock_screen)
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                val app = baseActivity.applicationContext as MyApplication
                requireView().findViewById<ImageView>(R.id.img_lock_screen).animateVectorDrawable()
                // Turning off always saves false and unregisters the lock screen receiver held by
                // the application object.
                if (!isChecked) {
                    MyApplication.getPreferences().edit().run {
                        putBoolean("4oBjx2A9", false)
                        apply()
                    }
                    Logger.d("注销锁屏广播")
                    MobclickAgent.onEvent(activity, "DISABLE_LOCK_SCREEN")
                    app.unRegisterLockScreenReceiver()

                } else {
                    // Only premium users can enable; the flag is saved, the receiver is
                    // registered, and the tip may follow.
                    if (UserInfoProvider.getInstance().isPremium()) {
                        MyApplication.getPreferences().edit().run {
                            putBoolean("4oBjx2A9", true)
                            apply()
                        }
                        Logger.d("启动锁屏广播")
                        MobclickAgent.onEvent(activity, "ENABLE_LOCK_SCREEN")
                        app.registerLockScreenReceiver()
                        showLockScreenTip()
                    } else {
                        FunctionIntroDialog(
                            baseActivity,
                            FunctionIntroDialog.Type.LOCK_SCREEN
                        ).show()
                        // Reverting re-enters this listener through the unchecked branch, so the
                        // stored flag is written false again.
                        compoundButton.isChecked = false
                    }


                }
            }


        // The switch starts on only when an id is stored (not -1) and that moment still exists as
        // active, e.g. a stored id 12 whose moment was deleted leaves the switch off.
        val overlapEventId = getPreferences().getLong("Tei6iju9", -1)
        if (overlapEventId != -1L && MomentRepository.INSTANCE.existsActiveById(
                overlapEventId
            )
        ) {
            requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked = true

        }
        requireView().findViewById<SwitchCompat>(R.id.switch_overlap)
            .setOnCheckedChangeListener { compoundButton, isChecked ->
                requireView().findViewById<ImageView>(R.id.img_overlap).animateVectorDrawable()
                // Non-premium users cannot turn it on; forcing it off re-enters this listener with
                // false, which clears the id and dismisses the window, and the return skips the
                // rest.
                if (isChecked && !UserInfoProvider.getInstance().isPremium()) {
                    requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked =
                        false
                    FunctionIntroDialog(
                        baseActivity,
                        FunctionIntroDialog.Type.OVERLAP_WINDOW
                    ).show()
                    return@setOnCheckedChangeListener
                }

                // Safe insets are saved as JSON on every toggle, on or off, before the permission
                // check.
                val insets = FloatingViewManager.getSafeInsets(requireActivity())

                getPreferences().edit()
                    .putString("Quu7ooth", GsonUtil.getGson().toJson(insets))
                    .apply()
                if (isChecked) {
                    // On API 23 and above without overlay permission, the system page opens with
                    // request code 807 and the switch is forced off until onActivityResult turns
                    // it on again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {

                        val packageUri = Uri.parse("package:${requireActivity().packageName}")
                        startActivityForResult(
                            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri),
                            807
                        )
                        Toast.makeText(requireContext(), "请授予显示权限", Toast.LENGTH_SHORT).show()
                        requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked =
                            false

                    } else {
                        // With permission, the tip may show first and then the window is shown for
                        // the first moment.
                        showOverlapWindowTip()
                        MobclickAgent.onEvent(requireActivity(), "ENABLE_OVERLAP_WINDOW")
                        showOverlapWindow()
                    }
                } else {
                    // Writing -1 also reaches onSharedPreferenceChanged, whose unchecking changes
                    // nothing because a CompoundButton ignores setting the state it already has.
                    getPreferences().edit()
                        .putLong("Tei6iju9", -1).apply()
                    OverlapCountdownWindow.getInstance(requireActivity().applicationContext).dismiss()
                }
            }
        // The initial label comes from UserInfoProvider; the observer below replaces it when
        // premium data arrives.
        if (UserInfoProvider.getInstance().isPremium()) {
            requireView().findViewById<TextView>(R.id.tv_unlock_premium)
                .text = getString(R.string.unlocked)
        } else {
            requireView().findViewById<TextView>(R.id.tv_unlock_premium)
                .text = getString(R.string.unlock_now)
        }

        mPremiumModel.liveData.observe(viewLifecycleOwner, Observer<Premium> {
                Logger.i("Premium Info updated")
                // A null value or an expireAt already in the past shows unlock_now; for example,
                // an expiry one day ahead shows unlocked.
                if (it != null && !it.expireAt.isBeforeNow()) {
                    requireView().findViewById<TextView>(R.id.tv_unlock_premium)
                        .text = getString(R.string.unlocked)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_unlock_premium)
                        .text = getString(R.string.unlock_now)
                }


            })
        // Registered here and removed in onDestroy, so a reset made by the window or another
        // screen can turn the switch off.
        getPreferences().registerOnSharedPreferenceChangeListener(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onViewCreated; onSharedPreferenceChanged reads view with
        // a safe call because it can run after the view is gone.
        getPreferences().unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (v?.id) {

            R.id.ll_widgets -> settingsWidget()
            R.id.ll_theme_color -> settingColor()
            R.id.ll_share_moment -> ChooseOperatorDialog(baseActivity).showDialog()
            R.id.ll_share_app -> {
                baseActivity.requestPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                AppHelper.shareImage(requireActivity())
            }
            R.id.ll_preferences -> CommonFragmentActivity.start(
                baseActivity,
                CommonFragmentActivity.TYPE_PREFERENCES
            )
            // The help address comes from a string resource and is opened with ACTION_VIEW.
            R.id.ll_help_feedback -> startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(baseActivity.getString(R.string.url_help))
                )
            )
            R.id.ll_about -> CommonFragmentActivity.start(
                baseActivity,
                CommonFragmentActivity.TYPE_ABOUT
            )
            R.id.ll_rate_app -> AppHelper.rateApp(baseActivity)
            R.id.linear_overlap -> {
                // Tapping the row flips the switch, so its listener runs and the premium and
                // permission checks apply to row taps as well.
                requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked =
                    !requireView().findViewById<SwitchCompat>(R.id.switch_overlap).isChecked
            }
            R.id.ll_lock_screen -> {
                // Flips the lock screen switch, which runs the same listener as a direct toggle.
                requireView().findViewById<SwitchCompat>(R.id.switch_lock_screen).isChecked =
                    !requireView().findViewById<SwitchCompat>(R.id.switch_lock_screen).isChecked
            }

            R.id.ll_numerals_typeface -> CommonFragmentActivity.start(
                baseActivity,
                CommonFragmentActivity.TYPE_TYPEFACE
            )
            R.id.card_premium -> launchActivity(
                PremiumActivity::class.java
            )
        }

    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Only clears the switch. When the stored id becomes -1 from anywhere, the switch is
        // unchecked if its view still exists. A new id never checks it here.
        if (key == "Tei6iju9") {
            // With null preferences, event is null, null != -1L counts as enabled, and the switch
            // is left unchanged.
            val event = sharedPreferences?.getLong("Tei6iju9", -1)
            val isEnable = event != -1L
            Logger.i("KEY_OVERLAP_EVENT:$event")
            if (!isEnable) {
                view?.findViewById<SwitchCompat>(R.id.switch_overlap)?.isChecked = false
            }
        }

    }

}
