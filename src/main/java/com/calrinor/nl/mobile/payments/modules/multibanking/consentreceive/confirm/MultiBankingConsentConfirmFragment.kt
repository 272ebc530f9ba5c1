/*
 * Shows the outcome of a multibanking consent callback by taking the Uri from its arguments,
 * asking the presenter to authorize it and rendering a success or failure screen with a title,
 * text and an animation. The presenter is built once in onAttach, and a user whose items are not
 * loaded is sent straight to the dashboard. The id of a successful consent is kept in saved state
 * so a recreated fragment does not request the consent again. The single button always restarts
 * the dashboard and finishes the host activity.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.component.ProgressView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.airbnb.lottie.LottieAnimationView

import java.util.EnumSet

import util.consentflow.ConsentAuthorizationUseCase
import util.consentflow.ConsentRenewFailure
import util.consentflow.MultiBankingAuthorizationConsent
import util.contracts3.ExternalAccountsRepository
import util.extensions.setGone
import util.extensions.setVisible
import util.itemcache.ItemStoreView
import util.viewbinding.bindView

public class MultiBankingConsentConfirmFragment : BaseFragment() {

    private val flowHeaderBarView: FlowHeaderBarView by bindView(R.id.multibanking_consent_account_header_bar)
    private val consentButton: TextView by bindView(R.id.multibanking_consent_button)
    private val lottieAnimationView: LottieAnimationView by bindView(R.id.multibanking_consent_animation)
    private val titleText: TextView by bindView(R.id.multibanking_consent_title_text)
    private val contentText: TextView by bindView(R.id.multibanking_consent_content_text)
    private val progressView: ProgressView by bindView(R.id.multibanking_consent_progress_view)

    /**
     * Id of the last successful consent; it stays null after a failure, so a recreated fragment
     * then requests the consent again.
     */
    private var bundleId: String? = null

    /**
     * Created in onAttach only when still null; the later !! uses rely on onAttach having run
     * first.
     */
    private var presenter: ConsentConfirmPresenter? = null

    public companion object ConfirmFragmentFactory {

        private const val EXTRA_URI_DATA = "EXTRA_URI_DATA"

        private const val BUNDLE_ID = "BUNDLE_ID"

        /**
         * This factory, and buildArgs together with newInstanceWithArgs, both store the Uri under
         * EXTRA_URI_DATA, which loadConsent reads back.
         */
        public fun newInstance(uriData: Uri): MultiBankingConsentConfirmFragment {
            val fragment = MultiBankingConsentConfirmFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_URI_DATA, uriData)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null Uri is stored as null, and loadConsent then passes that null on to the presenter.
         */
        public fun buildArgs(uri: Uri?): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_URI_DATA, uri)
            return bundle
        }

        public fun newInstanceWithArgs(args: Bundle): MultiBankingConsentConfirmFragment {
            val fragment = MultiBankingConsentConfirmFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.multibanking_consent_confirm_fragment
    }

    override fun retainOnConfigChange(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (presenter == null) {
            presenter = ConsentConfirmInteractor(
                    org.koin.java.KoinJavaComponent.get(ItemStoreView::class.java),
                    org.koin.java.KoinJavaComponent.get(ConsentAuthorizationUseCase::class.java),
                    org.koin.java.KoinJavaComponent.get(ExternalAccountsRepository::class.java),
                    org.koin.java.KoinJavaComponent.get(FeatureToggleChecker::class.java))
        }

        // Without loaded items the confirm screen is skipped and the user goes straight to the
        // dashboard.
        if (!presenter!!.isConsentGiven()) {
            navigateToDashboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button has the same action after success and after failure; only its label is set by
        // the result handlers.
        consentButton.setOnClickListener({
            navigateToDashboard()
        })


        bundleId = savedInstanceState?.getString(BUNDLE_ID)
        // A first creation, or a recreation with no saved success id, triggers the request. For
        // example, after a failed result the id is null, so a recreation retries the
        // authorization.
        if (!isRecreated() || TextUtils.isEmpty(bundleId)) {
            loadConsent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BUNDLE_ID, bundleId)
    }

    override fun onResumed() {
        // Reported on every resume, once as a screen state and once as an event.
        trackState(AnalyticsStateCase.MULTIBANKING_CONSENT_CONFIRM)
        trackEvent(AnalyticsEvents.SettingsEvents.SettingsViewGroup.MulbConsentConfirmEvent())
    }

    private fun loadConsent() {
        showProgress()

        val uri = requireArguments().getParcelable<Uri>(EXTRA_URI_DATA)

        // The composite holds only this subscription and is disposed from inside its own callback,
        // so it is cleared once the Single has delivered.
        val disposables = io.reactivex.disposables.CompositeDisposable()
        // An error reaches the callback as a null consent with the throwable ignored, so it ends
        // in showFailure(null) with the add-account failure title.
        disposables.add(presenter!!.requestConsent(uri)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.BiConsumer<MultiBankingAuthorizationConsent?, Throwable?> { consent, _ ->
                    if (isAdded) {
                        // The view is touched only while the fragment is still added; a result
                        // that arrives after detach is dropped, but the subscription is still
                        // disposed.
                        onConsentResult(consent)
                    }

                    disposables.dispose()
                }))
    }

    private fun onConsentResult(consent: MultiBankingAuthorizationConsent?) {
        hideProgress()

        // A null consent and a consent carrying a throwable are both treated as failure.
        if (consent == null || consent.throwable != null) {
            showFailure(consent)
        } else {
            showSuccess(consent)
        }

        consentButton.text = getString(R.string.multiBanking_button_toAccountOverview)
        // Notifications are cleared after either outcome, once the button label points to the
        // account overview.
        presenter?.onConfirm()
    }

    private fun showSuccess(consent: MultiBankingAuthorizationConsent) {
        // Asks the presenter to refresh external accounts, which it does only when items are
        // loaded and the new overview toggle is on.
        presenter?.onCancel()
        bundleId = consent.id
        // Types other than ADD and RENEW leave the header and texts unchanged but still get the
        // success label and animation.
        when (consent.multiBankingConsentType) {
            MultiBankingConsentType.ADD -> {
                flowHeaderBarView.setTitle(getString(R.string.multiBanking_label_addAccountSuccess))
                titleText.setText(R.string.multiBanking_label_addAccountSuccessMsg)
                contentText.setText(R.string.multiBanking_content_addAccountSuccess)
            }
            MultiBankingConsentType.RENEW -> {
                flowHeaderBarView.setTitle(getString(R.string.multiBanking_label_renewConsentSuccess))
                titleText.setText(R.string.multiBanking_label_renewConsentSuccessMsg)
                contentText.setText(R.string.multiBanking_content_consentRenewSuccess)
            }
            else -> {
            }
        }

        consentButton.text = getString(R.string.multiBanking_button_toAccountOverview)
        lottieAnimationView.setAnimation(R.raw.feedback_success)
        lottieAnimationView.playAnimation()
    }

    private fun showFailure(consent: MultiBankingAuthorizationConsent?) {
        val consentFailure = consent?.throwable

        // Only a ConsentRenewFailure gets the renew title. Any other throwable, or a null consent,
        // gets the add-account title, and the body texts below are the same for both.
        if (consentFailure is ConsentRenewFailure) {
            flowHeaderBarView.setTitle(getString(R.string.multiBanking_label_renewConsentFailed))
        }else{
            flowHeaderBarView.setTitle(getString(R.string.multiBanking_label_addAccountFailed))
        }


        titleText.setText(R.string.multiBanking_label_addAccountFailedMsg)
        contentText.setText(R.string.multiBanking_content_addAccountFailed)
        lottieAnimationView.setAnimation(R.raw.feedback_alert)
        lottieAnimationView.playAnimation()
    }

    private fun showProgress() {
        progressView.setVisible()
    }

    private fun hideProgress() {
        progressView.setGone()
    }

    private fun navigateToDashboard() {
        // Restarts the dashboard with no after-login action and finishes this activity.
        startActivity(DashboardMainActivity.getRestartIntent(requireActivity(), null, EnumSet.of(AfterLoginAction.NONE)))
        requireActivity().finish()
    }
}
