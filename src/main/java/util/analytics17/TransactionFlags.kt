/*
 * Keeps a boolean flag per transaction in memory, reading unknown ids as false and overwriting on
 * repeat sets.
 */
package util.analytics17

import java.util.HashMap

class TransactionFlags {
    private val transactionMap = HashMap<String, Boolean>()

    fun getTransaction(transactionId: String) = transactionMap.getOrDefault(transactionId, false)

    fun setTransaction(transactionId: String, value: Boolean) {
        transactionMap[transactionId] = value
    }
}
