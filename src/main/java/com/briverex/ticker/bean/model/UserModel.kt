/*
 * Holds the signed-in user for observers and exposes it only as read-only LiveData.
 */
package com.briverex.ticker.bean.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.briverex.ticker.api.result.User

/** The signed-in user, for the screens that show it. */
class UserModel {
    private val data = MutableLiveData<User?>()
    val liveData: LiveData<User?> get() = data

    /**
     * Posting null makes observers see no user; several posts before delivery collapse to the
     * last.
     */
    fun updateUser(user: User?) = data.postValue(user)
}
