/*
 * A URLSpan that first lets the default handler open its URL, then runs the given callback.
 */
package util.onboarding3

import android.text.style.URLSpan
import android.view.View

class ClickableUrlSpan(
    url: String?,
    private val clickListener: () -> Unit,
) : URLSpan(url) {
    override fun onClick(widget: View) {
        super.onClick(widget)
        clickListener.invoke()
    }
}
