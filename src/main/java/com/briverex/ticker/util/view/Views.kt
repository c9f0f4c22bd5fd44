/*
 * Each wrapper forwards its arguments unchanged to the matching static helper.
 */
package com.briverex.ticker.util.view

import android.app.Activity
import android.view.View

/* Kotlin's calls to the view and permission helpers of ViewExtensionsKt and PermissionsKt. */

fun View.setGone() = ViewExtensionsKt.gone(this)

fun View.setVisible() = ViewExtensionsKt.visible(this)

fun View.setWidth(width: Int) = ViewExtensionsKt.setWidth(this, width)

/**
 * Requests made without an explicit code all use 1, so their results can't be told apart by code.
 */
fun Activity.requestPermission(permission: String, requestCode: Int = 1) =
    PermissionsKt.requestPermission(this, permission, requestCode)
