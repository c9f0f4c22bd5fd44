/*
 * The view listens to FontManager only between attach and detach, so onTypefaceChanged reaches
 * only attached views; the typeface read at construction covers the view until it is first
 * attached.
 */
package com.briverex.ticker.ui.text

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.briverex.ticker.util.FontManager

/**
 * A TextView in the countdown typeface chosen in FontManager, following it when it changes.
 */
open class FontTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle), FontManager.OnTypefaceChangedListener {

    init {
        FontManager.getInstance()?.let { typeface = it.currentTypeface }
    }

    /**
     * Re-reading here picks up a change made while the view was detached and unregistered; with no
     * FontManager instance the view keeps its typeface and gets no updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FontManager.getInstance()?.let {
            typeface = it.currentTypeface
            it.addListener(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FontManager.getInstance()?.removeListener(this)
    }

    override fun onTypefaceChanged(typeface: Typeface) {
        this.typeface = typeface
    }
}
