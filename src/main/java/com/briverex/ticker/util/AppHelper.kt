/*
 * Groups app-wide Android helpers into one stateless singleton: version checks, launching the main
 * screen and the app's service, connectivity and locale queries, an image picker, an app-store
 * rating link and share boards. The share methods all build a centred, circular-item board with a
 * cancel button, list the platforms in SHARE_PLATFORMS and differ only in the media they attach.
 * The two picker overloads send the same chooser intent; one starts it from an activity and the
 * other from a fragment. Nothing is cached between calls, so each call builds fresh intents,
 * images and configs.
 */
package com.briverex.ticker.util

import android.app.Activity
import android.app.PendingIntent
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.briverex.ticker.R
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.activity.MainActivity
import com.briverex.ticker.service.AppService
import com.yalantis.ucrop.UCrop

import java.util.Locale

object AppHelper {

    /**
     * Shared by all three share methods and spread into setDisplayList, so this array's order is
     * the order of the icons on the board; adding a platform here adds it to every board.
     */
    private val SHARE_PLATFORMS =
            arrayOf(
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.EMAIL,
                    SHARE_MEDIA.SMS)

    /**
     * Returns a fresh options object on each call, so callers can change it without affecting
     * later crops.
     */
    fun createCropOptions() = UCrop.Options().apply {
        setToolbarColor(Color.WHITE)
        setStatusBarColor(Color.WHITE)
        setCompressionFormat(Bitmap.CompressFormat.JPEG)
        // Quality runs on the 0–100 JPEG scale; 90 keeps most detail at a smaller size than 100.
        setCompressionQuality(90)
    }

    /**
     * True on API level 25 and above.
     */
    fun isAtLeastNougatMr1() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /**
     * True on API level 26 and above; the pending-intent helper below uses it to choose which
     * service API to call.
     */
    fun isAtLeastOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * 启动主界面
     */
    fun startMainActivity(context: Context) {
        // CLEAR_TASK only takes effect together with NEW_TASK; with both, any existing task is
        // cleared and MainActivity becomes its only activity, even when the context is not an
        // activity.
        context.startActivity(Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    /**
     * On API 26 and above ContextCompat calls startForegroundService, so AppService must call
     * startForeground soon after it starts; below 26 it falls back to a plain startService.
     */
    fun startAppService(context: Context) {
        val intent = Intent(context, AppService::class.java)
        ContextCompat.startForegroundService(context, intent)
    }

    fun isNetworkConnected(context: Context): Boolean {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, and the safe call then gives
        // null, which is not equal to true, so the result is false.
        return activeNetwork?.isConnectedOrConnecting == true
    }

    fun isChineseLocale(context: Context): Boolean {
        val locale = context.resources.configuration.locale
        // Compares only the language part, so zh_CN and zh_TW both give true, while en_US gives
        // false.
        return locale.language.startsWith(Locale.CHINESE.language)
    }

    /**
     * The intent only names the class, so this stops the running instance of that service; it does
     * nothing if none is running.
     */
    fun <T : Service> stopService(context: Context, clazz: Class<T>) {
        context.stopService(Intent(context, clazz))
    }

    /**
     * The flag is passed through unchanged to whichever factory is chosen, so callers supply any
     * update or immutability bits themselves.
     */
    fun createForegroundPendingIntent(context: Context,
                                      requestCode: Int,
                                      intent: Intent,
                                      flag: Int): PendingIntent =
            if (isAtLeastOreo()) {
                // Matches startAppService: on Oreo and above the service is started as a
                // foreground service and must call startForeground.
                PendingIntent.getForegroundService(context, requestCode, intent, flag)
            } else {
                PendingIntent.getService(context, requestCode, intent, flag)
            }

    /**
     * 检查倒计时应用是否安装在外部存储上
     *
     * @param context 上下文
     * @return 已安装且位于外部存储时为 true
     */
    fun isCountdownAppInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val packageName = "com.example.countdown"

        return try {
            // Throws when the package is not installed; the catch then turns that into false. The
            // flag test means an app installed on internal storage also gives false.
            val appInfo = packageManager.getApplicationInfo(packageName, 0)
            // 检查应用是否安装在外部存储
            appInfo.flags and ApplicationInfo.FLAG_EXTERNAL_STORAGE != 0
        } catch (e: Exception) {
            // Any failure, not only a missing package, is reported as false.
            false
        }
    }

    /**
     * 打开图片选择器
     * 同时支持文件选择器和媒体选择器，方便用户选择不同来源的图片
     */
    @JvmOverloads
    fun openImagePicker(activity: Activity, requestCode: Int = 802) {
        // The default request code 802 must match the code the caller checks in onActivityResult;
        // @JvmOverloads also creates a one-argument overload for Java callers.
        try {
            // 方法1：文件选择器
            val filePickerIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "image/jpg"))
            }

            // 方法2：媒体选择器
            val mediaPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                // setType alone would clear the URI given to the constructor; re-passing data
                // keeps the MediaStore images URI while adding the type.
                setDataAndType(data, "image/*")
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "image/jpg"))
            }

            // 创建选择器
            val chooserIntent = Intent.createChooser(filePickerIntent, activity.getString(R.string.select_image)).apply {
                // 添加额外的Intent选项
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(mediaPickerIntent))
            }

            // The chooser lists handlers for the file intent first and adds the media intent from
            // EXTRA_INITIAL_INTENTS, so both sources appear in one dialog.
            activity.startActivityForResult(chooserIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.file_picker_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 打开图片选择器（Fragment版本）
     */
    @JvmOverloads
    fun openImagePicker(fragment: Fragment, requestCode: Int = 802) {
        // Same intents and default code as the activity version; only the start call and the Toast
        // context differ.
        try {
            // 方法1：文件选择器
            val filePickerIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "image/jpg"))
            }

            // 方法2：媒体选择器
            val mediaPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
                setDataAndType(data, "image/*")
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png", "image/jpg"))
            }

            // 创建选择器
            val chooserIntent = Intent.createChooser(filePickerIntent, fragment.getString(R.string.select_image)).apply {
                // 添加额外的Intent选项
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(mediaPickerIntent))
            }

            // Starting from the fragment sends the result to that fragment's onActivityResult
            // rather than to its host activity's.
            fragment.startActivityForResult(chooserIntent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(fragment.context, R.string.file_picker_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Logs the click event before it checks for a store app, so the event is counted even when no
     * store can be opened.
     */
    fun rateApp(activity: BaseActivity) {
        MobclickAgent.onEvent(activity, "CLICK_RATE_APP")

        val packageName = activity.applicationContext.packageName
        // Builds a market details link for this app's own package name, so debug and release
        // builds point to their own listings.
        val uri = Uri.parse("market://details?id=%s".format(packageName))

        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Querying first avoids an ActivityNotFoundException when no installed app handles market
        // links.
        if (activity.packageManager.queryIntentActivities(intent, 0).size > 0) {
            val marketAppIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK makes the store open in its own task rather than on top of this app's
                // back stack.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(marketAppIntent)
        } else {
            activity.showToast("无法打开应用市场")
        }
    }

    /**
     * 分享图片
     */
    fun shareImage(activity: Activity, listener: UMShareListener? = null) {

        // 初始化分享图片
        val image = UMImage(activity, BitmapFactory.decodeResource(activity.resources, R.drawable.share_pic))

        // 初始化分享面板
        val config = ShareBoardConfig()
        // These three settings are the same in shareWebPage and shareText, so a change to the
        // board's look must be made in all three places.
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER) //中部居中显示
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR) //背景圆角
        config.setCancelButtonVisibility(true)

        // The listener may be null, in which case no share result is reported back to the caller.
        ShareAction(activity)
                .setDisplayList(*SHARE_PLATFORMS)
                .withMedia(image)
                .setCallback(listener)
                .open(config)
    }

    /**
     * 分享网页
     */
    fun shareWebPage(title: String,
                     description: String,
                     url: String,
                     bitmap: Bitmap?,
                     activity: Activity,
                     listener: UMShareListener? = null) {

        // 初始化分享面板
        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER) //中部居中显示
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR) //背景圆角
        config.setCancelButtonVisibility(true)

        // Create UMWeb
        val web = UMWeb(url)
        web.setTitle(title)
        web.setDescription(description)
        // The default thumbnail is built on every call, even when a bitmap is passed and it goes
        // unused.
        val defaultThumb = UMImage(activity, activity.getString(R.string.url_screenshot))
        // A non-null bitmap takes priority; with null, the image from the url_screenshot string
        // resource is used.
        val thumb = if (bitmap != null) {
            UMImage(activity, bitmap)
        } else {
            defaultThumb
        }
        web.setThumb(thumb)

        ShareAction(activity)
                .setDisplayList(*SHARE_PLATFORMS)
                .withMedia(web)
                .setCallback(listener)
                .open(config)
    }

    /**
     * Unlike shareWebPage, this sends the image itself as the media, with the text and subject
     * attached.
     */
    fun shareText(content: String, bitmap: Bitmap?, activity: Activity, listener: UMShareListener? = null) {
        // 初始化分享面板
        val config = ShareBoardConfig()
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER) //中部居中显示
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR) //背景圆角
        config.setCancelButtonVisibility(true)

        val defaultThumb = UMImage(activity, activity.getString(R.string.url_screenshot))
        val thumb = if (bitmap != null) {
            UMImage(activity, bitmap)
        } else {
            defaultThumb
        }

        // The subject is the app name; each platform decides whether it shows the subject, the
        // text or the image.
        ShareAction(activity)
                .setDisplayList(*SHARE_PLATFORMS)
                .withMedia(thumb)
                .withSubject(activity.getString(R.string.app_name))
                .withText(content)
                .setCallback(listener)
                .open(config)
    }
}
