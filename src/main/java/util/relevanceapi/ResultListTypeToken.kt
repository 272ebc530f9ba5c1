package util.relevanceapi

import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.api.data.DigitalRelevanceContentResult
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Captures the generic list type used to parse the relevant content response.
 */
internal class ResultListTypeToken : TypeToken<ArrayList<DigitalRelevanceContentResult>>()
