/*
 * Row kinds for the task list overview: five header kinds, item rows per task category, two
 * summary payment rows, a GENERIC row, and a footer row for unknown message types.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

/**
 *列表中header和item的类型枚举类
 *
 */
enum class TaskListOverviewItemRowType {
  NON_SIGNABLE_ITEMS_HEADER,
  SIGNABLE_TYPE_HEADER,
  NON_SIGNABLE_TYPE_HEADER,
  NEW_PAYMENT_HEADER,
  DATE_HEADER,
  ITEM_PAYMENT,
  ITEM_DIRECT_DEBT,
  ITEM_REFUND_DIRECT_DEBIT,
  ITEM_INVESTMENT_TASKS,
  ITEM_INQUIRIES_AND_ORDERS,
  DEBIT_CARD_REQUEST_ITEM,
  VIRTUAL_CARD_SETTINGS_ITEM,
  GEO_TASK_LIST_ITEM,
  LIMIT_UPDATE_ITEM,
  SUMMARY_TOP_PAYMENT,
  SUMMARY_NORMAL_PAYMENT,
  GENERIC,
  UNKNOWN_MESSAGE_TYPE_FOOTER,
}
