/*
 * Reads the job settings string from the launching activity's intent extra and parses it as JSON,
 * returning an empty JSONObject whenever parsing throws.
 */
package com.lanlazo.facialcapture.workflow

import android.app.Activity

import org.json.JSONException
import org.json.JSONObject

object FacialCaptureWorkflowUtils {

    @JvmStatic
    fun getJobParams(activity: Activity): JSONObject {
        return try {
            val jobParams = activity.intent.getStringExtra("misnap.lanlazo.com.JobSettings") ?: ""
            JSONObject(jobParams)
        } catch (ignore: JSONException) {
            JSONObject()
        }
    }
}
