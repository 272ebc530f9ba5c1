package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model

import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

/**
 * A mortgage action the user can take on the web; [type] names its app-to-web item.
 */
abstract class DirectAction(val type: AppToWebItemType)
