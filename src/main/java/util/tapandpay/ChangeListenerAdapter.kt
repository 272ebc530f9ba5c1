/*
 * Wraps a plain Kotlin callback as a TapAndPay data-change listener.
 */
package util.tapandpay

import com.google.android.gms.tapandpay.TapAndPay

internal class ChangeListenerAdapter(
    private val onChanged: () -> Unit,
) : TapAndPay.DataChangedListener {
    override fun onDataChanged() = onChanged()
}
