/*
 * Groups task list wrappers into display sections, classifying each wrapper's row through
 * TaskListSummaryRowTypeTransformer. Wrappers classed GENERIC or SUMMARY_MCD_TASK act as
 * separators. The wrappers between separators become RegularItems sections, and each separator
 * adds a GenericItems section built from its itemObj. A null input returns null.
 */
package util.taskmapping

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListSummaryItemRowType
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.converter.Converter
import util.extensions.doNothing

class TaskListGrouper(private val taskListSummaryRowTypeTransformer: TaskListSummaryRowTypeTransformer) :
    Converter<List<TaskListWrapper>?, List<TaskListSection>?> {

    // Splits the list into runs of regular items, separated by generic and inquiry/order items
    override fun convert(list: List<TaskListWrapper>?): List<TaskListSection>? {



        list?.let {


            val arrayList = ArrayList<TaskListSection>()
            var subList: List<TaskListWrapper>? = null

            // Separators keep their list order, so the loop below walks the list from front to
            // back.
            val inquiriesAndOrdersSublist = list.filter{taskListSummaryRowTypeTransformer.convert(it.taskListObject.row) == TaskListSummaryItemRowType.GENERIC || taskListSummaryRowTypeTransformer.convert(it.taskListObject.row) == TaskListSummaryItemRowType.SUMMARY_MCD_TASK}

            if(inquiriesAndOrdersSublist.isNullOrEmpty()) {
                arrayList.add(TaskListSection.RegularItems(list))
            }else{
                var startIndex = 0
                for (indexOfFirst in inquiriesAndOrdersSublist) {
                    // This is the run from just after the previous separator up to this one. It is
                    // empty when two separators are adjacent or the list starts with one. For
                    // example, [A, G, B] gives [A], then G's section, then [B].
                    subList = list.subList(startIndex, list.indexOf(indexOfFirst))
                    arrayList.add(TaskListSection.RegularItems(subList!!))
                    // A separator whose itemObj is null adds no GenericItems section.
                    indexOfFirst.taskListObject.itemObj?.let {
                        arrayList.add(TaskListSection.GenericItems(it as TaskListObject))
                    }
                    startIndex = list.indexOf(indexOfFirst) + 1
                }
                // This adds the tail after the last separator. A list ending in a separator adds
                // nothing here.
                if (startIndex < list.size) {
                    subList = list.subList(startIndex, list.size)

                    arrayList.add(TaskListSection.RegularItems(subList!!))
                } else arrayList.doNothing()
            }
            return arrayList
        } ?: return null
    }

}
