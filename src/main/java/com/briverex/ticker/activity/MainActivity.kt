/*
 * Hosts the main screen, where a bottom bar switches between a moment list and a settings
 * fragment, and a floating button opens the label-type picker for adding a moment. onCreate copies
 * old preference values from getSp() into preferences and reopens the overlap countdown window or
 * its notification. It then hands the heavier startup steps in init to MyApplication.executor,
 * which posts initUI and dismissLoading back to the main thread. EventBus events delivered on the
 * main thread refresh the theme, re-tag local data and queue a WorkManager sync chain on login,
 * and push premium and user changes into the injected models. onActivityResult forwards some
 * results as events and runs the avatar pick, crop and upload chain.
 */
package com.briverex.ticker.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.orhanobut.logger.Logger
import com.briverex.ticker.MyApplication
import com.briverex.ticker.R
import com.briverex.ticker.api.Api
import com.briverex.ticker.api.OssApi
import com.briverex.ticker.api.oss.OssFile
import com.briverex.ticker.api.result.Premium
import com.briverex.ticker.api.result.ResultError
import com.briverex.ticker.api.result.User
import com.briverex.ticker.api.utils.GsonUtil
import com.briverex.ticker.bean.model.PremiumModel
import com.briverex.ticker.bean.model.UserModel
import com.briverex.ticker.repository.LabelRepository
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.bean.Event
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.service.core.util.StringUtils
import com.briverex.ticker.service.worker.sync.DownloadLabelWorker
import com.briverex.ticker.service.worker.sync.DownloadMomentWorker
import com.briverex.ticker.service.worker.sync.UploadImageWorker
import com.briverex.ticker.service.worker.sync.UploadLabelWorker
import com.briverex.ticker.service.worker.sync.UploadMomentWorker
import com.briverex.ticker.ui.LabelTypeDialog
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.ui.dialog.UpgradeDialog
import com.briverex.ticker.ui.fragment.MomentListFragment
import com.briverex.ticker.ui.fragment.SettingsFragment2 as SettingsFragment
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.FileUtils
import com.briverex.ticker.util.ScreenUtils
import com.briverex.ticker.util.animateVectorDrawable
import com.briverex.ticker.widget.WidgetTools
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.koin.android.ext.android.inject

/**
 * The two fragments are added once and then only hidden or shown, never replaced, so each keeps
 * its view state while the other is on screen.
 */
class MainActivity : BaseActivity(), View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
    Runnable {
    /**
     * Set in onCreate by initFragment or restoreFragment; onBackPressed, onClick and
     * replaceFragment read both fields and would throw if they were still unset.
     */
    private lateinit var mMomentListFragment: MomentListFragment
    private lateinit var mSettingsFragment: SettingsFragment
    /**
     * Both models are resolved lazily by Koin on first access, which for mUserModel is inside init
     * on the executor thread.
     */
    val mPremiumModel by inject<PremiumModel>()
    val mUserModel by inject<UserModel>()

    /**
     * Bundle key that carries the FAB visibility across recreation, written in onSaveInstanceState
     * and read back in onCreate.
     */
    private val FAB_VISIBILITY = "FAB_VISIBILITY"

    private fun initFragment() {
        mMomentListFragment = MomentListFragment.newInstance()
        mSettingsFragment = SettingsFragment.newInstance()
    }

    /**
     * Scans the running processes for this package at IMPORTANCE_FOREGROUND and returns false when
     * the system gives no list, so a null list counts as background.
     */
    private fun isAppForeground(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        for (processInfo in runningAppProcesses) {
            if (processInfo.processName == packageName && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // The loading indicator stays up until the runnable posted at the end of init dismisses
        // it.
        showLoading()
        MyApplication.myModule.dependOn(this)
        // Registered before any fragment exists, and unregistered in onDestroy.
        EventBus.getDefault().register(this)

        //兼容旧版本：从旧的 SharedPreferences 迁移
        if (!preferences.contains("Uo9ASNArjMhcdj") && getSp().contains(
                "Uo9ASNArjMhcdj"
            )
        ) {
            // Copies the value only when the new store lacks the key and the old one has it, so a
            // value already in preferences is kept and the copy happens at most once.
            preferences.edit().putBoolean(
                "Uo9ASNArjMhcdj",
                getSp().getBoolean("Uo9ASNArjMhcdj", true)
            )
                .apply()
        }

        //统一 SharedPreferences 存储
        val oldOverlapMomentId = getSp().getLong("Tei6iju9", -1)
        // -1 means no overlap window moment is stored. The id moves with the JSON safe insets and
        // is then removed from the old store, so this migration runs at most once.
        if (oldOverlapMomentId != -1L) {
            // The stored id and the saved rect as JSON are written in one edit, so the window's
            // moment and its saved rect arrive in the new store together.
            preferences.edit()
                .putLong("Tei6iju9", oldOverlapMomentId)
                .putString(
                    "Quu7ooth",
                    GsonUtil.getGson()
                        .toJson(ScreenUtils.INSTANCE.loadSavedRect(this))
                )
                .apply()
            getSp().edit().remove("Tei6iju9").apply()
        }

        // The `!!` makes MyApplication.executor a precondition: if it is still null here, onCreate
        // throws before the listeners and fragments are set up.
        MyApplication.executor!!.execute {
            init()
        }

        // This read comes after the migration above. apply() updates the in-memory preferences at
        // once, so a moved moment id is already visible here.
        val overlapMomentId = preferences.getLong("Tei6iju9", -1)
        // A stored window id reopens the floating window; otherwise a stored hidden id only posts
        // its notification, and when both are -1 nothing is shown.
        if (overlapMomentId != -1L) {
            OverlapCountdownWindow.getInstance(applicationContext).show()
        } else {
            val hiddenMomentId = preferences.getLong("Ay3lo0Eephok", -1)
            if (hiddenMomentId != -1L) {
                // A fixed notification id makes each launch replace the window notification instead
                // of adding another.
                NotificationManagerCompat.from(this).notify(
                    999998,
                    OverlapCountdownWindow.createNotification(this, hiddenMomentId)
                )
            }
        }

        ll_homepage.setOnClickListener(this)
        ll_preferences.setOnClickListener(this)
        fab.setOnClickListener(this)

        // Startup time is measured from MyApplication.startAt; for example a start at 1000 ms and
        // an end at 1450 ms logs 450.
        val endTime = DateTime.now()

        val start = MyApplication.startAt
        Logger.i("启动耗时:" + (endTime.millis - start.millis) + " ")

        // A fresh start builds both fragments and shows the list. After recreation the
        // FragmentManager has already re-added the fragments, so they are looked up by tag instead
        // of being created again.
        if (savedInstanceState == null) {
            initFragment()
            replaceMainFragment()
        } else {
            // getInt gives 0, which is View.VISIBLE, if the key is missing from the bundle.
            fab.visibility = savedInstanceState.getInt(FAB_VISIBILITY)

            restoreFragment()
        }
    }

    /**
     * Looks up each fragment by its simple class name, the tag replaceFragment uses. A fragment
     * that was never added, such as settings that were never opened, gets a new instance.
     */
    private fun restoreFragment() {

        supportFragmentManager.findFragmentByTag(MomentListFragment::class.java.simpleName)
            ?.let { mMomentListFragment = it as MomentListFragment } ?: run {
            mMomentListFragment = MomentListFragment.newInstance()
        }
        supportFragmentManager.findFragmentByTag(SettingsFragment::class.java.simpleName)
            ?.let { mSettingsFragment = it as SettingsFragment } ?: run {
            mSettingsFragment = SettingsFragment.newInstance()
        }
    }

    fun replaceMainFragment() {
        replaceFragment(mMomentListFragment)
    }


    override fun onStop() {
        super.onStop()

        // Widgets are refreshed only when no part of this process is still at foreground
        // importance, so moving to another screen of the app does not trigger it.
        if (!isAppForeground()) {
            WidgetTools.updateAllWidget(applicationContext)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> {
                // An empty result array, which an interrupted request returns, counts as a refusal
                // just like a denied permission.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.grant_permission_fail))
                }
            }
        }
    }

    /**
     * Runs on the executor thread: default tags, version code, duplicate removal, widget cleanup
     * and user loading all finish before the UI is shown. UserInfoProvider must be initialised
     * before getUser is read.
     */
    @WorkerThread
    override fun init() {

        //创建默认标签，仅创建一次
        if (preferences.getBoolean("ejooY2uu", true)) {
            LabelRepository.INSTANCE.createDefaultTags(this)
            // The flag is cleared only after createDefaultTags returns, so if that call throws,
            // the tags are attempted again on the next launch.
            preferences.edit().putBoolean("ejooY2uu", false).apply()
        }

        try {
            // A failed lookup is only printed and startup continues without storing a version
            // code.
            val packageInfo: PackageInfo = packageManager.getPackageInfo(this.packageName, 0)
            getSpe().putInt("NrW3FGLuiJrg", packageInfo.versionCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //去除重复
        MomentRepository.INSTANCE.removeDuplicates()

        //删除无用的小部件
        WidgetTools.removeInvalidWidgets(this)
        //初始化用户信息
        UserInfoProvider.getInstance().init(this)
        //更新用户信息
        mUserModel.updateUser(UserInfoProvider.getUser())

        // View work is posted to the main thread because init runs off it.
        runOnUiThread {
            initUI()
            dismissLoading()
        }

        //偏好设置改变监听
        getSp().registerOnSharedPreferenceChangeListener(this)
        // Both stores get this listener; onDestroy removes it from both.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun initUI() {
        super.initUI()
        updateThemeColor()
    }

    /**
     * The three bar controls and the FAB tint are all set to AppConstants.DEFAULT_COLOR before the
     * base class applies its own theme steps.
     */
    override fun updateThemeColor() {
        iv_homepage.setColorFilter(AppConstants.DEFAULT_COLOR)
        img_settings.setColorFilter(AppConstants.DEFAULT_COLOR)

        tv_settings.setTextColor(AppConstants.DEFAULT_COLOR)
        tv_homepage.setTextColor(AppConstants.DEFAULT_COLOR)

        fab.imageTintList = ColorStateList.valueOf(AppConstants.DEFAULT_COLOR)

        super.updateThemeColor()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        when {
            // From settings, Back first returns to the list; a second Back, with the list visible,
            // finishes the activity.
            mMomentListFragment.isVisible -> finish()
            else -> replaceMainFragment()
        }
    }

    override fun onClick(v: View?) {

        v?.let {
            when (it.id) {
                com.example.countdown.R.id.ll_homepage -> {
                    iv_homepage.animateVectorDrawable()
                    replaceFragment(mMomentListFragment)
                }
                com.example.countdown.R.id.ll_preferences -> {
                    replaceFragment(mSettingsFragment)
                    img_settings.animateVectorDrawable()
                }

                com.example.countdown.R.id.fab -> {
                    // Free accounts are capped by moment count: a non-premium user with 5 moments
                    // sees the upgrade dialog, while one with 4 goes on to the label-type picker.
                    if (!UserInfoProvider.getInstance().isPremium && MomentRepository.INSTANCE.count() >= 5) {
                        UpgradeDialog(this).showDialog()

                    } else {
                        LabelTypeDialog.showSelectLabelTypeDialog(activity, fab)
                            .setThemeColor(AppConstants.DEFAULT_COLOR)
                            .setOnSelectedListener {
                                // The chosen label type goes to AddActivity as the "type" extra.
                                startActivity(Intent(activity, AddActivity::class.java).putExtra("type", it))
                            }
                    }

                }
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Event) {
        when (event.code) {
            40 -> {
                updateThemeColor()
            }
            // The profile background was cropped or removed in the preferences.
            303 -> if (mMomentListFragment.view != null) mMomentListFragment.showHeaderBg()

            Event.INSTANCE.getEventLogin() -> {


                // The tag must be a User; any other payload throws ClassCastException here.
                val loginUser = event.tag as User

                Logger.i(loginUser.toString())

                val lastUserId = preferences.getInt("QXx8JqIH", -1)
                Logger.i("当前用户ID:" + loginUser.getId() + ",之前用户ID:" + lastUserId)
                // -1 means no earlier user id is stored, so a first login leaves local data
                // unchanged. A different earlier id marks every label unsynced and gives every
                // moment a new uuid and the update flag.
                if (lastUserId != -1 && lastUserId != loginUser.getId()) {
                    LabelRepository.INSTANCE.getAll().forEach { label ->
                        label.synced = false
                        LabelRepository.INSTANCE.save(label)
                    }

                    MomentRepository.INSTANCE.getAll().forEach { moment ->
                        moment.uuid = StringUtils.randomUuid()
                        moment.isNeedUpdate = true
                        MomentRepository.INSTANCE.saveUpdated(moment)
                    }
                }

                // Login is recorded only after the re-tagging, so the local data is already marked
                // when the sync chain below starts.
                UserInfoProvider.Companion.login(this@MainActivity, loginUser)

                mUserModel.updateUser(loginUser)

                val uploadImageWorker = OneTimeWorkRequest.Builder(UploadImageWorker::class.java)
                    .build()
                val uploadMomentWorker = OneTimeWorkRequest.Builder(UploadMomentWorker::class.java)
                    .build()
                val uploadLabelWorker = OneTimeWorkRequest.Builder(UploadLabelWorker::class.java)
                    .build()
                val downloadMomentWorker =
                    OneTimeWorkRequest.Builder(DownloadMomentWorker::class.java).build()
                val downloadLabelWorker =
                    OneTimeWorkRequest.Builder(DownloadLabelWorker::class.java).build()

                // Downloads run before uploads; in a WorkManager chain each step starts only after
                // the one before it succeeds, and a failure cancels the rest.
                WorkManager.getInstance(this)
                    .beginWith(downloadMomentWorker)
                    .then(downloadLabelWorker)
                    .then(uploadMomentWorker)
                    .then(uploadImageWorker)
                    .then(uploadLabelWorker)
                    .enqueue()
            }

            // A failed and a successful payment are handled alike: the Premium in the tag replaces
            // the stored one and is pushed to the model.
            Event.INSTANCE.getEventPayFail() -> {
                val premium = event.tag as Premium
                UserInfoProvider.getInstance().setPremium(premium)
                mPremiumModel.updatePremium(premium)
            }
            Event.INSTANCE.getEventPaySuccess() -> {
                val premium = event.tag as Premium
                UserInfoProvider.getInstance().setPremium(premium)
                mPremiumModel.updatePremium(premium)
            }
            Event.INSTANCE.getEventUserUpdate() -> {
                mUserModel.updateUser(
                    event.tag as User
                )
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.d("onNewIntent")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("requestCode-%d-resultCode-%d", requestCode, resultCode)

        // Cancelled or failed results are dropped for every request code. The remaining codes
        // either forward the Intent on EventBus or drive the avatar chain.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 900) {
            EventBus.getDefault().post(Event(50, data))
        } else if (requestCode == 901) {
            EventBus.getDefault().post(Event(Event.CODE_ERROR, data))
        } else if (requestCode == 1000) {
            EventBus.getDefault().post(Event(Event.INSTANCE.getEventUpdate(), data))
        } else if (requestCode == 1001) {
            EventBus.getDefault().post(Event(Event.INSTANCE.getEventActivityResult(), data))
        } else if (requestCode == 802) {
            // A pick result without a content Uri is ignored, since UCrop needs a source.
            if (data == null || data.data == null) {
                return
            }
            val file = FileUtils.getAvatarFile(this)
            FileUtils.mkdirsFor(file)
            val uCropOptions = AppHelper.createCropOptions()

            // Crops the picked image into the avatar file as a square of at most 200 by 200
            // pixels; the crop result comes back with request code 0x45.
            UCrop.of(data.data!!, Uri.fromFile(file)).withOptions(uCropOptions)
                .withAspectRatio(200f, 200f)
                .withMaxResultSize(200, 200)
                .start(this@MainActivity, 0x45)
        } else if (requestCode == 0x45) {

            if (data == null) {
                return
            }

            // Uploads the avatar file that UCrop has just written, so the Intent data itself is
            // not read here.
            showLoading()
            val ossFile = OssFile()
            ossFile.file = FileUtils.getAvatarFile(this)

            // The callbacks touch views only through runOnUiThread, so they may arrive on another
            // thread. On success the new URL is saved on the current user, who is logged in again,
            // and a user-update event refreshes mUserModel through onEventMainThread.
            OssApi.getInstance().uploadOssFile(this, ossFile, "avatar", object :
                Api.ResultCallback<OssFile> {
                override fun onSuccess(file: OssFile) {
                    Logger.d(file.url)
                    val currentUser = getCurrentUser()
                    currentUser?.avatar = file.url
                    UserInfoProvider.Companion.login(this@MainActivity, currentUser)
                    EventBus.getDefault().post(Event(Event.INSTANCE.getEventUserUpdate(), currentUser))
                    this@MainActivity.runOnUiThread {
                        dismissLoading()
                    }
                }

                override fun onFailure(error: ResultError) {
                    this@MainActivity.runOnUiThread {
                        showToast(error.message)
                        dismissLoading()
                    }
                }
            })


        }

    }

    /**
     * Undoes the registrations made in onCreate and init, including the listener on both
     * preference stores.
     */
    override fun onDestroy() {
        super.onDestroy()
        MyApplication.myModule.destroy()
        EventBus.getDefault().unregister(this)
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        getSp().unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Hides the other of the two fragments and toggles the FAB, adds the target under its simple
     * class name if needed, then shows it. commitAllowingStateLoss lets a switch after
     * onSaveInstanceState go through without throwing.
     */
    override fun replaceFragment(fragment: Fragment) {

        val fragmentTransaction = fragmentTransaction

        when (fragment) {
            is MomentListFragment -> {
                fab.show()
                fragmentTransaction.hide(mSettingsFragment)
            }
            else -> {
                fragmentTransaction.hide(mMomentListFragment)
                fab.hide()
            }
        }

        if (!fragment.isAdded) {
            fragmentTransaction.add(
                R.id.fragment_container,
                fragment,
                fragment.javaClass.simpleName
            )
        }

        fragmentTransaction.show(fragment)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun run() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The FAB visibility is written before calling super, which stores the rest of the bundle.
        outState.putInt(FAB_VISIBILITY, fab.visibility)
        super.onSaveInstanceState(outState)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
    }
}
