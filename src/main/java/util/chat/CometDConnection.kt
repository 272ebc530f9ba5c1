/*
 * Sealed wrapper over a CometD connection: Anonymous carries no client, while Authenticated holds
 * the authenticated CometDService.
 */
package util.chat

sealed class CometDConnection(val client: CometDService?) {
    class Anonymous protected constructor() : CometDConnection(null) {
        var sessionId: String? = null
            private set
        var clientId: String? = null
            private set
    }

    class Authenticated(authenticatedCometDClient: CometDService) : CometDConnection(authenticatedCometDClient)
}
