/*
 * Turns an IdinAttribute row into display text: the two no-selection rows get fixed localized
 * labels, and any other row shows its attribute value.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.R
import util.idinattr.IdinAttribute

class IdinAttributeTextFormatter(private val resources: Resources) {

  /**
   * A row with no domain attribute, or a null value, yields an empty string instead of null.
   */
  fun getAttributeText(attributeItem: IdinAttribute): String = when (attributeItem.displayType) {
    IdinAttributeDisplayType.NO_SELECTION_EMAIL_ROW -> resources.getString(R.string.idin_summary_labelNoEmail)
    IdinAttributeDisplayType.NO_SELECTION_TELEPHONE_ROW -> resources.getString(R.string.idin_summary_labelNoTelephone)
    else -> attributeItem.domainAttribute?.attributeValue ?: ""
  }


}
