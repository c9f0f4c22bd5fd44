/*
 * Registers the app's notification channels, builds the notifications shown for moments, for the
 * foreground service and for the last refresh, and cancels them again. A moment's notification is
 * posted under its id as an Int, and its saved flags isShowNotification and isNeedUpdate are kept
 * in step through MomentRepository.saveUpdated. A moment notification is made in two steps:
 * loadBitmapForNotification loads the moment's image with Glide into a NotificationTarget, and
 * buildMomentNotification turns the moment and a bitmap into an ongoing media-style notification.
 * The companion's mediaSession is the only mutable state and is shared by every moment
 * notification. On Android O and later, the channel ids used by the builders are the ones
 * createNotificationChannels registers.
 */
package com.briverex.ticker.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadata
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.preference.PreferenceManager
import com.briverex.ticker.R
import com.briverex.ticker.activity.MainActivity
import com.briverex.ticker.activity.MomentActivity
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.AppService
import com.briverex.ticker.util.target.NotificationTarget
import org.joda.time.DateTime

class NotificationUtils {

  private val TAG = "NotificationUtils"

  /**
   * Everything sits in the companion object, so callers use these helpers without an instance.
   */
  companion object {

    /**
     * Channel ids are the keys the system stores user settings under, so changing one creates a
     * separate channel rather than renaming the old one.
     */
    const val refreshChannelId: String = "CHANNEL_REFRESH"

    const val countdownChannelId: String = "CHANNEL_COUNTDOWN"

    const val approachingChannelId: String = "Phiej9me"

    const val notificationChannelId: String = "CHANNEL_NOTIFICATION_ID"

    const val realTimeChannelId: String = "CHANNEL_REAL_TIME_ID"

    const val overlapChannelId: String = "aeVa5ui5"

    /**
     * Moment notifications go to countdownGroup when built in and to notificationGroup otherwise,
     * and the refresh notification also joins countdownGroup.
     */
    const val notificationGroup: String = "com.example.countdown.notification"

    const val countdownGroup: String = "com.example.countdown.notification.countdown"

    const val refreshGroup: String = "com.example.countdown.notification.refresh"

    // One media session serves every moment notification, so a refresh creates none.
    private var mediaSession: MediaSessionCompat? = null

    /**
     * Ids are truncated with toInt, which keeps the low 32 bits, so 4294967297L is cancelled as id
     * 1.
     */
    fun cancelNotification(context: Context, momentId: Long) {
      val nm = NotificationManagerCompat.from(context)
      MomentRepository.INSTANCE.findById(momentId)?.apply {
        this.isShowNotification = false
        this.isNeedUpdate = false
        // The flags are saved before the check below, so the repository no longer counts this
        // moment when deciding whether anything still shows.
        MomentRepository.INSTANCE.saveUpdated(this)
      }
      nm.cancel(momentId.toInt())

      // Once no moment is flagged to show, the notification posted under id 99999 is removed as
      // well.
      if (!MomentRepository.INSTANCE.hasShowNotificationMoments()) {
        nm.cancel(99999)
      }
    }

    /**
     * Tapping the result starts AppService with ACTION_IGNORE_COUNTDOWN and the moment id in the
     * "id" extra, and FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
     * the same request code.
     */
    fun createIgnorePendingIntent(momentId: Long, context: Context): PendingIntent {
      val intent = Intent(context, AppService::class.java)
      intent.action = "ACTION_IGNORE_COUNTDOWN"
      intent.putExtra("id", momentId)
      return AppHelper.createForegroundPendingIntent(
        context, requestCode = momentId.toInt(), // one per moment: the same code would share one intent
        intent = intent,
        flag = PendingIntent.FLAG_UPDATE_CURRENT
      )
    }

    /**
     * Moments that are flagged to show but are not active (trashed) lose their notification.
     * Their saved flags are left unchanged. Matching uses Moment equality through contains.
     */
    fun cancelStaleNotifications(context: Context) {
      val nm = NotificationManagerCompat.from(context)
      // The 99999 notification is removed unconditionally, before any moment is examined.
      nm.cancel(99999)

      val activeMoments: List<Moment> = MomentRepository.INSTANCE.activeMoments
      val showNotificationMoments = MomentRepository.INSTANCE.all.filter { it.isShowNotification }
      showNotificationMoments.forEach { it ->
        if (!activeMoments.contains(it)) {
          nm.cancel(it.id.toInt())
        }
      }
    }

    /**
     * Below Android O there are no channels and nothing happens, and on newer versions creating an
     * id that already exists does not reset settings the user changed, so this can run at every
     * start.
     */
    fun createNotificationChannels(context: Context) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        val refreshChannel = NotificationChannel(
          refreshChannelId,
          context.getString(R.string.channel_refresh_name),
          NotificationManager.IMPORTANCE_LOW
        ).apply {
          enableLights(false)
          setShowBadge(false)
          enableVibration(false)
          this.description = context.getString(R.string.channel_refresh_description)
        }

        val notificationChannel = NotificationChannel(
          notificationChannelId,
          context.getString(R.string.channel_notification_name),
          NotificationManager.IMPORTANCE_LOW
        ).apply {
          enableLights(false)
          setShowBadge(false)
          enableVibration(false)
          this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
          this.description = context.getString(R.string.channel_notification_description)
        }

        val countdownChannel = NotificationChannel(
          countdownChannelId,
          context.getString(R.string.channel_countdown_name),
          NotificationManager.IMPORTANCE_LOW
        ).apply {
          enableLights(false)
          setShowBadge(false)
          enableVibration(false)
          this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
          description = context.getString(R.string.channel_countdown_description)
        }

        // Only this channel uses high importance with lights and vibration, so it is the only one
        // of the six that alerts the user.
        val approachingChannel = NotificationChannel(
          approachingChannelId,
          context.getString(R.string.channel_approaching_name),
          NotificationManager.IMPORTANCE_HIGH
        ).apply {
          enableLights(true)
          setShowBadge(false)
          enableVibration(true)
          this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
          this.description = ""
        }

        val overlapChannel = NotificationChannel(
          overlapChannelId,
          context.getString(R.string.overlap_window),
          NotificationManager.IMPORTANCE_LOW
        ).apply {
          enableLights(false)
          setShowBadge(false)
          enableVibration(false)
          // Unlike the other channels that set lockscreen visibility, this one is private.
          this.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
          this.description = context.getString(R.string.temporarily_closed_overlap_window)
        }

        val realTimeChannel = NotificationChannel(
          realTimeChannelId,
          context.getString(R.string.channel_real_time_widget),
          NotificationManager.IMPORTANCE_LOW
        ).apply {
          enableLights(false)
          setShowBadge(false)
          enableVibration(false)
          this.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
          this.description = ""
        }

        val notificationManager =
          context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(refreshChannel)
        notificationManager.createNotificationChannel(countdownChannel)
        notificationManager.createNotificationChannel(notificationChannel)
        notificationManager.createNotificationChannel(realTimeChannel)
        notificationManager.createNotificationChannel(approachingChannel)
        notificationManager.createNotificationChannel(overlapChannel)
      }
    }

    /**
     * The preference is stored as a string with default "0", so an unset value or "0" means off,
     * while "3" gives false.
     */
    fun isAutoReminderOff(context: Context): Boolean {
      val pref = PreferenceManager.getDefaultSharedPreferences(context)
      val s = pref.getString(
        context.getString(R.string.key_auto_reminder),
        "0"
      )
      return s!!.toInt() == 0
    }

    /**
     * Unlike cancelNotification, this leaves the saved flags untouched, and it cancels id 999999
     * plus each active moment's id.
     */
    fun cancelAllMomentNotifications(context: Context) {
      val nm = NotificationManagerCompat.from(context)
      nm.cancel(999999)
      MomentRepository.INSTANCE.activeMoments.forEach {
        nm.cancel(it.id.toInt())
      }
    }

    /**
     * Counterpart of the flag clearing in cancelNotification: the moment is recorded as shown and
     * as not needing an update.
     */
    fun markNotificationShown(moment: Moment) {
      moment.isNeedUpdate = false
      moment.isShowNotification = true
      MomentRepository.INSTANCE.saveUpdated(moment)
    }

    /**
     * The load is asynchronous and nothing is returned, because the bitmap, moment, builtIn flag
     * and listener all go to NotificationTarget. The error and fallback drawables replace a failed
     * load or a null path, and centerCrop with a 300 by 300 override gives a square large icon.
     */
    fun loadBitmapForNotification(
      context: Context,
      originalMoment: Moment,
      builtIn: Boolean = false,
      listener: OnNotificationBuildListener
    ) {
      val path = originalMoment.getImage(context)
      GlideHelper.getRequestManager(context)
        .asBitmap()
        .load(path)
        .error(R.drawable.default_picture)
        .fallback(R.drawable.default_picture)
        .centerCrop()
        .override(300, 300)
        .into(
          NotificationTarget(
            context,
            originalMoment,
            builtIn,
            listener
          )
        )
    }

    /**
     * Create a notification for [moment].
     */
    fun buildMomentNotification(
      context: Context,
      moment: Moment,
      bitmap: Bitmap,
      builtIn: Boolean = false
    ): Notification {
      val builder = CountdownBuilder(context)
        .withMoment(moment)
        .withUntilTemplate(R.string.count_calendar_until)
        .withSinceTemplate(R.string.count_calendar_today)
        .withNowTemplate(R.string.count_calendar_since)

      // The title comes from CountdownBuilder, which picks one of the three templates for the
      // moment.
      val text = builder.buildString()
      val intent = Intent(context, MomentActivity::class.java)
      intent.putExtra("id", moment.id)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

      // Using the moment id as request code keeps one content PendingIntent per moment, and
      // FLAG_UPDATE_CURRENT refreshes its "id" extra.
      val pendingIntent =
        PendingIntent.getActivity(
          context,
          moment.id.toInt(), intent,
          PendingIntent.FLAG_UPDATE_CURRENT
        )

      // The id and summary text travel with the notification in its extras.
      val extras = Bundle()
      extras.putLong("id", moment.id)
      extras.putString("summary", text)

      val channelId: String
      val group: String
      // builtIn selects both the channel and the group, so the two always change together.
      if (builtIn) {
        channelId = countdownChannelId
        group = countdownGroup
      } else {
        channelId = notificationChannelId
        group = notificationGroup
      }

      // The session is created once, from the application context, and reused by every later call;
      // its token is attached to the MediaStyle below.
      val mediaSessionCompat = mediaSession ?: MediaSessionCompat(context.applicationContext, "iTime").also { mediaSession = it }
      val metadata = MediaMetadata.Builder()
        .putLong(MediaMetadata.METADATA_KEY_DURATION, -1)
        .build()
      mediaSessionCompat.setMetadata(MediaMetadataCompat.fromMediaMetadata(metadata))
      val sessionToken = mediaSessionCompat.sessionToken
      val note = moment.note
      val additionalText: String
      // A null or empty note falls back to the moment's target time string.
      if (note.isNullOrEmpty()) {
        additionalText = moment.getTargetTimeString(true)
      } else {
        additionalText = moment.note!!
      }
      // The notification is ongoing and not auto-cancelled, so it stays until one of the cancel
      // helpers removes it, and setOnlyAlertOnce keeps a repost under the same id silent.
      return NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_stat_notify)
        .setContentTitle(text)
        .setContentText(additionalText)
        .setContentIntent(pendingIntent)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setGroup(group)
        .setAutoCancel(false)
        .setStyle(
          MediaStyle()
            .setShowCancelButton(false)
            .setMediaSession(sessionToken)
        )
        .setOnlyAlertOnce(true)
        .setLargeIcon(bitmap)
        .setGroupSummary(false)
        .setOngoing(true)
        .setShowWhen(false).setExtras(extras)
        .setPriority(Notification.PRIORITY_LOW).build()
    }

    /** The notification AppService keeps while it works in the foreground. */
    fun buildForegroundNotification(context: Context): Notification =
      NotificationCompat.Builder(context, refreshChannelId)
        .setSmallIcon(R.drawable.ic_stat_notify)
        .setContentTitle(context.getString(R.string.app_name))
        .setContentText(context.getString(R.string.tip_app_service))
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setContentIntent(createMainPendingIntent(context))
        .build()

    /** Whether the user lets the countdown channel show. */
    fun isCountdownNotificationEnabled(context: Context): Boolean {
      // The app-wide switch is checked first. Below Android O there are no channels, so true is
      // returned. A channel that does not exist yet counts as enabled, and only IMPORTANCE_NONE
      // disables it.
      val manager = NotificationManagerCompat.from(context)
      if (!manager.areNotificationsEnabled()) return false
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
      val channel = manager.getNotificationChannel(countdownChannelId)
      return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Called for each countdown notification CountdownService posts. The service keeps the posted
     * ids itself; the moment's own notification setting (the detail screen's switch) stays as the
     * user left it.
     */
    fun markNotified(momentId: Long, context: Context) {
    }

    /**
     * Build a notification showing when the countdowns were last refreshed.
     */
    fun buildRefreshNotification(context: Context): Notification {
      val builder = NotificationCompat.Builder(context, refreshChannelId)
        .setSmallIcon(R.drawable.ic_stat_notify)
        .setShowWhen(false)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setOnlyAlertOnce(true)
        .setGroup(countdownGroup)
      val formatString = context.getString(R.string.notification_last_refresh_at)
      // The current time goes through printHHmm into the format string, so the text shows when
      // this notification was built.
      val now = DateTime.now()
      return builder
        .setContentText(String.format(formatString, printHHmm(now)))
        .setContentTitle(context.getString(R.string.forground_refresh))
        .build()
    }

    /**
     * Build a notification action that ignores the countdown of the given moment.
     */
    fun buildIgnoreAction(momentId: Long, context: Context): Notification.Action {
      // Uses the platform Notification.Action rather than the compat one, and shares
      // createIgnorePendingIntent so the action and other ignore entry points send the same
      // intent.
      return Notification.Action.Builder(
        R.drawable.anim_trash_outline,
        context.getString(R.string.ignore),
        createIgnorePendingIntent(momentId, context)
      ).build()
    }

    /**
     * Create a PendingIntent that starts [MainActivity].
     */
    fun createMainPendingIntent(context: Context, requestCode: Int = 0): PendingIntent {
      // With the default request code 0, every caller without its own code shares one
      // PendingIntent to MainActivity.
      return PendingIntent.getActivity(
        context, requestCode,
        Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT
      )
    }
  }

  /**
   * loadBitmapForNotification passes this listener on to NotificationTarget together with the
   * moment and the builtIn flag.
   */
  interface OnNotificationBuildListener {

    fun onNotificationBuildFinish(notification: Notification)
  }
}
