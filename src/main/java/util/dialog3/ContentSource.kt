/*
 * Declares one suspending load of StatusContent wrapped in a Result.
 */
package util.dialog3

import util.appcompat.state.StatusContent
import util.reload.Result

interface ContentSource {
    suspend fun load(): Result<StatusContent>
}
