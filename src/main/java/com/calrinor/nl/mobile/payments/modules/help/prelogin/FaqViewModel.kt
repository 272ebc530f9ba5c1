/*
 * Loads the FAQ list for the fragment and exposes it as a Resource LiveData, beside helpers for
 * the session state and analytics. fetchFaq posts Loading at once, then runs the use case in
 * viewModelScope and replaces the value with the toResource outcome, so each call yields Loading
 * followed by one result.
 */
package com.calrinor.nl.mobile.payments.modules.help.prelogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.eldevex.icelibs.ui.adapter.section.Section
import kotlinx.coroutines.launch
import util.faq.Faq
import util.faqusecase.GetFaqListUseCase
import util.network.DeviceSessionService
import util.reload.Resource
import util.reload.toResource
import util.tracker.StateTracker

class FaqViewModel(
    private val sessionManager: DeviceSessionService,
    private val analyticsManager: StateTracker,
    private val getFaqUseCase: GetFaqListUseCase
) : ViewModel() {

    private val faqLiveData = MutableLiveData<Resource<List<Faq>>>()

    val faqs: MutableLiveData<Resource<List<Faq>>> get() = faqLiveData

    fun isLoggedIn(): Boolean = sessionManager.hasSessionOpen()

    fun fetchFaq() {
        // Set synchronously, so observers see Loading before the coroutine resumes.
        faqLiveData.value = Resource.Loading(true)
        viewModelScope.launch {
            getFaqUseCase.invoke()
                .toResource()
                .also {
                    faqLiveData.value = it
                }
        }
    }

    /**
     * Creates a new FaqSectionAdapter on each call; the grouping is done by its group().
     */
    fun mapToSections(faqs: List<Faq>): List<Section<String, Faq>> {
        val sectionAdapter = FaqSectionAdapter().apply {
            items = faqs
        }
        return sectionAdapter.group()
    }

    fun trackScreen() {
        analyticsManager.trackState(stateKey = AnalyticsStateCase.INFO_FAQ_OVERVIEW.key)
    }
}
