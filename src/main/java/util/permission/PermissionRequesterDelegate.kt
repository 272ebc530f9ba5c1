/*
 * Keeps one pending callback per PermissionCode. requestPermission stores the callback and starts
 * the system request with the code's ordinal as request code; the activity must then forward its
 * result to onPermissionsResult, which maps each returned permission string back to a code,
 * removes that code's callback and calls it with whether the permission was granted.
 */
package util.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Asks the system for permissions on behalf of an activity and hands each result to the callback
 * that asked for it.
 */
class PermissionRequesterDelegate : PermissionGateway {

    private val callbacks = mutableMapOf<PermissionCode, PermissionCallback>()

    override fun checkPermission(activity: Activity, code: PermissionCode): Boolean =
        ContextCompat.checkSelfPermission(activity, PermissionCode.getSystemPermission(code)) ==
            PackageManager.PERMISSION_GRANTED

    override fun requestPermission(activity: Activity, code: PermissionCode, callback: PermissionCallback) {
        // A second request for the same code before its result arrives replaces the earlier
        // callback, which is then never called.
        callbacks[code] = callback
        ActivityCompat.requestPermissions(activity, arrayOf(PermissionCode.getSystemPermission(code)), code.ordinal)
    }

    fun onPermissionsResult(grantResults: IntArray, permissions: Array<String>) {
        permissions.forEachIndexed { index, permission ->
            val code = PermissionCode.getPermissionCode(permission) ?: return@forEachIndexed
            // remove makes each callback fire at most once; a grant entry missing at this index
            // counts as denied, and permissions that map to no code are skipped.
            callbacks.remove(code)
                ?.onPermissionResult(code, grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED)
        }
    }
}
