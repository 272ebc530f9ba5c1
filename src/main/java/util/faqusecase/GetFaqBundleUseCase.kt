/*
 * Invokable use case that returns the repository's FaqDataModel result unchanged.
 */
package util.faqusecase

import util.faq.FaqDataModel
import util.faqrepo.FaqRepository
import util.reload.Result

class GetFaqBundleUseCase(
    private val faqRepository: FaqRepository
) {

    suspend operator fun invoke(): Result<FaqDataModel> = faqRepository.getFaqBundle()

}
