/*
 * Declares a source that publishes the text for a key.
 */
package util.uq

import androidx.lifecycle.LiveData
import util.reload.Resource

interface TextFileRepository {

    fun loadText(key: String): LiveData<Resource<String?>>

}
