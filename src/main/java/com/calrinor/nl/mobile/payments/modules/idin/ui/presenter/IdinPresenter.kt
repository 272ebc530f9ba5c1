/*
 * Declares the presenter contract for loading IdinData, submitting the chosen attribute ids,
 * producing description and button text, and reporting accept, primary, secondary and dismiss
 * events.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import util.idin2.IdinResultHandler
import util.handler.StandardResultHandler

interface IdinPresenter : IdinResultHandler {

  fun loadIdinData(resultHandler: StandardResultHandler<IdinData>)
  /**
   * selectedAttributes may be null.
   */
  fun loadAttributeData(resultHandler: StandardResultHandler<Unit>, selectedAttributes: List<Int>?)

  fun getDescription(data: IdinData?): String
  fun getAcceptButtonLabel(data: IdinData?): String

  fun acceptIdinData(data: IdinData?)

  fun onPrimaryAction()

  fun onSecondaryAction()

  fun onDismiss()
}
