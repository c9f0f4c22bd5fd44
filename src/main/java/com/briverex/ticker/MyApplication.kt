package com.briverex.ticker

import android.app.Application
import com.briverex.ticker.db.DBBox

/**
 * The Application class: opens the store before anything reads it.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        DBBox.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication
            private set
    }
}
