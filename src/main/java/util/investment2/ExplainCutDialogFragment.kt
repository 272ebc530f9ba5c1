/*
 * A confirmation popup that explains the cut, built on ResultFragment with a fixed icon, title,
 * message and two buttons. Each button reports one choice to a ContractActionViewModel and then
 * dismisses the popup. The view model is created from the parent fragment's "CONTRACT_BUNDLE"
 * argument, so the popup must be shown through a child fragment manager of a fragment whose
 * arguments hold that key.
 */
package util.investment2

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import kotlin.LazyThreadSafetyMode
import org.koin.core.parameter.parametersOf
import util.state2.ImageSpec
import util.sheet.ResultFragment
import util.theme.setImage
import util.extensions.setVisibleOrGone
import util.selfdirectedoverview.ContractActionViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ExplainCutDialogFragment: ResultFragment() {
  companion object {

    fun show(fragmentManager: FragmentManager) {
      ExplainCutDialogFragment().show(fragmentManager, null)
    }
  }

  /**
   * Built on first access, which is the first button click, not at creation. requireParentFragment
   * and requireArguments throw IllegalStateException when there is no parent fragment or it has no
   * arguments.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(ContractActionViewModel::class, null) {
      parametersOf(
        requireParentFragment().requireArguments().getParcelable<Parcelable>("CONTRACT_BUNDLE")
      )
    }
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    closeButton.setVisibleOrGone()
    triggerFadeIn(false)
    lottieView?.setImage(ImageSpec.DrawableResource(R.drawable.ic_investments_icon_product))
    titleView.setText(R.string.investments_popup_explainingthecut_view_header)
    messageView.setText(R.string.investments_popup_explainingthecut_view_header_message)

    primaryButton.setText(R.string.investments_popup_explainingthecut_view_header_action)
    // The primary button, labelled with the "action" string, reports onCancel, while the secondary
    // button reports onConfirm.
    primaryButton.setOnClickListener {
      viewModel.onCancel()
      dismiss()
    }

    secondaryButton.setText(R.string.investments_popup_explainingthecut_view_header_action_secundary)
    secondaryButton.setOnClickListener {
      viewModel.onConfirm()
      dismiss()
    }

    super.onViewCreated(view, savedInstanceState)
  }
}
