package util.faqusecase

import util.faq.FaqItem
import util.faqrepo.FaqRepository
import util.reload.Result

class GetFaqListUseCase(
    private val faqRepository: FaqRepository
) {

    suspend operator fun invoke(): Result<List<FaqItem>> = faqRepository.getFaqList()

}
