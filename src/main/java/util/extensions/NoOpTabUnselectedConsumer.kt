/*
 * Tab callback that ignores the unselected tab it is given.
 */
package util.extensions

import com.google.android.material.tabs.TabLayout

internal object NoOpTabUnselectedConsumer : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {}
}
