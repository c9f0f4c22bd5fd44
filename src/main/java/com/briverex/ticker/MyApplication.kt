/*
 * Boots the process in a fixed order. The instance and the start time are set first, then the
 * store and the signed-in user are opened, then dependency injection starts and the launch tasks
 * run. Last come the countdown format and the optional lock-screen receiver. The companion's
 * static helpers read preferences through the saved instance, so they work only after onCreate has
 * run. A flag tracks the receiver's registration, so register and unregister can each be called
 * any number of times.
 */
package com.briverex.ticker

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import com.briverex.ticker.activity.LockScreenActivity
import com.briverex.ticker.bean.model.PremiumModel
import com.briverex.ticker.bean.model.UserModel
import com.briverex.ticker.db.DBBox
import com.briverex.ticker.service.core.constant.AppConstants
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.util.boottask.AnalyticsInitTask
import com.briverex.ticker.util.boottask.ApiInitTask
import com.briverex.ticker.util.boottask.FontInitTask
import com.briverex.ticker.util.boottask.GdtInitTask
import com.briverex.ticker.util.boottask.SyncScheduleTask
import com.briverex.ticker.util.CountdownBuilder
import com.briverex.ticker.util.boottask.ThemeColorTask
import org.joda.time.DateTime
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The Application class: opens the store, reads the signed-in user, runs the launch tasks and
 * starts Koin before anything uses them. WorkManager starts on demand with this app's
 * configuration.
 */
class MyApplication : Application(), Configuration.Provider {

    /** While false, countdown texts drop the smaller units of long spans (CountdownBuilder). */
    var startAt = false

    /**
     * It is registered in code rather than declared, so it hears screen-on only while the process
     * lives and the setting is on.
     */
    private val lockScreenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_SCREEN_ON) {
                // The context here is not an activity, so the new-task flag is needed to start
                // one.
                startActivity(Intent(context, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
    private var lockScreenRegistered = false

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, because getPreferences and the other static callers read it.
        instance = this
        Companion.startAt = DateTime.now()
        DBBox.init(this)
        UserInfoProvider.getInstance().init(this)
        // startKoin fails if Koin is already running in the process, so it starts only when no
        // global context exists.
        if (GlobalContext.getOrNull() == null) {
            startKoin { androidContext(this@MyApplication) }
        }
        // The tasks run one after another on the main thread, in this list order, before onCreate
        // returns.
        for (task in listOf(ThemeColorTask(), FontInitTask(), ApiInitTask(), AnalyticsInitTask(), GdtInitTask(), SyncScheduleTask())) {
            task.run()
        }
        // The round-days setting that SettingsFragment stores under ROUND_DAYS_KEY.
        CountdownBuilder.compactFormat = getPreferences().getBoolean(AppConstants.ROUND_DAYS_KEY, false)
        // The stored setting defaults to off, so the receiver is registered only after the user
        // has turned it on.
        if (getPreferences().getBoolean(LOCK_SCREEN_KEY, false)) {
            registerLockScreenReceiver()
        }
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /** The "countdown" store, where the calendar choice and the refresh interval live. */
    fun getBillProvider(): SharedPreferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)

    /** Shows the lock-screen moments each time the screen turns on. */
    fun registerLockScreenReceiver() {
        // The flag allows one registration and tells unRegisterLockScreenReceiver whether there is
        // one to remove.
        if (!lockScreenRegistered) {
            registerReceiver(lockScreenReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
            lockScreenRegistered = true
        }
    }

    fun unRegisterLockScreenReceiver() {
        // unregisterReceiver throws for a receiver that is not registered, so it is called only
        // while the flag is set.
        if (lockScreenRegistered) {
            unregisterReceiver(lockScreenReceiver)
            lockScreenRegistered = false
        }
    }

    /** The view models the screens inject, loaded while the main screen lives. */
    class AppModule {
        private val definitions = module {
            single { PremiumModel() }
            single { UserModel() }
        }

        fun dependOn(activity: Activity) {
            // Unloading first drops any earlier load, so the two singletons are created anew on
            // their next injection.
            unloadKoinModules(definitions)
            loadKoinModules(definitions)
        }

        fun destroy() = unloadKoinModules(definitions)
    }

    companion object {
        private const val LOCK_SCREEN_KEY = "4oBjx2A9"

        @JvmStatic
        lateinit var instance: MyApplication
            private set

        /** When the app started. */
        lateinit var startAt: DateTime

        /** Runs the app's background jobs (launch work, sync bookkeeping). */
        val executor: ThreadPoolExecutor? = ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue())

        /**
         * One AppModule for the whole process, shared by the screens that load and unload it.
         */
        val myModule = AppModule()

        /**
         * Reads instance, so it works only after onCreate has set it.
         */
        @JvmStatic
        fun getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(instance)
    }
}
