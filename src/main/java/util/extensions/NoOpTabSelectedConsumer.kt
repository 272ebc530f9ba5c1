/*
 * Tab callback that ignores the selected tab it is given.
 */
package util.extensions

import com.google.android.material.tabs.TabLayout

internal object NoOpTabSelectedConsumer : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {}
}
