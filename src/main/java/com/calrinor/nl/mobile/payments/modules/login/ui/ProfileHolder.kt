/*
 * Wraps an AccountStore in a class that has no members of its own.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import util.manager.AccountStore

class ProfileHolder(private val profileListManager: AccountStore)
