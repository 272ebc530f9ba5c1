/*
 * Three values, IDLE, SIGN and DOWNLOAD_DOCUMENT, naming which action has been run from the task
 * list summary.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

enum class TaskListSummaryExecutedAction {
  IDLE,
  SIGN,
  DOWNLOAD_DOCUMENT
}
