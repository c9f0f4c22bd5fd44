/*
 * Holds the latest premium for observers and exposes it only as read-only LiveData.
 */
package com.briverex.ticker.bean.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briverex.ticker.api.result.Premium

/** The user's premium, for the screens that show or check it. */
class PremiumModel {
    private val data = MutableLiveData<Premium>()
    val liveData: LiveData<Premium> get() = data

    /**
     * postValue may be called off the main thread, and values posted before delivery collapse to
     * the last one; null is accepted.
     */
    fun updatePremium(premium: Premium?) = data.postValue(premium)
}
