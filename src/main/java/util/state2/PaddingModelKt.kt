/*
 * Resolves a view's padding from its XML attributes and default styles into a padding model. The
 * general padding attribute sets a base for every side. Groups of more specific attributes are
 * then overlaid in order: vertical and horizontal on API 26 and up, then top and bottom, then left
 * and right, then start and end. A later group wins wherever its attribute is set, and every typed
 * array is recycled once it has been read.
 */
package util.state2

import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet

internal fun Resources.Theme.obtainPaddingModel(
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyle: Int,
): EmeraldCustomViewPaddingModel {

    val typedArray = obtainStyledAttributes(
        attrs,
        intArrayOf(
            android.R.attr.padding,
        ),
        defStyleAttr,
        defStyle
    )

    // If android:padding is unset, this yields 0, so every side starts at 0.
    val defaultValue = typedArray.getDimensionPixelSize(0, 0)
    var padding = EmeraldCustomViewPaddingModel(
        top = defaultValue,
        bottom = defaultValue,
        start = defaultValue,
        end = defaultValue,
    )

    typedArray.recycle()

    // This is a local class so applyAttributes can capture attrs, the style arguments and the
    // mutable padding. Each call reads all of its attribute ids in one query and folds the values
    // that are set into padding in argument order.
    class AttributeApplier {
        fun applyAttributes(
            vararg actions: Pair<Int, (EmeraldCustomViewPaddingModel, Int) -> EmeraldCustomViewPaddingModel>
        ) {

            // Ids are passed in the same order as the pairs, so the index in forEachIndexed
            // matches each transform to its own value.
            this@obtainPaddingModel.obtainStyledAttributes(
                attrs,
                actions
                    .map { it.first }
                    .toIntArray(),
                defStyleAttr,
                defStyle
            ).apply {
                actions
                    .map { it.second }
                    .forEachIndexed { index, transform ->
                        // Integer.MIN_VALUE marks an attribute that is not set
                        getDimensionPixelSize(index, Integer.MIN_VALUE)
                            .takeIf { it != Integer.MIN_VALUE }
                            ?.let { value ->
                                padding = transform(
                                    padding,
                                    value
                                )
                            }
                    }

            }.recycle()
        }
    }

    // For example, padding 8, paddingTop 4 and paddingStart 2 give top 4, bottom 8, start 2 and
    // end 8.
    with(AttributeApplier()) {
        // The vertical and horizontal attributes exist only from API 26. They are applied first so
        // the per-side groups below override them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applyAttributes(
                android.R.attr.paddingVertical to { paddingModel, value ->
                    paddingModel.copy(
                        top = value,
                        bottom = value,
                    )
                },
                android.R.attr.paddingHorizontal to { paddingModel, value ->
                    paddingModel.copy(
                        start = value,
                        end = value,
                    )
                },
            )
        }
        applyAttributes(
            android.R.attr.paddingTop to { paddingModel, value ->
                paddingModel.copy(
                    top = value,
                )
            },
            android.R.attr.paddingBottom to { paddingModel, value ->
                paddingModel.copy(
                    bottom = value,
                )
            },
        )
        // Left and right are stored as start and end, so the start/end group that follows replaces
        // them wherever it is set.
        applyAttributes(
            android.R.attr.paddingLeft to { paddingModel, value ->
                paddingModel.copy(
                    start = value,
                )
            },
            android.R.attr.paddingRight to { paddingModel, value ->
                paddingModel.copy(
                    end = value,
                )
            },
        )
        applyAttributes(
            android.R.attr.paddingStart to { paddingModel, value ->
                paddingModel.copy(
                    start = value,
                )
            },
            android.R.attr.paddingEnd to { paddingModel, value ->
                paddingModel.copy(
                    end = value,
                )
            },
        )
    }

    return padding

}
