/*
 * Contract for turning an optional JSON body into task-list details, or null.
 */
package util.parsing

import org.json.JSONObject
import util.tasklist.base.TaskListDetails

interface BodyParser {

    fun parse(body: JSONObject?): TaskListDetails?
}
