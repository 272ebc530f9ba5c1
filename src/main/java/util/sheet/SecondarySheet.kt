/*
 * Ties ContentBottomSheet to the secondary sheet layout. Each view getter looks up its id on every
 * read and throws when the view is missing, so none of them work before onCreateView.
 */
package util.sheet

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.calrinor.nl.mobile.payments.R

open class SecondarySheet : ContentBottomSheet() {

    final override val closeButton: ImageButton get() = requireNotNull(view?.findViewById<ImageButton>(R.id.secondarySheetCloseButton))
    final override val headerView: View get() = requireNotNull(view?.findViewById<View>(R.id.secondarySheetHeader))
    final override val contentContainer: FrameLayout get() = requireNotNull(view?.findViewById<FrameLayout>(R.id.secondarySheetContent))
    final override val footerView: View get() = requireNotNull(view?.findViewById<View>(R.id.secondarySheetFooter))

    final override val layoutResId get() = R.layout.secondarySheet
}
