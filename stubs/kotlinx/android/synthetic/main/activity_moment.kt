// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin made for
// layout/activity_moment (no longer served): each property finds its view by id.
package kotlinx.android.synthetic.main.activity_moment

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.briverex.ticker.R
import com.briverex.ticker.ui.text.CountdownView
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Every read finds the view anew; the plugin's accessors keep a per-activity cache of the views
 * they found.
 */
val Activity.countdown_view: CountdownView get() = findViewById(R.id.countdown_view)
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.fullscreen_content: View get() = findViewById(R.id.fullscreen_content)
val Activity.linear_functions: LinearLayout get() = findViewById(R.id.linear_functions)
val Activity.mSwitchNotification: SwitchMaterial get() = findViewById(R.id.mSwitchNotification)
val Activity.mIconCalendar: ImageView get() = findViewById(R.id.mIconCalendar)
val Activity.mIconBell: ImageView get() = findViewById(R.id.mIconBell)
val Activity.img_icon_shortcut: ImageView get() = findViewById(R.id.img_icon_shortcut)
