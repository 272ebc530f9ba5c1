package com.lanlazo.facialcapture.workflow

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import org.json.JSONException
import org.json.JSONObject

/**
 * Creates the intent that launches the Selfie Capture workflow.
 */
fun getSelfieScreenIntent(context: Context) = Intent(context, FacialCaptureWorkflowActivity::class.java).also { intent ->
    val jobSettings = JSONObject().apply {
        // If a put throws, the trace is printed and the keys added before it are still sent.
        try {
            put("MiSnapAllowScreenshots", 1)
            put("FacialCaptureWorkflowMessageDelay", 500)
            put("FacialCaptureWorkflowTimeout", 35000)
            put("FacialCaptureWorkflowShowCountdownTimer", false)
            put("FacialCaptureWorkflowShowTutorialScreen", false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    // The settings travel as one JSON string under this key;
    // FacialCaptureWorkflowUtils.getJobParams reads the same key, so both must stay in sync.
    intent.putExtra("misnap.lanlazo.com.JobSettings", jobSettings.toString())
}

/**
 * Launch the Selfie Capture screen in order to perform selfie capture.
 *
 * @receiver The Fragment context right now
 * @param requestCode An integer that acts as a unique identifier for this operation
 */
fun Fragment.startSelfieScreenForResult(requestCode: Int) {
    val context = requireActivity()
    this.startActivityForResult(
        getSelfieScreenIntent(context),
        requestCode
    )
}
