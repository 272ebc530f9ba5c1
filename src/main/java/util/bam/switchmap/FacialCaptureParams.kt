/*
 * Reads facial-capture settings from the job settings through BaseParamMgr's params. A missing key
 * falls back to a default silently. A present value that fails to parse falls back too, and that
 * default is recorded with addToChangedValues. getTriggerDelay calls getAutoCaptureTrigger, so the
 * default delay follows the trigger choice.
 */
package util.bam.switchmap

import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger
import com.lanlazo.facialcapture.controller.api.IqaCheck
import com.lanlazo.misnap.params.BaseParamMgr
import org.json.JSONObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

class FacialCaptureParams(jobSettings: JSONObject) : BaseParamMgr(jobSettings) {

    fun getAutoCaptureTrigger(): AutoCaptureTrigger = if (params.has("FacialCaptureAutoCaptureTrigger")) {
        try {
            val autoCapture = params.getString("FacialCaptureAutoCaptureTrigger")
            // valueOf throws for any name that is not an enum constant, including a case mismatch,
            // which leads to the catch below.
            AutoCaptureTrigger.valueOf(autoCapture)
        } catch (e: Exception) {
            val trigger = AutoCaptureTrigger.IQA_ONLY
            addToChangedValues(
                "FacialCaptureAutoCaptureTrigger",
                trigger.name
            )
            trigger
        }
    } else {
        AutoCaptureTrigger.IQA_ONLY
    }

    internal fun getRequiredIqaChecks(): List<IqaCheck> = if (params.has("FacialCaptureRequiredIqaChecks")) {
        try {
            // JSON parser configured with a single flag set to true
            val serializer = Json { ignoreUnknownKeys = true }
            val checksJson = params.getString("FacialCaptureRequiredIqaChecks")
            // The serializer is looked up from the runtime type List<IqaCheck>, so
            // decodeFromString returns an untyped value that must be cast.
            val iqaCheckType = serializer.serializersModule.serializer(
                typeOf<List<IqaCheck>>()
            )
            @Suppress("UNCHECKED_CAST")
            serializer.decodeFromString(
                iqaCheckType,
                checksJson
            ) as List<IqaCheck>
        } catch (e: Exception) {
            // Records the default list in its toString form, such as "[FACE_PRESENT, SINGLE_FACE,
            // ...]".
            addToChangedValues(
                "FacialCaptureRequiredIqaChecks",
                DefaultIqaChecks.requiredChecks.toString()
            )
            DefaultIqaChecks.requiredChecks
        }
    } else {
        DefaultIqaChecks.requiredChecks
    }

    fun getTriggerDelay(): Int {
        // SMILE defaults to 1500 ms and every other trigger to 3000 ms.
        var allowedDelay = when (getAutoCaptureTrigger()) {
            AutoCaptureTrigger.SMILE -> 1500 //1.5 Seconds
            else -> 3000 //3 seconds
        }

        if (params.has("FacialCaptureTriggerDelay")) {
            try {
                // The trigger-based default is passed as the fallback, with bounds of 0 to 90000.
                allowedDelay = getIntParameterValueInRange(
                    "FacialCaptureTriggerDelay",
                    0,
                    90000,
                    allowedDelay
                )
            } catch (e: Exception) {
                // If the lookup throws, allowedDelay keeps the trigger default, and that default
                // is recorded.
                addToChangedValues("FacialCaptureTriggerDelay", allowedDelay)
            }
        }

        return allowedDelay
    }
}
