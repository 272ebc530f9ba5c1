package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

/**
 * Declares no members; all of its behaviour comes from BaseFlowActivity.
 */
class DeviceBindingIdnVChosenMethodEntryActivity : BaseFlowActivity()
