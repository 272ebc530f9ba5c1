/*
 * The two filter values, NORMAL and SIGN_BASKET, that the task list distinguishes.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

enum class TaskListFilter {
  NORMAL,
  SIGN_BASKET
}
