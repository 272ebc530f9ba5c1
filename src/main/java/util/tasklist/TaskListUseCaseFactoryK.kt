package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory

/**
 * Factory for SignTypeItemFactory; ignores both arguments and returns a new instance per call.
 */
internal object TaskListUseCaseFactoryK :
    (util.bfl.a, util.bfi.a) -> SignTypeItemFactory {
    override fun invoke(
        scope: util.bfl.a,
        parameters: util.bfi.a
    ): SignTypeItemFactory {
        return SignTypeItemFactory()
    }
}
