/*
 * Ties ContentBottomSheet to the primary sheet layout, and adds a primary and a secondary button
 * for subclasses.
 */
package util.sheet

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.material.button.MaterialButton
import com.calrinor.nl.mobile.payments.R

open class PrimarySheet : ContentBottomSheet() {

    /**
     * Each getter calls findViewById on every read. It throws IllegalArgumentException when the
     * fragment has no view yet or the id is absent, so these are usable only from onViewCreated
     * on.
     */
    final override val closeButton: ImageButton get() = requireNotNull(view?.findViewById<ImageButton>(R.id.primarySheetCloseButton))
    final override val headerView: View get() = requireNotNull(view?.findViewById<View>(R.id.primarySheetHeader))
    final override val contentContainer: FrameLayout get() = requireNotNull(view?.findViewById<FrameLayout>(R.id.primarySheetContent))
    final override val footerView: View get() = requireNotNull(view?.findViewById<View>(R.id.primarySheetFooter))

    final override val layoutResId get() = R.layout.primarySheet

    /**
     * These buttons are exposed only to subclasses; the base sheet never touches them.
     */
    protected val primaryButton: MaterialButton get() = requireNotNull(view?.findViewById<MaterialButton>(R.id.primarySheetPrimaryButton))

    protected val secondaryButton: MaterialButton get() = requireNotNull(view?.findViewById<MaterialButton>(R.id.primarySheetSecondaryButton))
}
