/*
 * Holds an OnboardingValidator in a private property; the class declares no other members.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.taxcountryselected

import util.sw.OnboardingValidator

class InternationalCustomerHolder(private val isInternationalCustomer: OnboardingValidator)
