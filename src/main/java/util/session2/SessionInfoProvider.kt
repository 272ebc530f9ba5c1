/*
 * Gives callers the login state and the BcNumber of the session.
 */
package util.session2

interface SessionInfoProvider {

    fun isLoggedIn(): Boolean

    fun getBcNumber(): String
}
