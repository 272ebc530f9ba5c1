/*
 * Parses a task list response string into TaskListDetails. It chooses one of two BodyParser
 * instances depending on whether the JSON has a body object, and rejects parsed data that fails
 * its own validity check with a ServerDataException. A null string returns null without parsing.
 */
package util.tasks2

import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import org.json.JSONObject
import util.log.Logger
import util.parsing.BodyParser
import util.tasklist.base.TaskListDetails

class ResponseParser(private val bodyFactory: BodyParser, private val factory: BodyParser) {

    @Throws(ServerDataException::class)
    fun parse(responseBody: String?): TaskListDetails? {
        var entry: TaskListDetails? = null
        if (responseBody != null) {
            val data = JSONObject(responseBody)
            // A response may wrap its payload in a body object
            if (data.has(TAG_BODY) && data[TAG_BODY] is JSONObject) {
                entry = bodyFactory.parse(data.getJSONObject(TAG_BODY))
            } else {
                entry = factory.parse(data)
            }
            if (entry != null && !entry.isValid()) {
                Logger.error(ResponseParser::class.java.toString(), "Failed to validate parsed data")
                throw ServerDataException(IceException.IceExceptionType.CLIENT, "Failed to validate parsed data")
            }
        }
        return entry
    }

    private companion object {
        const val TAG_BODY = "body"
    }
}
