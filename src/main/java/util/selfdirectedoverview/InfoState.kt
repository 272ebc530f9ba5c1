/*
 * Sealed state with a single case wrapping a ResultLabelResolver for display.
 */
package util.selfdirectedoverview

import util.performance.ResultLabelResolver

sealed class InfoState{
    data class ShowInfos(val uiModel: ResultLabelResolver) : InfoState()
}
