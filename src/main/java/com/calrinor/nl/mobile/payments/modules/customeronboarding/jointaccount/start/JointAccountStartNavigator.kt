package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start

/**
 * Checks the reference id typed on the joint account start screen.
 */
interface JointAccountStartNavigator {
    fun isValid(referenceId: String): Boolean
}

/**
 * A reference id is eight letters or digits; the space the screen puts after the first four is
 * ignored.
 */
class JointAccountStartNavigatorImpl : JointAccountStartNavigator {
    override fun isValid(referenceId: String): Boolean =
        referenceId.filterNot(Char::isWhitespace).let { it.length == 8 && it.all(Char::isLetterOrDigit) }
}
