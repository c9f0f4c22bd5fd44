/*
 * Picks one settings screen from an int extra and sets its title. On first creation only, it puts
 * the matching fragment into the container. Results of activities and permission requests started
 * from here are passed on to whatever fragment the container holds. Callers open it through start
 * with one of the type constants.
 */
package com.briverex.ticker.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.briverex.ticker.R
import com.briverex.ticker.ui.fragment.AboutFragment
import com.briverex.ticker.ui.fragment.FontFragment
import com.briverex.ticker.ui.fragment.SettingsFragment

/**
 * Hosts one screen of the settings tab under the action bar, chosen by the "type" extra:
 * [TYPE_ABOUT], [TYPE_PREFERENCES] or [TYPE_TYPEFACE].
 */
class CommonFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_fragment)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        updateThemeColor()
        // A missing extra reads as TYPE_ABOUT, and an unknown value also falls to the about screen
        // in both whens below.
        val type = intent.getIntExtra(EXTRA_TYPE, TYPE_ABOUT)
        setTitle(when (type) {
            TYPE_PREFERENCES -> R.string.screen_preferences
            TYPE_TYPEFACE -> R.string.screen_typeface
            else -> R.string.screen_about
        })
        // A re-created activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            replaceFragment(when (type) {
                TYPE_PREFERENCES -> SettingsFragment()
                TYPE_TYPEFACE -> FontFragment()
                else -> AboutFragment()
            })
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up only closes this screen. It does not rebuild a parent activity.
        finish()
        return true
    }

    /**
     * SettingsFragment starts the image picker and the crop on this activity and asks for the
     * calendar permissions here, so their results are handed on to it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is found by the container id. When the container holds none, the result
        // goes no further.
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * The extra's key. start is the only place here that writes it.
         */
        private const val EXTRA_TYPE = "type"
        const val TYPE_ABOUT = 2
        const val TYPE_PREFERENCES = 3
        const val TYPE_TYPEFACE = 4

        fun start(context: Context, type: Int) {
            context.startActivity(Intent(context, CommonFragmentActivity::class.java).putExtra(EXTRA_TYPE, type))
        }
    }
}
