/*
 * Builds the title for the iDIN subject selection screen and passes selection, page view and
 * confirmation events to the analytics object. Only the first attribute in the list decides which
 * label goes into the title.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType
import java.util.Locale
import util.idinanalytics.IdinAnalytics
import util.idinattr.IdinAttribute

/**
 * Formatting logic for iDIN subject selection activity
 */
class IdinSubjectFormatter(private val idinAnalyticsUseCase: IdinAnalytics, private val resources: Resources) {

    fun buildSubjectTitle(attributeList: List<IdinAttribute>): String {
        val attributeText = if (attributeList.isNotEmpty()) {
            // A null domain attribute, a null set type, or a type other than EMAIL or TELEPHONE
            // gives an empty label.
            attributeList[0].domainAttribute?.idinAttributeSetType?.let {
                when (it) {
                    IdinAttributeSetType.EMAIL -> resources.getString(R.string.idin_summary_label_email)
                    IdinAttributeSetType.TELEPHONE -> resources.getString(R.string.idin_summary_label_telephone)
                    else -> ""
                }
            } ?: ""
        } else {
            ""
        }

        // The label is lowercased with the device's default locale before it is placed in the
        // title. An empty list still yields the title, with an empty string as its argument.
        return resources.getString(R.string.idin_titel_subject_selection, attributeText.lowercase(Locale.getDefault()))
    }

    /**
     * Delegate tracking of the event the attributes are selected
     *
     * @param subjectNames the selected attributes
     */
    fun trackAttributeSelection(subjectNames: List<IdinAttribute>?) {
        idinAnalyticsUseCase.trackAttributes(subjectNames)
    }

    fun trackPageView() {
        idinAnalyticsUseCase.trackConsent()
    }

    fun trackConfirmation() {
        idinAnalyticsUseCase.trackReturn()
    }
}
