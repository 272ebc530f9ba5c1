package util.theme

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import util.viewgroup.childSequence

fun AppBarLayout.connectActionButton(button: MaterialButton) {
    val collapsingToolbar = childSequence()
        .filterIsInstance<CollapsingToolbarLayout>()
        .firstOrNull()
    val title = collapsingToolbar?.getTitle() ?: ""
    addOnOffsetChangedListener(
        AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Fade out the button
            button.alpha = 1 + verticalOffset.toFloat() / appBarLayout.totalScrollRange
            if (-verticalOffset >= appBarLayout.totalScrollRange) {
                button.hide()
                collapsingToolbar?.setTitle(title)
            } else {
                button.show()
                // The title is only shown while the app bar is fully collapsed and the button is hidden
                collapsingToolbar?.title = ""
            }
        }
    )
}
