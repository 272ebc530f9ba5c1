/*
 * Returns the loan scope for LoanActivity, creating it under LoanModule.activityName on the first
 * call and reusing it after that.
 */
package com.calrinor.nl.mobile.payments.modules.products.loan

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

fun LoanActivity.moduleScope(): Scope =
    getKoin().getOrCreateScope(LoanModule.activityName, TypeQualifier(LoanActivity::class))
