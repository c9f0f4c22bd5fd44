package com.briverex.ticker

import android.app.Application
import androidx.work.Configuration
import com.briverex.ticker.db.DBBox
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.util.boottask.ApiInitTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The Application class: opens the store, reads the signed-in user and points the API at the
 * server before anything uses them. WorkManager starts on demand with this app's configuration.
 */
class MyApplication : Application(), Configuration.Provider {

    /** While false, countdown texts drop the smaller units of long spans (CountdownBuilder). */
    var startAt = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        DBBox.init(this)
        UserInfoProvider.getInstance().init(this)
        ApiInitTask().run()
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication
            private set

        /** Runs the app's background jobs (launch work, sync bookkeeping). */
        val executor: ThreadPoolExecutor? = ThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS, LinkedBlockingQueue())
    }
}
