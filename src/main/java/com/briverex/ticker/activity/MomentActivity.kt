/*
 * Shows one countdown moment, picked by the "id" extra, and keeps the screen in step with a live
 * query of that moment. onCreate first loads mMoment from the repository. The observer then swaps
 * in each non-empty result and calls updateMomentInfo, which rebinds the countdown view, loads the
 * image and tints the layout from its palette, and schedules the solar/lunar title swaps. Clicks
 * flip shortcut, calendar, notification and pause state, save or record it, and queue background
 * workers to apply it. Fullscreen mode fades out the toolbar and controls and plays a typing
 * animation, which the activity ends by posting itself as a Runnable.
 */
package com.briverex.ticker.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.palette.graphics.Palette
import com.orhanobut.logger.Logger
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.prush.typedtextview.TypedTextView
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.briverex.ticker.R
import com.briverex.ticker.bean.CalendarEvent
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.bean.enumeration.CountdownFormatType
import com.briverex.ticker.bean.model.MomentModel
import com.briverex.ticker.databinding.MomentActivityBinding
import com.briverex.ticker.repository.CalendarEventRepository
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.bean.Event
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.service.worker.CalenderWorker
import com.briverex.ticker.service.worker.IconShortcutWorker
import com.briverex.ticker.service.worker.NotificationWorker
import com.briverex.ticker.ui.LabelImageView
import com.briverex.ticker.ui.RevealAnimator
import com.briverex.ticker.ui.dialog.FunctionIntroDialog
import com.briverex.ticker.ui.drawable.PlayPauseDrawable
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.CalendarUtils
import com.briverex.ticker.util.CountdownBuilder
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.GuideUtil
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.util.ScreenUtils
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.util.animateVectorDrawable
import com.briverex.ticker.util.getImage
import com.briverex.ticker.util.getTargetTimeString
import com.briverex.ticker.util.view.setGone
import com.briverex.ticker.util.view.setVisible
import com.briverex.ticker.widget.WidgetTools
import org.joda.time.DateTime
import io.objectbox.android.ObjectBoxLiveData
import kotlinx.android.synthetic.main.activity_moment.*
import org.greenrobot.eventbus.EventBus

class MomentActivity : BaseActivity(), Animation.AnimationListener, View.OnClickListener, Runnable, SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * Opens the screen for one moment. The extra key "id" must match EXTRA_ID, which onCreate
         * reads with -1 as the default when the extra is missing.
         */
        fun start(id: Long, context: Context) {
            val intent = Intent(context, MomentActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    private val TAG = "MomentActivity"
    private val EXTRA_ID = "id"
    /**
     * Only has an effect when the moment has a sourceSolarDate. In that case the countdown view
     * counts from that date using a temporary Moment, and format changes are not saved.
     */
    private var isAnniversaryMode = false
    private lateinit var mMoment: Moment
    private lateinit var mCountdownFormatTypeTitles: Array<String>
    private lateinit var mMomentLiveData: ObjectBoxLiveData<Moment>
    /**
     * Only fullscreen() and exitFullscreen() set this flag. While it is true, onClick ignores
     * every button and back leaves fullscreen instead of closing the screen.
     */
    private var mFullscreen = false
    private var menu: Menu? = null
    private var defaultPaddingBottom = 0
    private lateinit var mBinding: MomentActivityBinding
    /**
     * mSwitchDateRunnable flips this flag on each run and passes its inverse as the second
     * argument of getTargetTimeString. updateMomentInfo resets it to true before it schedules the
     * swaps.
     */
    private var mIsShowLunarDate = false

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * activity. It runs both mSwitchDateRunnable and the activity's own run().
     */
    private val mHandler = Handler()
    /**
     * Both animations are loaded lazily, once the context exists, and report to this activity. The
     * listener methods compare the Animation instance to decide whether to show or hide the
     * toolbar and function row.
     */
    private val mFadeIn: Animation by lazy {
        AnimationUtils.loadAnimation(this@MomentActivity, R.anim.fade_in)
            .apply {
                setAnimationListener(this@MomentActivity)
            }
    }

    private val mFadeOut: Animation by lazy {
        AnimationUtils.loadAnimation(this@MomentActivity, R.anim.fade_out)
            .apply {
                setAnimationListener(this@MomentActivity)
            }
    }

    /**
     * Each run toggles the date flag and animates the title to the other form of the target time.
     * The two runs posted at 3 s and 8 s flip it from true to false and back to true.
     */
    private val mSwitchDateRunnable = object : Runnable {
        override fun run() {
            mIsShowLunarDate = !mIsShowLunarDate
            mBinding.tvTitle.animateText(mMoment.getTargetTimeString(true, !mIsShowLunarDate))
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("RequestCode:${requestCode} - ResultCode:${resultCode}")
    }

    /**
     * 全屏动画事件。
     */
    override fun onAnimationEnd(animation: Animation?) {
        // The toolbar and function row are hidden only when the fade-out ends, so the fade is
        // seen. The fade-in below shows them as soon as it starts, so they fade in rather than
        // popping in at the end.
        if (animation == mFadeOut) {
            toolbar.visibility = View.GONE

            linear_functions.setGone()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
        if (animation == mFadeIn) {
            linear_functions.setVisible()
            toolbar.visibility = View.VISIBLE
        }
    }

    /**
     * Back first leaves fullscreen. Only a second press, outside fullscreen, closes the screen.
     */
    override fun onBackPressed() {
        if (mFullscreen) {
            exitFullscreen()
        } else
            super.onBackPressed()
    }

    /**
     * 按钮点击事件。
     */
    override fun onClick(v: View?) {
        // In fullscreen every click returns here without doing anything.
        if (mFullscreen) return
        when (v?.id) {
            R.id.linear_shortcut -> {
                // The check shows its own toast when it fails. It fails below API 25, or when four
                // shortcuts already exist and this moment is not one of them.
                if (!checkShortcutUsable(true)) {
                    return
                }

                // The toggle goes ahead if the moment already has a shortcut, so an existing one
                // can always be turned off, if the user is premium, or if the share flag under
                // "ashaiph7Ieri" is set. Otherwise the user is asked to share first.
                val shared = getPreferences().getBoolean("ashaiph7Ieri", false)
                if (mMoment.isShowShortcut || UserInfoProvider.getInstance().isPremium() || shared) {
                    // 图标显示功能
                    showAppServiceTip()
                    MobclickAgent.onEvent(this, "ENABLE_SHORTCUT")
                    img_icon_shortcut.animateVectorDrawable()
                    // The flag is flipped, the moment is marked for update and saved, an event is
                    // posted, and IconShortcutWorker is queued to apply the change. imgDelete then
                    // follows the new state.
                    mMoment.isShowShortcut = !mMoment.isShowShortcut
                    mMoment.isNeedUpdate = true

                    MomentRepository.INSTANCE.saveUpdated(mMoment)
                    EventBus.getDefault().post(Event(Event.INSTANCE.getEventPurchase()))
                    WorkScheduler.INSTANCE.enqueueDelayedWork(
                            this,
                            IconShortcutWorker::class.java
                    )
                    if (mMoment.isShowShortcut) {
                        mBinding.imgDelete.setVisible()
                    } else {
                        mBinding.imgDelete.setGone()
                    }
                } else {
                    // 未付费且未分享过的用户，需要先分享解锁。
                    Toast.makeText(this, R.string.share_to_unlock, Toast.LENGTH_SHORT).show()
                    AppHelper.shareImage(this, object : UMShareListener {
                        override fun onCancel(media: SHARE_MEDIA?) {
                            Toast.makeText(this@MomentActivity, "取消分享", Toast.LENGTH_SHORT).show()
                        }

                        override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {
                            Toast.makeText(this@MomentActivity, "出现错误", Toast.LENGTH_SHORT).show()
                        }

                        override fun onResult(media: SHARE_MEDIA?) {
                            // A successful share stores the flag and hides the share badge
                            // imgAlarm. The toggle is not run here, so the user has to tap again
                            // to add the shortcut.
                            getPreferences().edit().putBoolean("ashaiph7Ieri", true).apply()
                            mBinding.imgAlarm.setGone()
                            Toast.makeText(this@MomentActivity, "分享成功", Toast.LENGTH_SHORT).show()
                        }

                        override fun onStart(media: SHARE_MEDIA?) {
                        }
                    })
                }
            }
            com.example.countdown.R.id.linear_calendar -> {
                // 设置到手机日历。
                // 首先判断有无这个纪念日，没有则需要在新的Calendar里建立这个纪念日。
                // 如果没有日历，则在日历上新建一个。
                val exists = CalendarEventRepository.INSTANCE.exists(mMoment.id)


                mIconCalendar.animateVectorDrawable()
                // Only adding needs premium. Removing an existing entry is never gated.
                if (!exists && needUpgradeToPremium()) {
                    FunctionIntroDialog(this).show()
                    return
                }

                // Both calendar permissions must be held before any calendar work. If either check
                // returns false the click ends here, and the other check uses its own request
                // code.
                if (!checkPermission(this, 303, Manifest.permission.WRITE_CALENDAR))
                    return
                if (!checkPermission(this, 304, Manifest.permission.READ_CALENDAR))
                    return

                // When the device has no calendars, one is inserted and its id is stored under
                // "IC6lMvIl".
                if (CalendarUtils.INSTANCE.countCalendars(this) == 0) {
                    val id = CalendarUtils.INSTANCE.insertCalendar(this)
                    getSpe().putLong("IC6lMvIl", id).apply()
                    Logger.d("Calendar Id:%d", id)
                }

                // Adding stores a CalendarEvent tied to the moment, with no eventId set here. Both
                // branches end by queueing CalenderWorker.
                if (!exists) {
                    showAppServiceTip()
                    MobclickAgent.onEvent(this, "ENABLE_CALENDAR")
                    val calendarEvent = CalendarEvent()
                    calendarEvent.moment.target = mMoment
                    calendarEvent.createAt = DateTime()
                    calendarEvent.id = mMoment.id
                    CalendarEventRepository.INSTANCE.insert(calendarEvent)
                    mBinding.imgShare.setVisible()
                } else {
                    mBinding.imgShare.setGone()
                    val calEvent = CalendarEventRepository.INSTANCE.getById(mMoment.id!!)
                    if (calEvent != null) {
                        // Only entries already written to the device calendar have an eventId to
                        // delete. The record is deleted either way.
                        calEvent.eventId?.let {
                            Logger.i("DELETE EVENT RESULT: ${CalendarUtils.INSTANCE.deleteEvent(this, calEvent.eventId)}")
                        }
                        CalendarEventRepository.INSTANCE.delete(calEvent)
                    }
                }
                // The worker is queued after an add and after a remove alike.
                WorkScheduler.INSTANCE.enqueueDelayedWork(this, CalenderWorker::class.java)
            }
            R.id.linear_notification -> {
                mIconBell.animateVectorDrawable()
                // Turning the notification on marks it shown and queues NotificationWorker.
                // Turning it off cancels the notification for this id and posts a sync event.
                // Either way the switch then mirrors the flag.
                if (!mMoment.isShowNotification) {
                    // 显示通知
                    mMoment.isShowNotification = true
                    showAppServiceTip()
                    MobclickAgent.onEvent(this, "ENABLED_NOTIFICATION")
                    NotificationUtils.markNotificationShown(mMoment)
                    WorkScheduler.INSTANCE.enqueueDelayedWork(
                            this,
                            NotificationWorker::class.java)
                } else {
                    // 取消显示通知
                    mMoment.isShowNotification = false
                    NotificationUtils.cancelNotification(this, mMoment.id)
                    EventBus.getDefault().post(Event(Event.INSTANCE.getEventSync()))
                }
                mSwitchNotification.isChecked = mMoment.isShowNotification
            }
            R.id.linear_play_pause -> {
                // A null pauseAt means the countdown is running. A tap stores the current time to
                // pause or clears it to resume. The save makes the live query emit again, and the
                // observer then redraws the play/pause icon.
                if (mMoment.pauseAt == null) {
                    mMoment.pauseAt = DateTime()
                } else {
                    mMoment.pauseAt = null
                }
                mMoment.isNeedUpdate = true
                MomentRepository.INSTANCE.saveUpdated(mMoment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_moment)
        toolbar.setBackgroundColor(AppConstants.DEFAULT_COLOR)
        defaultPaddingBottom = ScreenUtils.INSTANCE.dpToPx(318f)
        toolbar.title = ""
        setSupportActionBar(toolbar, true)
        // If the id is missing (-1) or not an active moment, the screen shows a toast, refreshes
        // all widgets and finishes. It returns before mMoment and mMomentLiveData are set, so
        // nothing after this point runs for that case.
        if (!MomentRepository.INSTANCE.existsActiveById(intent.getLongExtra(EXTRA_ID, -1))) {
            Toast.makeText(this, getString(R.string.moment_does_not_exists), Toast.LENGTH_SHORT).show()
            WidgetTools.updateAllWidget(this)
            finish()
            return
        }

        // mMoment must hold the requested moment before the observer delivers, because it is read
        // further down in onCreate. The observer replaces it with each fresh copy.
        mMoment = MomentRepository.INSTANCE.findById(intent.getLongExtra(EXTRA_ID, -1)) ?: Moment()

        // The view model supplies the live query. The observer below is the only place that
        // refreshes mMoment after this.
        mMomentLiveData = ViewModelProviders.of(this)
                .get(MomentModel::class.java)
                .getMomentLiveData(intent.getLongExtra(EXTRA_ID, -1))

        mBinding.layoutRemind.setOnClickListener(this)
        mBinding.layoutDate.setOnClickListener(this)
        mBinding.layoutPhoto.setOnClickListener(this)
        mBinding.layoutNote.setOnClickListener(this)
        // Tapping the content area toggles fullscreen. Back also works in fullscreen, but the
        // buttons do not.
        fullscreen_content.setOnClickListener {
            toggleFullscreen()
        }

        // 检测设备是否支持快捷方式，不支持则将快捷方式按钮置灰。
        if (!checkShortcutUsable()) {
            // Called without the toast flag, the check only returns its result. When it fails, the
            // shortcut icon and subtitle are greyed out.
            mBinding.imgPhoto.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white_alpha_127))
            mBinding.tvSubtitle.setTextColor(ContextCompat.getColor(this, R.color.white_alpha_127))
        } else if (!UserInfoProvider.getInstance().isPremium()) {
            // 不显示 “分享解锁” 图标，如果应用已经有此能力。
            val shared = getPreferences().getBoolean("ashaiph7Ieri", false)
            // The share-to-unlock badge appears only where shortcuts are usable, for non-premium
            // users, and only until the share flag is stored.
            if (!shared) {
                mBinding.imgAlarm.setVisible()
            }
        }

        // One drawable lasts for the life of the screen. The observer switches it between the
        // running and paused states.
        val playPauseDrawable = PlayPauseDrawable(this)

        mBinding.imgIcon.setImageDrawable(playPauseDrawable)
        mMomentLiveData.observe(this, Observer {
            // An empty result means the moment is gone, so the screen closes.
            if (it.isEmpty()) {
                finish()
            } else {
                mMoment = it[0]
                mBinding.moment = mMoment
                // When there is a note, it goes after the countdown sentence, joined by a period
                // and a line break. For example, the note "Trip" gives "<countdown text>.\nTrip".
                val typedText = CountdownBuilder(this)
                        .withMoment(mMoment)
                        .withUntilTemplate(R.string.count_typed_text_until)
                        .withNowTemplate(R.string.count_typed_text_since)
                        .withSinceTemplate(R.string.count_typed_text_today)
                        .buildString()


                if (mMoment.note.isNullOrEmpty()) {
                    mBinding.tvTyped.setTypedText(typedText)
                } else {
                    mBinding.tvTyped.setTypedText("$typedText.\n${mMoment.note}")
                }

                if (mMoment.pauseAt == null) {
                    playPauseDrawable.showRunningState(true)
                } else {
                    playPauseDrawable.showPausedState(true)
                }

                // Every emission refreshes the countdown, image, label and title.
                updateMomentInfo()
            }
        })
        mCountdownFormatTypeTitles = resources.getStringArray(R.array.countdown_format_titles)
        // Each tap moves to the next format after the view's current one and shows that format's
        // title, picked by type.id from the string array. The view always gets the new type. It is
        // saved to mMoment only outside anniversary mode, because in that mode the view holds a
        // temporary Moment that is not stored.
        countdown_view.setOnClickListener {
            countdown_view.run {
                val type = CountdownFormatType.nextType(moment.countdownFormatType)
                showToast(mCountdownFormatTypeTitles[type.id])
                moment.countdownFormatType = type
                if (!isAnniversaryMode) {
                    mMoment.countdownFormatType = moment.countdownFormatType
                    MomentRepository.INSTANCE.saveUpdated(mMoment)
                }
            }
        }
        // The guide for the format tap runs while "we5Gaegh" is unset or true. Dismissing it
        // stores false, so it is not shown again.
        if (getPreferences().getBoolean("we5Gaegh", true)) {
            TapTargetView.showFor(this,
                    TapTarget.forView(countdown_view, getString(R.string.tip_click_to_change_countdown_format))
                            .outerCircleColor(R.color.material_blue)
                            .outerCircleAlpha(0.96f)
                            .dimColor(R.color.black)
                            .drawShadow(true)
                            .cancelable(true)
                            .tintTarget(true)
                            .targetRadius(30),
                    object : TapTargetView.Listener() {
                        override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                            super.onTargetDismissed(view, userInitiated)
                            getPreferences().edit().putBoolean("we5Gaegh", false).apply()
                            if (getPreferences().getBoolean("we5Gaegh", true)) {
                                TapTargetView.showFor(this@MomentActivity,
                                        TapTarget.forView(toolbar.findViewById<View>(R.id.menu_share),
                                                getString(R.string.image_text_share),
                                                getString(R.string.share_this_moment_to_your_friends))
                                                .outerCircleColor(R.color.material_blue)
                                                .outerCircleAlpha(0.96f)
                                                .targetCircleColor(R.color.white)
                                                .dimColor(R.color.black)
                                                .drawShadow(true)
                                                .cancelable(true)
                                                .tintTarget(false)
                                                .icon(getDrawable(R.drawable.ic_share_white_24dp))
                                                .targetRadius(30),
                                        object : TapTargetView.Listener() {
                                            override fun onTargetDismissed(view: TapTargetView?, userInitiated: Boolean) {
                                                super.onTargetDismissed(view, userInitiated)
                                                getPreferences().edit().putBoolean("we5Gaegh", false).apply()
                                            }
                                        })
                            }
                        }
                    })
        }

        // The switch and the calendar marker start from the copy loaded in onCreate. Later clicks
        // keep them in step.
        if (mMoment.isShowNotification) {
            mSwitchNotification.isChecked = true
        }
        val inCalendar = CalendarEventRepository.INSTANCE.exists(mMoment.id!!)
        if (inCalendar) {
            mBinding.imgShare.setVisible()
        }
        mBinding.tvTitle.setOnClickListener(this)
    }

    /**
     * Receives changes from both preference stores, and only between onResume and onPause, when
     * they are registered.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "Tei6iju9" -> {
                val id = getPreferences().getLong("Tei6iju9", -1)
                when {
                    id < -1 -> {
                    }
                    id == -1L -> {
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_moment, menu)
        this.menu = menu

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Removing both pending posts stops the typed-text timer and the date swap from touching the
     * views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacks(this)
        mHandler.removeCallbacks(mSwitchDateRunnable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the toolbar is not visible, as after a fullscreen fade-out, any menu action only
        // leaves fullscreen and is consumed.
        if (toolbar.visibility != View.VISIBLE) {
            exitFullscreen()
            return true
        }
        when (item.itemId) {
            R.id.menu_edit -> {
                // The reveal animation starts from the edit item, and AddActivity opens with this
                // moment id when it finishes. The result comes back with request code 1, which
                // onActivityResult only logs.
                RevealAnimator.with(this, toolbar.findViewById(item.itemId))
                        .setColor(AppConstants.DEFAULT_COLOR)
                        .start {
                            val intent = Intent(this@MomentActivity, AddActivity::class.java)
                            intent.putExtra(EXTRA_ID, mMoment.id)
                            startActivityForResult(intent, 1)
                        }
            }

            R.id.menu_fullscreen -> {
                toggleFullscreen()
            }
            R.id.menu_share -> {
                val intent = Intent(this, ShareMomentActivity::class.java)
                intent.putExtra(EXTRA_ID, mMoment.id)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The countdown runs only while the screen is in the foreground. Both preference listeners
        // are removed here and added again in onResume.
        countdown_view.stop()
        getPreferences().unregisterOnSharedPreferenceChangeListener(this)
        getSp().unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        countdown_view.start()
        Log.d(TAG, "onResume")
        // Premium status is checked again on each resume, so the background image tracks any
        // change when the user comes back.
        if (!UserInfoProvider.getInstance().isPremium()) {
            mBinding.imgBackground.setVisible()
        } else {
            mBinding.imgBackground.setGone()
        }
        getPreferences().registerOnSharedPreferenceChangeListener(this)
        getSp().registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * 打字动画结束后，隐藏打字文本并显示纪念日信息。
     */
    override fun run() {
        // Posted 3 s after the last character is typed in fullscreen. exitFullscreen removes it if
        // it is still pending.
        mBinding.tvTyped.setGone()
        mBinding.layoutTag.setVisible()
    }

    private fun needUpgradeToPremium(): Boolean {
        return !UserInfoProvider.getInstance().isPremium()
    }

    /**
     * The dialog shows while "lh8LdWr6eveO" is true. Only the "don't show again" button clears it;
     * confirm just closes, so the tip comes back next time. The return value tells whether it was
     * shown.
     */
    private fun showAppServiceTip(): Boolean {
        val firstTime = getSp().getBoolean("lh8LdWr6eveO", true)
        if (firstTime) {
            AlertDialog.Builder(activity)
                    .setMessage(R.string.tip_app_service)
                    .setNegativeButton(R.string.dont_show_again) { dialog, which ->
                        getSpe().putBoolean("lh8LdWr6eveO", false).apply()
                    }
                    .setPositiveButton(R.string.confirm, null)
                    .show()
        }
        return firstTime
    }

    private fun toggleFullscreen() {
        if (!mFullscreen) {
            fullscreen()
        } else {
            exitFullscreen()
        }
    }

    /**
     * There are three cases. With no sourceSolarDate, the view shows the moment itself. In
     * anniversary mode it shows a new Moment whose solarDate is the source date, with the "since"
     * prefix. Otherwise it shows the moment with the "until" prefix. The view is restarted on
     * every call.
     */
    private fun updateCountdownInfo() {
        countdown_view.setTextColor(Color.WHITE)
        Logger.i("updateCountdownInfo")
        if (mMoment.sourceSolarDate == null) {
            // 不是纪念日模式。
            countdown_view.moment = mMoment
        } else {
            if (isAnniversaryMode) {
                // 纪念日模式。
                val anniversary = Moment()
                anniversary.solarDate = mMoment.sourceSolarDate
                countdown_view.moment = anniversary
                countdown_view.findViewById<TextView>(R.id.tv_prefix).text = getString(R.string.count_since_only)
            } else {
                countdown_view.findViewById<TextView>(R.id.tv_prefix).text = getString(R.string.count_until_only)
                countdown_view.moment = mMoment
            }
        }
        countdown_view.setShowPrefix(true)
        countdown_view.start()
    }

    /**
     * Called for each observer emission and rebuilds everything that depends on mMoment.
     */
    private fun updateMomentInfo() {
        Logger.i("updateMomentInfo")
        updateCountdownInfo()
        val path = mMoment.getImage(this)
        // The image loads as a bitmap, and a palette is then built from it in the background. The
        // root background takes the dominant color, or white when there is none. When there is a
        // dominant swatch, the time and repeat panels get rounded fills in its title text color at
        // alpha 88 of 255.
        GlideHelper.with(mBinding.imgLabel)
                .asBitmap()
                .load(path)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        mBinding.imgLabel.setImageBitmap(resource)
                        Palette.from(resource).generate(object : Palette.PaletteAsyncListener {
                            override fun onGenerated(palette: Palette?) {
                                if (palette != null) {
                                    mBinding.root.setBackgroundColor(palette.getDominantColor(Color.WHITE))
                                    val swatch = palette.dominantSwatch
                                    if (swatch != null) {
                                        mBinding.layoutTime.background = GradientDrawable().apply {
                                            setColor(swatch.titleTextColor)
                                            alpha = 88
                                            cornerRadius = ScreenUtils.INSTANCE.dpToPx(8f).toFloat()
                                        }
                                        mBinding.layoutRepeat.background = GradientDrawable().apply {
                                            alpha = 88
                                            setColor(swatch.titleTextColor)
                                            cornerRadius = ScreenUtils.INSTANCE.dpToPx(8f).toFloat()
                                        }
                                    }
                                }
                            }

                        })
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                })
        val labelImageView = mBinding.root.findViewById<LabelImageView>(R.id.img_moment)
        labelImageView.setLabelText(mMoment.anniversaryString)
        // An empty anniversaryString hides the label. Otherwise, tapping the label toggles
        // anniversary mode. The breathing hint plays until the first tap stores false under
        // "ain4xousooT4".
        if (labelImageView.labelText.isNullOrEmpty()) {
            labelImageView.setLabelVisual(false)
        } else {
            if (getPreferences().getBoolean("ain4xousooT4", true)) {
                GuideUtil.Companion.playBreathingAnimation(this, labelImageView)
            }
            labelImageView.setOnClickListener {
                isAnniversaryMode = !isAnniversaryMode
                if (isAnniversaryMode) {
                    Toast.makeText(this, getString(R.string.counting_mode), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, getString(R.string.countdown_mode), Toast.LENGTH_SHORT).show()
                }
                getPreferences().edit {
                    putBoolean("ain4xousooT4", false)
                }
                updateCountdownInfo()
                // Stops the breathing hint on the tapped label.
                it.clearAnimation()
            }
        }
        // Both swaps are removed first so that repeated emissions do not stack them. Starting from
        // true, the 3 s run sets the flag to false and the 8 s run sets it back to true.
        if (mMoment.dateType == 1) {
            // 3 秒和 8 秒后切换公历、农历显示。
            mHandler.removeCallbacks(mSwitchDateRunnable)
            mIsShowLunarDate = true
            mHandler.postDelayed(mSwitchDateRunnable, 3000)
            mHandler.postDelayed(mSwitchDateRunnable, 8000)
        }
        // The title is first drawn with the one-argument form, before any scheduled swap.
        mBinding.tvTitle.animateText(mMoment.getTargetTimeString(true))
    }

    /**
     * Swaps the tag layout for the typing text and restarts typing by setting the same text again.
     * The immersive-sticky flags hide the status and navigation bars. The fade-out on the toolbar
     * then triggers onAnimationEnd, which hides the toolbar and function row.
     */
    private fun fullscreen() {
        mFullscreen = true
        mBinding.layoutTag.setGone()
        mBinding.tvTyped.setVisible()
        mBinding.tvTyped.setTypedText(mBinding.tvTyped.text)
        mBinding.tvTyped.setOnCharacterTypedListener(object : TypedTextView.OnCharacterTypedListener {
            override fun onCharacterTyped(character: Char, index: Int) {
                // This fires on the last index, which is length minus one. For a 20-character text
                // it fires at index 19 and posts run() 3 s later.
                if (index == (mBinding.tvTyped.text.length - 1)) {
                    mHandler.postDelayed(this@MomentActivity, 3000)
                }
            }
        })
        fullscreen_content.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        toolbar.startAnimation(mFadeOut)
        mBinding.layoutRepeat.startAnimation(mFadeOut)
    }


    /**
     * Undoes fullscreen() and also drops a pending run() from the typing listener.
     */
    private fun exitFullscreen() {
        mFullscreen = false
        mBinding.tvTyped.setGone()
        mBinding.layoutTag.setVisible()
        // Only layout-fullscreen stays set. Content still lays out under the status bar, but the
        // bars come back.
        fullscreen_content.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        toolbar.startAnimation(mFadeIn)
        mBinding.layoutRepeat.startAnimation(mFadeIn)
        mHandler.removeCallbacks(this)
    }

    /**
     * Shortcuts need API 25 or newer, and at most four can exist. A moment that already has a
     * shortcut passes the limit, so it can be removed. For example, with four shortcuts, this
     * moment passes if it is one of them and fails otherwise.
     */
    private fun checkShortcutUsable(showToast: Boolean = false): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // 只适用 Android 7.1.1+ (API 25)
            if (showToast) Toast.makeText(this, R.string.only_available_in_7_1_1, Toast.LENGTH_SHORT).show()
            return false
        } else if (MomentRepository.INSTANCE.countShortcut() >= 4 &&
                !mMoment.isShowShortcut) {
            // 只能添加4个到快捷图标中。
            if (showToast) Toast.makeText(this, R.string.shortcut_limited, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
