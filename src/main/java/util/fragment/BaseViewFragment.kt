/*
 * Inflates one shared layout under a style chosen by getLayoutId, then sets the screen-reader
 * order of its title, subtitle, action button and icon button. Because onCreateView is final,
 * subclasses change the style only by overriding getLayoutId. They reach the four views through
 * the find helpers once the view exists.
 */
package util.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.calrinor.nl.mobile.payments.R.layout as LayoutIds
import com.calrinor.nl.mobile.payments.R.style as ThemeIds
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import util.theme.usingTheme

open class BaseViewFragment : Fragment() {
    @StyleRes
    private val layoutId: Int = ThemeIds.default_theme

    /**
     * Each find helper throws IllegalArgumentException when the fragment has no view or the layout
     * lacks the id, so call them only while the view exists.
     */
    protected fun findTitleView(): TextView = view?.findViewById(ViewIds.title)
        ?: throw IllegalArgumentException("Required value was null.")

    protected fun findSubtitleView(): TextView = view?.findViewById(ViewIds.subtitle)
        ?: throw IllegalArgumentException("Required value was null.")

    protected fun findActionButton(): MaterialButton = view?.findViewById(ViewIds.action_button)
        ?: throw IllegalArgumentException("Required value was null.")

    protected fun findIconButton(): ImageButton = view?.findViewById(ViewIds.icon_button)
        ?: throw IllegalArgumentException("Required value was null.")

    @StyleRes
    protected open fun getLayoutId(): Int = layoutId

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater
            .usingTheme(getLayoutId())
            .inflate(LayoutIds.base_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        linkAccessibilityOrder()
    }

    // Screen readers visit title, subtitle, action button, then icon button.
    private fun linkAccessibilityOrder() {
        findIconButton().accessibilityTraversalAfter = findActionButton().id
        findActionButton().accessibilityTraversalAfter = findSubtitleView().id
        findSubtitleView().accessibilityTraversalAfter = findTitleView().id
    }
}
