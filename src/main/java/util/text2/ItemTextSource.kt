/*
 * Contract for item name and confirmation texts looked up by item key.
 */
package util.text2

/**
 * Item text source.
 */
interface ItemTextSource {

    fun isAvailable()

    fun hasName(key: String?) : Boolean
    fun getName(key: String?):String?
    fun getConfirmation(key: String?): String?

    fun refreshAll()
}
