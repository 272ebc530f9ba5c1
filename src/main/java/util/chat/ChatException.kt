/*
 * Chat-specific exception that can carry a message alone or a message with its cause.
 */
package util.chat

class ChatException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
