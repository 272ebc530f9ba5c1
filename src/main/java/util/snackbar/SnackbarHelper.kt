package util.snackbar

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.google.android.material.snackbar.Snackbar
import util.device5.PhoneUtils
import com.calrinor.nl.mobile.payments.R.string as ErrorStrings
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway

/**
 * Contains helper functions for presenting various kinds of Snackbars.
 */
object SnackbarHelper {

    /**
     * Check phone permission, requesting it when it is not granted yet.
     */
    @JvmStatic
    fun checkPhonePermission(activity: Activity, callback: (Boolean) -> Unit, container: View? = null) {

        // The cast throws if the activity does not implement PermissionGateway.
        val pg: PermissionGateway = activity as PermissionGateway
        val hasPhonePermission = { pg.checkPermission(activity, PermissionCode.PHONE) }
        // On denial, shows the message in container when one is given, otherwise over the
        // activity's content view. A grant shows nothing.
        val handlePermissionResult = { granted: Boolean ->
            if (!granted) container?.let { _ ->
                showSnackbarIn(activity, ErrorStrings.phone_permission_denied, container)
            } ?: showSnackbar(activity, ErrorStrings.phone_permission_denied)
        }
        val requestPhonePermission = {
            pg.requestPermission(activity, PermissionCode.PHONE, object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
                    // Results for other permission codes are ignored.
                    if (code == PermissionCode.PHONE) {
                        // The caller's callback runs before the denial Snackbar is shown.
                        callback(granted)
                        handlePermissionResult(granted)
                    }
                }
            })
        }

        // When already granted, callback receives true at once and no request or Snackbar follows.
        if (hasPhonePermission()) callback(true) else requestPhonePermission()
    }

    /**
     * Call [number] at an outside application,
     * with permission check to make sure the Phone permission is handled.
     */
    @JvmStatic
    fun callPhone(activity: Activity?, number: String?) {
        // A null or empty number does nothing, and no permission is requested.
        if (!TextUtils.isEmpty(number)) {
            val uri = Uri.parse("tel:$number")
            // activity must be non-null and a PermissionGateway, or the cast throws.
            val pg: PermissionGateway = activity as PermissionGateway
            // Requests on every call, with no prior permission check.
            pg.requestPermission(activity, PermissionCode.PHONE, object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
                    if (code == PermissionCode.PHONE) {
                        if (granted) {
                            PhoneUtils.startCall(activity, uri)
                        } else {
                            showSnackbar(activity, ErrorStrings.phone_permission_denied)
                        }
                    }
                }
            })
        }
    }

    /**
     * Shows a Snackbar with the given message over the activity's content view, containing an
     * action.
     */
    @JvmStatic
    fun showSnackbar(activity: Activity, messageResId: Int) {
        val window = activity.window
        val decorView = window.decorView
        // android.R.id.content is the root of the activity's own content.
        val container = decorView.findViewById<View>(android.R.id.content)

        showSnackbarWithAction(container, activity, messageResId)
    }

    /**
     * Shows a Snackbar with the given parameters occupying the given view, containing an
     * action.
     */
    @JvmStatic
    fun showSnackbarIn(activity: Activity, messageResId: Int, container: View) {
        showSnackbarWithAction(container, activity, messageResId)
    }


    /**
     * Shows a Snackbar with the given parameters occupying the given view, containing a
     * custom action listener.
     */
    private fun showSnackbarWithAction(container: View, context: Context, messageResId: Int) {
        val message: String = context.getString(messageResId)
        val messageBuilder = SpannableStringBuilder(message)
        // The whole message is white. INCLUSIVE_INCLUSIVE also colors text later inserted at
        // either end.
        messageBuilder.setSpan(
            ForegroundColorSpan(Color.WHITE), 0, message.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        Snackbar.make(container, messageBuilder, Snackbar.LENGTH_LONG)
            .setAction(ErrorStrings.snackbar_action, SnackbarActionListener(context))
            .show()
    }
}
