package com.calrinor.nl.mobile.payments.modules.products.loan

import util.android.getKoin
import util.qualifier.TypeDescriptor
import org.koin.core.scope.Scope

/**
 * Uses the id that onCleared closes, so calls share one scope until then.
 */
fun LoanActivity.moduleScope(): Scope =
    getKoin().getOrCreateScope(LoanModule.activityName, TypeDescriptor(LoanActivity::class))
