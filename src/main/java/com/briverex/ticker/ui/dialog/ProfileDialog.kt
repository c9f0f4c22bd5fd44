/*
 * A profile dialog that shows the signed-in user's avatar, nick and last sync time, and lets the
 * user sync, change the avatar or nick, manage deleted moments and sign out. The header follows
 * user changes through userModel's LiveData, which feeds onChanged. It also listens for changes to
 * the sync-time preference, which feed updateSyncTime. Both listeners are registered in onCreate
 * and removed in dismiss, so the two must stay paired. The nick, sign-out and trash flows are
 * separate AlertDialogs on the same activity. Their server calls go through callbacks that end the
 * activity's loading state on success and on failure.
 */
package com.briverex.ticker.ui.dialog

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.hanks.htextview.base.DisplayUtils
import com.umeng.analytics.MobclickAgent
import com.briverex.ticker.R
import com.briverex.ticker.activity.BaseActivity
import com.briverex.ticker.api.Api
import com.briverex.ticker.api.MomentApi
import com.briverex.ticker.api.UserApi
import com.briverex.ticker.api.result.ResultError
import com.briverex.ticker.api.result.User
import com.briverex.ticker.bean.Moment
import com.briverex.ticker.api.result.WebMoment
import com.briverex.ticker.bean.model.UserModel
import com.briverex.ticker.databinding.DialogProfileBinding
import com.briverex.ticker.db.CalendarEventService
import com.briverex.ticker.repository.LabelRepository
import com.briverex.ticker.repository.MomentRepository
import com.briverex.ticker.service.core.impl.UserInfoProvider
import com.briverex.ticker.service.worker.sync.SyncWorker
import com.briverex.ticker.service.worker.sync.MomentConverter.toWebMoment
import com.briverex.ticker.ui.OverlapCountdownWindow
import com.briverex.ticker.util.AppHelper
import com.briverex.ticker.util.CalendarUtils
import com.briverex.ticker.util.FileUtils
import com.briverex.ticker.util.GlideHelper
import com.briverex.ticker.util.WorkScheduler
import com.briverex.ticker.util.animateVectorDrawable
import com.briverex.ticker.util.NotificationUtils
import com.briverex.ticker.util.printHHmm
import com.briverex.ticker.util.transformation.CornerTransformation
import org.joda.time.DateTime
import org.koin.java.KoinJavaComponent.inject
import java.io.File

/**
 * 个人页面
 */
class ProfileDialog(val activity: BaseActivity) :
        Dialog(activity), Observer<User?>,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Injected through Koin. The dialog observes its liveData and calls updateUser after a nick
     * change or sign-out.
     */
    val userModel: UserModel by inject(UserModel::class.java)
    /**
     * The default shared preferences, read for the last sync time and the overlay check, and
     * written with the user id at sign-out.
     */
    private val preference: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(activity)

    var binding: DialogProfileBinding

    /**
     * The binding is inflated at construction, so it exists before onCreate calls setContentView
     * with its root.
     */
    init {
        binding = DialogProfileBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Colour 0 is fully transparent, which removes the default window background so only the
        // layout's own drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))

        // Unregistered in dismiss; without that pairing the preference manager would keep calling
        // a closed dialog.
        preference.registerOnSharedPreferenceChangeListener(this)
        updateSyncTime()
        binding.syncLayout.setOnClickListener {
            // The toast appears as soon as the work is queued and does not wait for the sync to
            // finish. The shown time refreshes later, through onSharedPreferenceChanged, when the
            // sync-time key changes.
            WorkScheduler.INSTANCE.enqueueDelayedWork(context, SyncWorker::class.java).let {
                Toast.makeText(context, context.getString(R.string.syncing), Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<LinearLayout>(R.id.ll_recycle_bin)
                .setOnClickListener { showTrash() }
        findViewById<LinearLayout>(R.id.ll_sign_out)
                .setOnClickListener { signOutDialog.show() }
        findViewById<ImageView>(R.id.img_close)
                .setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.img_avatar)
                .setOnClickListener {
                    // The picker opens only when a user is signed in and checkPermission with
                    // request code 1 returns true; otherwise the tap does nothing here.
                    if (UserInfoProvider.getUser() != null &&
                            activity.checkPermission(activity,
                                    1,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //友盟统计
                        MobclickAgent.onEvent(context, "CHANGE_AVATAR")
                        AppHelper.openImagePicker(activity)
                    }
                }
        // observeForever is not tied to a lifecycle, so dismiss must remove this observer or the
        // dialog stays referenced.
        userModel.liveData.observeForever(this)
        findViewById<TextView>(R.id.tv_nick)
                .setOnClickListener { editNickDialog!!.show() }
        //修改昵称窗口
        val editNickView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_edit_nick, null)
        val editNick =
                editNickView.findViewById<EditText>(R.id.dialog_edit_nick_etx_nick)
        // Requires a signed-in user: the !! throws if UserInfoProvider.getUser() is null when the
        // dialog is created.
        editNick.setText(UserInfoProvider.getUser()!!.nick)
        // This places the cursor after the prefilled nick.
        editNick.setSelection(editNick.text.toString().length)
        // Built once per onCreate, with the nick prefilled from the user at that moment; the
        // tv_nick click above only shows it.
        editNickDialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.nick))
                .setView(editNickView)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val nick = editNick.text.toString()
                    // An empty nick shows an error and sends no request, and the edit dialog stays
                    // as the button leaves it.
                    if (nick.isEmpty()) {
                        activity.showToast(activity.getString(R.string.error_nick_null))
                    } else {
                        activity.showLoading()
                        UserApi.getInstance().updateNick(activity,
                                nick,
                                object : Api.ResultsCallback<User> {
                                    override fun onFailure(error: ResultError) {
                                        activity.showToast(error.message)
                                        activity.dismissLoading()
                                    }

                                    // The nick is saved locally only after the server accepts it.
                                    // The cached user is changed in place, pushed to userModel,
                                    // shown in tv_nick and passed again to UserInfoProvider's
                                    // login.
                                    override fun onSuccess(list: List<User>?) {
                                        val user: User = UserInfoProvider.getUser()!!
                                        user.nick = nick
                                        userModel.updateUser(user)
                                        findViewById<TextView>(R.id.tv_nick).text = UserInfoProvider.getUser()!!.nick
                                        UserInfoProvider.Companion.login(context, UserInfoProvider.getUser())
                                        editNickDialog!!.dismiss()
                                        activity.dismissLoading()
                                    }
                                })
                    }
                }
                .setNegativeButton(R.string.cancel
                ) { _, _ -> editNickDialog!!.dismiss() }
                .create()
        //垃圾桶图标动画
        setOnShowListener { findViewById<ImageView>(R.id.img_recycle_bin).animateVectorDrawable() }
    }

    /**
     * 修改昵称、退出登陆窗口
     */
    private var editNickDialog: AlertDialog? = null
    /**
     * Created lazily on the first sign-out tap. The title asks whether to keep data: "yes" signs
     * out but keeps local data, "no" also wipes it, and the neutral button just closes.
     */
    private val signOutDialog: AlertDialog by lazy {
        AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.is_save_data))
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    UserInfoProvider.getUser()?.let {
                        // Must run before logout2, because the id is read from
                        // UserInfoProvider.getUser(), which logout2 clears.
                        preference.edit { putInt("QXx8JqIH", it.id) }
                    }
                    UserInfoProvider.Companion.logout2()
                    // Passing null to the model is what onChanged receives; onChanged ignores
                    // null, so the old avatar and nick stay until this dialog closes just below.
                    userModel.updateUser(null)
                    dialog.dismiss()
                    dismiss()
                }
                .setNeutralButton(android.R.string.cancel, DismissClickListener)
                .setNegativeButton(R.string.no) { dialog, _ ->
                    CalendarUtils.INSTANCE.removeAllEvents(activity)
                    // The "no" branch clears calendar entries, calendar-event records, scheduled
                    // notifications, labels and moments before logging out. This order lets each
                    // step still see the data it removes.
                    CalendarEventService.removeAll()
                    NotificationUtils.cancelAllMomentNotifications(activity)
                    LabelRepository.INSTANCE.deleteAll()
                    MomentRepository.INSTANCE.clearAll()
                    //Destroy event widget
                    if (preference.getLong("Tei6iju9", -1) != -1L) {
                        OverlapCountdownWindow.getInstance(activity.applicationContext)
                                .dismiss(true)
                    }
                    // As in the "yes" branch, the id is saved before logout2 clears the user.
                    UserInfoProvider.getUser()?.let {
                        preference.edit { putInt("QXx8JqIH", it.id) }
                    }
                    UserInfoProvider.Companion.logout2()
                    userModel.updateUser(null)
                    //Clear cache
                    File(FileUtils.tempDir).let {
                        // The temp directory is deleted only when it exists, so a missing cache is
                        // skipped quietly.
                        if (it.exists()) {
                            FileUtils.deleteRecursively(it)
                        }
                    }
                    // After the wipe the app service is started again, then both the confirmation
                    // and this dialog close.
                    AppHelper.startAppService(activity)
                    dialog.dismiss()
                    dismiss()
                }
                .create()
    }

    /**
     * dismiss also runs when the sign-out branches close the dialog, so both observers are
     * released on every close path that calls it.
     */
    override fun dismiss() {
        super.dismiss()
        userModel.liveData.removeObserver(this)
        preference.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Only the sync-time key matters here; every other preference change is ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if ("Wangie0g" == key) {
            updateSyncTime()
        }
    }

    /**
     * 显示垃圾桶窗口
     */
    private var trashDialog: AlertDialog? = null
    private var trashOperateDialog: AlertDialog? = null
    /**
     * Each call re-reads deleted moments and builds a new list dialog, so callers use it as a
     * refresh after restore or delete. When nothing is left it shows a toast and opens no dialog.
     */
    private fun showTrash() {
        MobclickAgent.onEvent(context, "USER_TRASH_CAN")
        val moments: List<Moment> = MomentRepository.INSTANCE.getDeletedMoments()
        if (moments.isEmpty()) {
            Toast.makeText(context, R.string.trash_is_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // The names keep the order of moments, so an item's index is also its index in moments.
        val names: MutableList<String?> = ArrayList()
        for (moment in moments) {
            names.add(moment.name)
        }
        // Tapping an item opens an operate dialog offering restore or permanent delete for
        // moments[which].
        val listener = DialogInterface.OnClickListener { _, which ->
            trashOperateDialog = AlertDialog.Builder(context)
                    .setMessage(R.string.operate)
                    .setPositiveButton(R.string.restore
                    ) { dialog, _ ->
                        //非vip用户只能恢复5个事件；
                        if (!UserInfoProvider.getInstance().isPremium() &&
                                MomentRepository.INSTANCE.count() >= 5) {
                            // A user who is not premium can restore only while
                            // MomentRepository.count() is below 5. With a count of 4 the restore
                            // goes ahead; with 5 the upgrade dialog opens, owned by the operate
                            // dialog.
                            UpgradeDialog(context)
                                    .setOwnerDialog(trashOperateDialog)
                                    .display()

                        } else {
                            // Clearing deleteAt and isAutoDelete takes the moment out of the
                            // trash. isNeedUpdate marks it so the change is sent on the next sync.
                            val moment: Moment = moments[which]
                            moment.deleteAt = null
                            moment.isNeedUpdate = true
                            moment.isAutoDelete = false
                            MomentRepository.INSTANCE.saveUpdated(moment)
                            trashDialog!!.dismiss()
                            // The list is reopened so the restored moment disappears from it.
                            showTrash()
                            dialog.dismiss()
                        }
                    }
                    .setNeutralButton(R.string.delete
                    ) { dialog, _ ->
                        val moment: Moment = moments[which]
                        // The permanent delete goes to the server first; the local row is kept if
                        // the request fails.
                        activity.showLoading()
                        MomentApi.getInstance().deleteMoments(context,
                                listOf(toWebMoment(moment)),
                                object : Api.ResultsCallback<WebMoment> {
                                    override fun onFailure(error: ResultError) {
                                        activity.showToast(error.message)
                                        activity.dismissLoading()
                                    }

                                    override fun onSuccess(list: List<WebMoment>?) {
                                        // The local copy is removed by uuid only after the server
                                        // confirms. The list then reopens, and shows the empty
                                        // toast if this was the last item.
                                        MomentRepository.INSTANCE.removeByUuid(moment.uuid)
                                        activity.dismissLoading()
                                        dialog.dismiss()
                                        showTrash()
                                        MobclickAgent.onEvent(context, "DELETE_EVENT")
                                    }
                                })
                    }
                    .show()
        }
        // trashDialog is replaced on every showTrash, and restore dismisses it through this field.
        trashDialog = AlertDialog.Builder(context)
                .setTitle(R.string.trash)
                .setItems(names.toTypedArray(), listener)
                .setOnDismissListener {
                    // The recycle-bin icon animates again each time the list closes, matching the
                    // animation played when this dialog first shows.
                    findViewById<ImageView>(R.id.img_recycle_bin)
                            .animateVectorDrawable()
                }
                .setPositiveButton(android.R.string.cancel, null)
                .setNegativeButton(activity.getString(R.string.clear)) { _, _ ->
                    AlertDialog.Builder(context)
                            .setMessage(activity.getString(R.string.clear_trash_confirm))
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                activity.showLoading()
                                // Clear sends every moment captured when this list was built, in
                                // one request.
                                MomentApi.getInstance()
                                        .deleteMoments(activity,
                                                moments.map { m -> toWebMoment(m) },
                                                object : Api.ResultsCallback<WebMoment> {
                                                    override fun onFailure(error: ResultError) {
                                                        activity.showToast(error.message)
                                                        activity.dismissLoading()
                                                        // On failure nothing is removed locally and the
                                                        // trash list reopens.
                                                        showTrash()
                                                    }

                                                    override fun onSuccess(list: List<WebMoment>?) {
                                                        // Only the captured list is removed. Moments deleted
                                                        // after the list opened are not part of this clear.
                                                        MomentRepository.INSTANCE.removeAll(moments)
                                                        activity.dismissLoading()
                                                        dialog.dismiss()
                                                        MobclickAgent.onEvent(context, "DELETE_EVENT")
                                                    }
                                                })
                            }
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                }
                .show()
    }

    /**
     * When the sync-time key is missing, the fallback is 15 minutes before now. On a device that
     * has never synced, a call at 10:30 shows the time 10:15.
     */
    private fun updateSyncTime() {
        binding.lastSyncText.text = context.getString(R.string.last_sync_at)
                .format(DateTime(preference.getLong("Wangie0g",
                        DateTime.now()
                                .minusMinutes(15)
                                .millis)).printHHmm())
    }

    /**
     * A null user is ignored, so the header keeps its last avatar and nick. Otherwise the avatar
     * loads with the white avatar as placeholder and error image, drawn through
     * CornerTransformation with 2dp converted to pixels and a colour from resources.
     */
    override fun onChanged(user: User?) {
        user?.let {
            GlideHelper.with(activity)
                    .load(it.avatar)
                    .placeholder(R.drawable.avatar_white)
                    .error(R.drawable.avatar_white)
                    .transform(CornerTransformation(DisplayUtils.dp2px(2f),
                            ContextCompat.getColor(activity, R.color.black_space_shuttle)))
                    .into(findViewById<ImageView>(R.id.img_avatar))
            findViewById<TextView>(R.id.tv_nick).text = user.nick
        }
    }
}
