package util.personaldata

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

/**
 * The label of a tax number row for the given ISO 3166-1 alpha-2 country code.
 */
class GetTaxNumberLabelTitleUseCase {

    @StringRes
    operator fun invoke(countryCode: String): Int =
        if (countryCode == "US") R.string.personalData_taxData_subtitle_taxNumber_US
        else R.string.personalData_taxData_subtitle_taxNumber_nonNL
}
