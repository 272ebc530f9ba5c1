/*
 * Tab callback that ignores the reselected tab it is given.
 */
package util.extensions

import com.google.android.material.tabs.TabLayout

internal object NoOpTabReselectedConsumer : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {}
}
