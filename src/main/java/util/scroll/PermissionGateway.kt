/*
 * Checks whether an activity holds the permission for a PermissionCode, and requests it, with the
 * outcome reported through PermissionCallback.
 */
package util.scroll

import android.app.Activity
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode

interface PermissionGateway {

    fun checkPermission(activity: Activity, code: PermissionCode): Boolean

    fun requestPermission(activity: Activity, code: PermissionCode, callback: PermissionCallback)
}
