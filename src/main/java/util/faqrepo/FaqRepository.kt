package util.faqrepo

import util.faq.FaqDataModel
import util.faq.FaqItem
import util.reload.Result

interface FaqRepository {

    suspend fun getFaqBundle(): Result<FaqDataModel>

    suspend fun getFaqList(): Result<List<FaqItem>>
}
