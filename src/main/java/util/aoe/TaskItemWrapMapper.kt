package util.aoe

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListPosition
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import util.converter.Converter

class TaskItemWrapMapper: Converter<List<TaskListPosition<*>>?, List<TaskListWrapper>> {
    override fun convert(source: List<TaskListPosition<*>>?): List<TaskListWrapper> {
        // Every position starts unselected; a null source gives a new empty list rather
        // than null.
        return source?.map { TaskListWrapper(it, isSelected = false) } ?: ArrayList()
    }

}
