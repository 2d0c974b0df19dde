/*
 * Decides from the current epoch time in seconds whether to force an SDK upgrade prompt or only
 * show a reminder toast. Past forceUpdateTime the prompt appears once, guarded by
 * updateDialogShown, until the dialog button clears the flag. Past only tipTime the toast shows on
 * every call. Both paths start a HomeRedirectTimer, with true for the forced case.
 */
package app.face

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ai.face.base.FaceCameraActivity
import com.ai.face.lib.R

// === SDK 版本升级提示辅助类 ===
// 检查当前时间与版本过期时间，显示升级弹窗并跳转到升级指引页面
// SelmeVan and SearchConfig extend it; checkUpdate is called on the class.
open class UpdateTipHelper { companion object {
    // 标记升级弹窗是否已显示过，防止重复弹出
    var updateDialogShown = false

    // 校验 SDK 版本有效期：已过期则弹窗引导升级；未过期但超过提醒时间则弹 Toast
    fun checkUpdate(mContext: Context, tipTime: Long, forceUpdateTime: Long) {
        // The millisecond clock is divided by 1000, so both limits are compared as epoch seconds.
        if ((System.currentTimeMillis() / 1000) > forceUpdateTime && !updateDialogShown) {
            updateDialogShown = true
            // A context that is neither an Activity nor an Application shows nothing, yet the flag
            // is still set and the timer still starts.
            when (mContext) {
                is Activity -> {
                    // Activity 上下文：弹出不可取消的升级 Dialog，用户点击按钮后打开升级指引链接
                    val btnMsg = " Go "
                    AlertDialog.Builder(mContext).
                    setTitle(R.string.update_sdk_tips_title).setMessage(R.string.update_sdk_dialog_tips).
                    setCancelable(false).
                        setPositiveButton(btnMsg) { dialog, which -> onUpdateClick(mContext, dialog, which) }
                        .show()
                }
                is Application -> {
                    // Application 上下文：无法弹 Dialog，直接启动 FaceCameraActivity
                    updateDialogShown = true
                    val intent = Intent(mContext, FaceCameraActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    mContext.startActivity(intent)
                }
            }
            HomeRedirectTimer(mContext, true).start()
        } else if ((System.currentTimeMillis() / 1000) > tipTime) {
            // 未到强制升级时间但超过提醒时间：启动 HomeRedirectTimer 并弹 Toast 提示
            HomeRedirectTimer(mContext, false).start()
            Toast.makeText(mContext, R.string.update_sdk_toast_tips, Toast.LENGTH_SHORT).show()
            val str = mContext.resources.getString(R.string.update_sdk_toast_tips)

        }
    }

    // 升级 Dialog 按钮点击处理：重置标记，并用浏览器打开升级指引链接
    private fun onUpdateClick(mContext: Context, dialog: DialogInterface, which: Int) {
        // Clearing the flag lets a later checkUpdate show the dialog again.
        updateDialogShown = false
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        val uri = Uri.parse("https://sdk-updates.example/upgrade")
        intent.data = uri
        mContext.startActivity(intent)
    }
}
}
