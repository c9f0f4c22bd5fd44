// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin made for
// layout/activity_main (no longer served): each property finds its view by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briverex.ticker.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Each read calls findViewById again; the plugin's accessors cache each view after its first
 * lookup.
 */
val Activity.ll_homepage: LinearLayout get() = findViewById(R.id.ll_homepage)
val Activity.ll_preferences: LinearLayout get() = findViewById(R.id.ll_preferences)
val Activity.fab: FloatingActionButton get() = findViewById(R.id.fab)
val Activity.iv_homepage: ImageView get() = findViewById(R.id.iv_homepage)
val Activity.img_settings: ImageView get() = findViewById(R.id.img_settings)
val Activity.tv_homepage: TextView get() = findViewById(R.id.tv_homepage)
val Activity.tv_settings: TextView get() = findViewById(R.id.tv_settings)
