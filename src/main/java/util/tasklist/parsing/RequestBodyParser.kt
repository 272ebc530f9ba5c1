/*
 * Maps a task-list JSON body to a request-type details object. It looks for a known top-level key,
 * compared ignoring case, and uses Gson to deserialize that key's nested object into the class
 * tied to that key. A null body, or a body with no recognised key, yields null.
 */
package util.tasklist.parsing

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject
import util.extensions.equalsIgnoreCase
import util.parsing.BodyParser
import util.tasklist.base.TaskListDetails
import util.tasklist.details.results.McdDetails
import util.tasklist.details.results.OverdraftDecreaseDetails
import util.tasklist.details.results.OverdraftDetails
import util.tasklist.details.results.RobKidsDetails
import util.tasklist.details.results.StudentLimitDetails
import util.tasklistresult.TaskListDetailsDebitCardRequestResult

class RequestBodyParser : BodyParser {

    @Throws(JsonSyntaxException::class, JSONException::class)
    override fun parse(body: JSONObject?): TaskListDetails? {
        var bodyDetails: TaskListDetails? = null

        if (body != null) {
            // When a body holds two recognised keys, the one parsed is decided by the iteration
            // order of keys().
            for (keyStr in body.keys()) {
                if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.DEBITCARD_REQUEST_TYPE_KEY.typeString)) {
                    // getJSONObject throws JSONException if the value under a matched key is not a
                    // JSON object, and the exception propagates to the caller.
                    val data = body.getJSONObject(keyStr)
                    // A new default Gson is built for every match. Because data is always a JSON
                    // object here, fromJson returns a non-null instance, which ends the loop at
                    // the check below.
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsDebitCardRequestResult>(data.toString(), TaskListDetailsDebitCardRequestResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.MCD_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<McdDetails>(data.toString(), McdDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.REQUEST_STUDENT_LIMIT_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<StudentLimitDetails>(data.toString(), StudentLimitDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.OVERDRAFT_REQUEST_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<OverdraftDetails>(data.toString(), OverdraftDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.OVERDRAFT_DECREASE_REQUEST_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<OverdraftDecreaseDetails>(data.toString(), OverdraftDecreaseDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.REQUEST_ONLINE_BANKING_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<RobKidsDetails>(data.toString(), RobKidsDetails::class.java)
                } else {
                    // An unrecognised key leaves the result null, so the loop moves on to the next
                    // key.
                    bodyDetails = null
                }
                if (bodyDetails != null) {
                    break
                }
            }
        }
        return bodyDetails
    }
}
