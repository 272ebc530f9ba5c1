/*
 * Converts FundEnum to FMIType, name for name, and a null input becomes OTHER. The when is an
 * expression over every constant plus null, so a new FundEnum constant will not compile until it
 * is mapped here.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType
import util.converter.Converter

class FundTypeMapper : Converter<FundEnum, FMIType> {

    override fun convert(fundEnum: FundEnum?): FMIType {
        return when (fundEnum) {
            null -> FMIType.OTHER
            FundEnum.STOCK -> FMIType.STOCK
            FundEnum.FUND -> FMIType.FUND
            FundEnum.OPTION -> FMIType.OPTION
            FundEnum.FUTURE -> FMIType.FUTURE
            FundEnum.BOND -> FMIType.BOND
            FundEnum.OTHER -> FMIType.OTHER
        }
    }
}
