package com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity

/**
 * Activity encapsulating the view for device binding set PIN entry screen
 */
class DeviceBindingIdnVSetPinEntryActivity : BaseFlowActivity()
