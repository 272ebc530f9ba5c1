/*
 * Pairs a phone number with its country's flag. It looks up the country for the model's
 * countryCode, then copies countryCode, internationalCallingCode and phoneNumber into a
 * FlagPhoneNumberModel with that flag. When the lookup Result yields no value, getOrDefault
 * returns the same fields with an empty flag instead.
 */
package util.phone.validation

import util.usecase.FindCurrentCountryUseCase
import util.phonemodels.ChangePhoneNumberModel
import util.phonemodels.FlagPhoneNumberModel
import util.reload.getOrDefault
import util.reload.map

class DecoratePhoneNumberUseCase(
    private val findCurrentCountryUseCase: FindCurrentCountryUseCase,
) {
    suspend fun execute(changePhoneNumber: ChangePhoneNumberModel): FlagPhoneNumberModel {
        return findCurrentCountryUseCase.execute(changePhoneNumber.countryCode).map {
            // return@map leaves only the lambda, so its value becomes the mapped Result, not the
            // return of execute.
            return@map buildDecoratedPhoneNumber(changePhoneNumber, it.flag)
        }.getOrDefault(
            FlagPhoneNumberModel(
                "",
                changePhoneNumber.countryCode,
                changePhoneNumber.internationalCallingCode,
                changePhoneNumber.phoneNumber,
            )
        )
    }

    /**
     * Argument order must match the fallback in execute, since only the first argument differs
     * between them.
     */
    private fun buildDecoratedPhoneNumber(
        changePhoneNumber: ChangePhoneNumberModel,
        flag: String,
    ): FlagPhoneNumberModel {
        return FlagPhoneNumberModel(
            flag,
            changePhoneNumber.countryCode,
            changePhoneNumber.internationalCallingCode,
            changePhoneNumber.phoneNumber,
        )
    }
}
