/*
 * Parcelable saved view state that carries the superclass state, an optional sparse array of
 * Parcelable states and a Bundle of extras. writeToParcel writes the array and then the bundle
 * after the base state, the Parcel constructor reads them back in the same order, and CREATOR
 * rebuilds instances from a Parcel.
 */
package util.state2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import androidx.core.os.bundleOf

class ViewSavedState : View.BaseSavedState {

    var viewStates: SparseArray<Parcelable>? = null
    var extras: Bundle = bundleOf()
        private set

    constructor(source: Parcel) : super(source) {
        viewStates = source.readSparseArray(javaClass.classLoader)
        // A null bundle read from the parcel becomes an empty one, so extras is never null.
        extras = source.readBundle(javaClass.classLoader) ?: bundleOf()
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeSparseArray(viewStates)
        out.writeBundle(extras)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<ViewSavedState?> = object : Parcelable.Creator<ViewSavedState?> {
            override fun createFromParcel(source: Parcel): ViewSavedState = ViewSavedState(source)
            override fun newArray(size: Int): Array<ViewSavedState?> = arrayOfNulls(size)
        }
    }
}
