/*
 * Shows a confirmation screen that blocks a debit card, then a success screen that offers to close
 * or reissue the card. The card arrives in the arguments bundle under "DEBIT_CARD" and is handed
 * to the view model in onViewCreated. The Block button calls confirm, and the view model's result
 * LiveData then picks the screen: Loading shows the spinner, Success shows the blocked screen and
 * Error shows an error, all through one ContentStateView. Both the close and continue actions on
 * the blocked screen return the card to the calling activity with RESULT_OK.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueDebitCardActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.airbnb.lottie.LottieAnimationView
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.core.parameter.parametersOf
import util.callback7.TaskCallback
import util.parcel.ContextUtils
import util.extensions.application
import util.reload.Resource
import util.settingsmodel.DebitCardContract
import util.handler.FragmentTaskHandler

class BlockCardFragment : BaseFragment() {
    /**
     * Built again on each call to showBlockedState and kept so that the animation it plays is held
     * by the fragment.
     */
    private var animationView: LottieAnimationView? = null

    /**
     * Resolved on first access, which is loadState in onViewCreated, and cached for the fragment's
     * life. NONE skips locking, so it must only be touched from the main thread. The activity is
     * passed as the definition parameter, as SettingsDebitCardBlockModule takes it.
     */
    private val viewModel: DebitCardContract by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver(this, null) { parametersOf(requireActivity()) })

    /**
     * Takes the String result of a task: a success opens the URL in a browser through
     * ContextUtils, and a ServerDataException is turned into an error title and message shown in
     * the state view.
     */
    private val linkHandler = FragmentTaskHandler<String>(this, object : TaskCallback<String> {
        override fun onResult(url: String) {
            ContextUtils.openUrl(requireActivity(), url)
        }

        override fun onError(exception: ServerDataException) {
            with(ErrorData(requireActivity(), exception)) {
                showError(title, message)
            }
        }
    })

    companion object Factory {
        private const val REQUEST_CODE = 105

        // A null args leaves the fragment without arguments, and that null is what loadState then
        // receives.
        fun newInstance(args: Bundle?): BlockCardFragment {
            val fragment = BlockCardFragment()
            fragment.arguments = args

            return fragment
        }

        // "DEBIT_CARD" is the same key under which finishWithCard writes the card back into the
        // activity's result intent.
        fun createArguments(debitcard: DebitCard) : Bundle{
            val args = Bundle()
            args.putParcelable("DEBIT_CARD", debitcard)

            return args
        }
    }

    override fun getLayoutId() = R.layout.settings_blockcard_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first: it is the first access that resolves the lazy view model, and
        // bindCardDetails reads the holder name, IBAN and masked number from the state it loads.
        viewModel.loadState(arguments)
        observeState()
        bindCardDetails()
    }

    /**
     * Bind Card Details to the view
     */
    private fun bindCardDetails() {
        requireView().apply {
            // Starts with the confirmation container shown and the success container hidden;
            // showBlockedState later swaps them.
            findViewById<LinearLayout>(R.id.block_container).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.block_successfull_container).visibility = View.GONE
            findViewById<TextView>(R.id.card_account_holder_name).text = viewModel.getHolderName()
            findViewById<TextView>(R.id.card_account_holder_number).text = viewModel.getIban()
            findViewById<TextView>(R.id.card_account_number).text = viewModel.getMaskedNumber()
            findViewById<TextView>(R.id.dialog_title).text = getString(R.string.profile_dialog_blocktitle)
            findViewById<TextView>(R.id.dialog_body).text = getString(R.string.profile_dialog_blockbody)
            findViewById<Button>(R.id.dialog_continue_button).text = getString(R.string.profile_dialog_button_block)
            // This listener is replaced in showBlockedState, so the same button closes the screen
            // once the card is blocked.
            findViewById<Button>(R.id.dialog_continue_button).setOnClickListener{ blockCard() }
            findViewById<ImageView>(R.id.dialog_close_button).setOnClickListener{requireActivity().finish()}
        }
    }

    private fun showBlockedState() {
        viewModel.cancel()
        requireView().apply {
            findViewById<LinearLayout>(R.id.block_successfull_container).visibility = View.VISIBLE

            // A new view is built on each Success; removeAllViews below keeps animations from
            // stacking up when the state is delivered again.
            animationView = LottieAnimationView(this@BlockCardFragment.context)
            animationView?.let { animation ->
                animation.setAnimation(R.raw.feedback_debitcard_blocked)
                findViewById<LinearLayout>(R.id.block_lottie_container).removeAllViews()
                findViewById<LinearLayout>(R.id.block_lottie_container).addView(animation)
                animation.playAnimation()
            }

            // Shows the button again, because showLoading hid it while the block request was
            // running.
            findViewById<Button>(R.id.dialog_continue_button).visibility = View.VISIBLE
            findViewById<TextView>(R.id.dialog_title_success).text = getString(R.string.profile_dialog_blocktitlesuccess)
            findViewById<TextView>(R.id.dialog_body_success).text = getString(R.string.profile_dialog_blockbodysuccess)
            findViewById<Button>(R.id.dialog_button_reissue).text = getString(R.string.profile_dialog_button_reissue)
            findViewById<Button>(R.id.dialog_continue_button).text = getString(R.string.profile_dialog_button_close)
            findViewById<LinearLayout>(R.id.block_container).visibility = View.GONE
            // On the blocked screen, the continue button and the close icon both return the card
            // instead of just finishing.
            findViewById<Button>(R.id.dialog_continue_button).setOnClickListener { finishWithCard() }
            findViewById<ImageView>(R.id.dialog_close_button).setOnClickListener { finishWithCard() }
            findViewById<Button>(R.id.dialog_button_reissue).setOnClickListener {
                // The result is set and the activity finishes before the reissue flow starts; the
                // flow intent wraps the debit-card reissue intent for the current card, and
                // nothing starts if debitCard is null.
                finishWithCard()
                viewModel.load()
                viewModel.debitCard?.let { card ->
                    startActivityForResult(SettingsReissueFlowActivity.createIntent(application(),
                            SettingsReissueDebitCardActivity.createIntent(application(), card)),
                            SettingsReissueFlowActivity.getRequestCode())
                }
            }
            // Clears the loading indicator that showLoading put on the state view.
            findViewById<ContentStateView>(R.id.settings_blockcard_state_blockstate).reset()
        }
    }

    private fun blockCard() {
        viewModel.confirm()
    }

    override fun onResumed() {
        viewModel.refresh()
    }

    fun finishWithCard() {
        // The card goes into the activity's own launch intent, which is then returned as the
        // result intent.
        requireActivity().intent.putExtra("DEBIT_CARD", viewModel.debitCard)
        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
        requireActivity().finish()
    }

    /**
     * Observe state of the view
     */
    private fun observeState() {
        // Every Success, whatever its payload, leads to the blocked screen; the fragment itself is
        // the lifecycle owner.
        viewModel.getResultLiveData().observe(this, Observer { state ->
            when (state) {
                is Resource.Success<*> -> showBlockedState()
                is Resource.Loading -> showLoading()
                is Resource.Error -> with(ErrorData(requireActivity(), state.exception)) {
                    showError(title, message)
                }
            }
        })
    }

    /**
     * Show the loading screen
     */
    private fun showLoading() {
        requireView().apply {
            // Hidden so the block cannot be confirmed again while a request is running.
            findViewById<Button>(R.id.dialog_continue_button).visibility = View.GONE
            findViewById<ContentStateView>(R.id.settings_blockcard_state_blockstate).apply {
                showLoading(getString(R.string.profile_label_blockloading), ContextCompat.getColor(requireContext(), R.color.white))
            }
        }
    }

    /**
     * Show the error screen
     */
    private fun showError(title: String?, message: String?) {
        requireView().findViewById<ContentStateView>(R.id.settings_blockcard_state_blockstate).apply {
            // The drawable is named through the fully qualified payments R class.
            showError(title, message,null,
                    com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage, null)
        }
    }
}
