package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

/**
 * A simple data type for cosigners: a name and the type of cosigner.
 */
data class DirectSignCosignerData(val name: String?, val cosignerType: CosignerType)
