/*
 * Sealed base for toggle states, subclassed by DefaultToggleState and ReadyForProductionState.
 */
package com.calrinor.nl.mobile.payments.core.featuretoggle

sealed class FeatureToggleState
