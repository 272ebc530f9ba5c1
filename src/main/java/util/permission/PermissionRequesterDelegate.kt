package util.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Does the permission work for an activity: the activity forwards onRequestPermissionsResult to
 * [onPermissionsResult], which answers the callback waiting for each permission.
 */
class PermissionRequesterDelegate : PermissionGateway {

    private val callbacks = mutableMapOf<PermissionCode, PermissionCallback>()

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean =
        ContextCompat.checkSelfPermission(activity, PermissionCode.getSystemPermission(code)) == PackageManager.PERMISSION_GRANTED

    override fun requestPermission(activity: Activity, code: PermissionCode, callback: PermissionCallback) {
        if (checkPermission(activity, code)) {
            callback.onPermissionResult(code, true)
            return
        }
        callbacks[code] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(PermissionCode.getSystemPermission(code)), code.ordinal)
    }

    fun onPermissionsResult(grantResults: IntArray, permissions: Array<out String>) {
        permissions.forEachIndexed { index, permission ->
            val code = PermissionCode.getPermissionCode(permission) ?: return@forEachIndexed
            val granted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
            callbacks.remove(code)?.onPermissionResult(code, granted)
        }
    }
}
