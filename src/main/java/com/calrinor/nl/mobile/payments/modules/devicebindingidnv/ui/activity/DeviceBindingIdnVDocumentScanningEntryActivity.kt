/*
 * Declares no members, so everything it does comes from BaseFlowActivity.
 */
package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

class DeviceBindingIdnVDocumentScanningEntryActivity : BaseFlowActivity()
