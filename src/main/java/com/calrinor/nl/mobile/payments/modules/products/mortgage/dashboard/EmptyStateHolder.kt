/*
 * Declares an empty singleton object that holds no members or state.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

object EmptyStateHolder
