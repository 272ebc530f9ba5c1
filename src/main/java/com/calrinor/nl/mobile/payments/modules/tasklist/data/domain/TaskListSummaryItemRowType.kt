/*
 * Row kinds for the summary list: a signable-type header, a date header, one summary row kind per
 * task category, and a GENERIC row.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

/**
 *列表中header和item的类型枚举类
 *
 */
enum class TaskListSummaryItemRowType {
  SIGNABLE_TYPE_HEADER,
  DATE_HEADER,
  SUMMARY_NORMAL_PAYMENT,
  SUMMARY_GEOPROFILE_TASK,
  SUMMARY_PAYMENT_LIMIT_TASK,
  SUMMARY_INVESTMENT_TASK,
  SUMMARY_DEBITCARD_TASK,
  SUMMARY_VIRTUAL_CARD_TASK,
  SUMMARY_MCD_TASK,
  GENERIC,
}
