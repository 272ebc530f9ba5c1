/*
 * Invokable use case that passes through the repository's Faq list result unchanged.
 */
package util.faqusecase

import util.faq.Faq
import util.faqrepo.FaqRepository
import util.reload.Result

class GetFaqListUseCase(
    private val faqRepository: FaqRepository
) {

    suspend operator fun invoke(): Result<List<Faq>> = faqRepository.getFaqList()

}
