/*
 * Forwards only page-selection events from a ViewPager2 to a lambda, with the selected position;
 * the registered callback is not returned to the caller.
 */
package util.extensions

import androidx.viewpager2.widget.ViewPager2

/**
 * Add the corresponding OnPageChangeCallback to the ViewPager2.
 */
fun ViewPager2.addOnPageSelectedListener(onPageSelected: (position: Int) -> Unit) {
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }
    })
}
