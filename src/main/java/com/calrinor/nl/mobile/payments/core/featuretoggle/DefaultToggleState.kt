package com.calrinor.nl.mobile.payments.core.featuretoggle

/**
 * State of a toggle that has no remote key.
 */
object DefaultToggleState : FeatureToggleState()
