/*
 * Wraps a single task in a DateItem whose date and direct flag decide the date group and header
 * the task falls under. Inquiries and generic items use their expiration date. Other categories
 * use the execution date and the immediate flag from their details.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.DateItem
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

class TaskDateItemMapper {
    fun toDateItem(task: TaskListObject): DateItem = DateItem().apply {
        items = mutableListOf(task)

        when (task.typeGroup) {
            SignItemCategory.INQUIRIES_AND_ORDERS, SignItemCategory.GENERIC -> {
                date = task.expirationDateTime
                isDirect = false
            }
            else -> {
                when (task.details != null) {
                    true -> task.details?.let {
                        date = it.executionDate
                        isDirect = it.indicationImmediate
                    }
                    else -> {
                        // Date 0 with isDirect false makes TaskListOverviewRowBuilder.getDateLabel
                        // return null, because it only formats dates above zero.
                        date = 0
                        isDirect = false
                    }
                }
            }
        }

    }
}
