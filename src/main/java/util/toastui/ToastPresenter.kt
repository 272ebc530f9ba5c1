/*
 * Shows a short toast centered on screen, built from the custom_toast layout with its text set
 * from the given string resource.
 */
package util.toastui

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R as AppResourceIds

class ToastPresenter {
    fun showToast(parent: Fragment, messageResId: Int) {
        // The layout is inflated without a parent because the toast itself hosts the view.
        val view: View = parent.layoutInflater.inflate(AppResourceIds.layout.custom_toast, null)
        val toastText: TextView = view.findViewById(AppResourceIds.id.toast_message)
        toastText.setText(messageResId)

        val toast = Toast(parent.activity)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
    }
}
