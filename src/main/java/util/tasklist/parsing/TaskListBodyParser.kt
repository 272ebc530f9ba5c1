/*
 * Maps a task-list JSON body to payment-related details. It scans the top-level keys, matching
 * them ignoring case, and deserializes the first recognised key's nested object into the class
 * tied to that key. Fixed and variable standing orders share a Gson builder that registers
 * JsonStringListDeserializer for List, and the variable one is flagged after parsing. The AVO and
 * INS keys both map to one class. Malformed data raises JSONException or JsonSyntaxException
 * rather than returning null.
 */
package util.tasklist.parsing

import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListObjectBodyType
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject
import util.extensions.equalsIgnoreCase
import util.json.JsonStringListDeserializer
import util.parsing.BodyParser
import util.tasklist.base.TaskListDetails
import util.tasklist.payment.CreditTransferDetails
import util.tasklist.payment.TaskListDetailsInternationalPaymentResult
import util.tasklist.payment.TaskListDetailsPaymentLimitResult
import util.tasklist.payment.SepaStandingOrderDetails
import util.tasklist.payment.TaskListDetailsIntPaymentInstruction
import util.tasklistresult.TaskListDetailsVirtualCardLimitResult
import util.tasklist.swi.TaskListDetailsSwiTransactionResult
import util.tasklist.TaskListDetailsGeoprofileResult
import util.tasklist.TaskListDetailsPIITransactionResult
import util.tasklist.TaskListDetailsRefundDirectDebitResult
import util.tasklist.TaskListDetailsROYTransactionResult
import util.tasklistdetails.TaskListDetailsAVOTransactionResult

class TaskListBodyParser : BodyParser {

    @Throws(JsonSyntaxException::class, JSONException::class)
    override fun parse(body: JSONObject?): TaskListDetails? {
        // Stays null when the body is null or no key matches.
        var bodyDetails: TaskListDetails? = null

        if (body != null) {
            // Key order matters when several recognised keys are present, because the first one
            // that parses wins.
            for (keyStr in body.keys()) {
                if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.CREDIT_TRASNFER_TYPE_KEY.typeString)) {
                    // Throws JSONException if the matched key's value is not an object.
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<CreditTransferDetails>(data.toString(), CreditTransferDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.FIXED_STANDING_ODER_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    // A fresh builder per parse keeps the List adapter registration local to this
                    // call.
                    val gson = createStandingOrderDeserializer()
                    // The fixed branch does not set isVariableStandingOrder, so the flag keeps
                    // whatever value Gson produced.
                    bodyDetails = gson.create().fromJson<SepaStandingOrderDetails>(data.toString(), SepaStandingOrderDetails::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.VARIABLE_STANDING_ODER_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    val gson = createStandingOrderDeserializer()
                    // Uses the same deserializer and class as the fixed branch; the only
                    // difference is the flag set next.
                    val result = gson.create().fromJson(data.toString(), SepaStandingOrderDetails::class.java)
                    // Set after deserialization, so it overrides any value that came from the
                    // JSON.
                    result.isVariableStandingOrder = true
                    bodyDetails = result
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.INTERNATIONAL_PAYMENT_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsInternationalPaymentResult>(data.toString(), TaskListDetailsInternationalPaymentResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.INTERNATIONAL_PAYMENT_INSTRUCTION_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsIntPaymentInstruction>(data.toString(), TaskListDetailsIntPaymentInstruction::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.AVO_ITRANSACTION_TYPE_KEY.typeString)
                        || keyStr.equalsIgnoreCase(TaskListObjectBodyType.INS_TRANSACTION_TYPE_KEY.typeString)) {
                    // This branch is reached for either the AVO or the INS key, and the result
                    // does not record which of the two matched.
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsAVOTransactionResult>(data.toString(), TaskListDetailsAVOTransactionResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.PII_TRANSACTION_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsPIITransactionResult>(data.toString(), TaskListDetailsPIITransactionResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.ROY_TRANSACTION_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    // The target type is inferred from the Class argument, so leaving out the
                    // explicit type argument changes nothing.
                    bodyDetails = GsonBuilder().create().fromJson(data.toString(), TaskListDetailsROYTransactionResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.SWI_TRANSACTION_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson(data.toString(), TaskListDetailsSwiTransactionResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.GEO_PROFILE_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson(data.toString(), TaskListDetailsGeoprofileResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.LIMIT_SETTING_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsPaymentLimitResult>(data.toString(), TaskListDetailsPaymentLimitResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.REFUND_DIRECTDEBIT_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsRefundDirectDebitResult>(data.toString(), TaskListDetailsRefundDirectDebitResult::class.java)
                } else if (keyStr.equalsIgnoreCase(TaskListObjectBodyType.VIRTUAL_CARD_POST_LIMIT_TYPE_KEY.typeString)) {
                    val data = body.getJSONObject(keyStr)
                    bodyDetails = GsonBuilder().create().fromJson<TaskListDetailsVirtualCardLimitResult>(data.toString(), TaskListDetailsVirtualCardLimitResult::class.java)
                } else {
                    // An unrecognised key keeps the result null, so scanning continues with the
                    // remaining keys.
                    bodyDetails = null
                }
                // A matched key's object always deserializes to a non-null instance, so the loop
                // stops at the first recognised key and ignores any later ones.
                if (bodyDetails != null) {
                    break
                }
            }
        }
        return bodyDetails
    }

    /**
     * Returns a builder that has not been built yet, so callers must call create().
     * JsonStringListDeserializer is registered against the raw List class.
     */
    private fun createStandingOrderDeserializer(): GsonBuilder {
        val gson = GsonBuilder()
        val paymentAccountsDeserializer = JsonStringListDeserializer()
        // List::class.java resolves to java.util.List.
        val type = List::class.java
        gson.registerTypeAdapter(type, paymentAccountsDeserializer)
        return gson
    }
}
