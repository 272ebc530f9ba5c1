/*
 * Shows one account contract for editing: the contract id travels through the fragment arguments
 * into a Koin-created view model, whose state LiveData drives a content-state layout between
 * error, loading and success views. On success the inflated layout gets an icon, the resolved
 * account name and the product name as placeholder text, and a remote logo, when present, is
 * fetched with Coil. Once that logo arrives, the camera badge is re-anchored onto it and the
 * logo's corners are rounded. Callers build the Bundle with createArguments and pass it to
 * newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import coil.request.ImageRequest
import coil.target.Target
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.AccountContractState
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.SettingsEditAccountUiModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAccountContractViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import util.binding4.NewSettingsEditAccountBinding
import coil.Coil
import org.koin.core.parameter.parametersOf
import com.google.android.material.shape.ShapeAppearanceModel
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SettingsEditAccountFragment2 : Fragment() {

    companion object FACTORY {
        fun newInstance(payload: Bundle) = SettingsEditAccountFragment2()
            .apply {
                arguments = payload
            }

        /**
         * The key written here is the same one the view model factory reads, so both strings must
         * change together.
         */
        fun createArguments(contractId: String) = Bundle().apply {
            putString("extra_param_contract_id", contractId)
        }
    }

    /**
     * Inflates from the activity's inflater wrapped in the day/night theme, not from the inflater
     * handed to onCreateView, so the layout always gets that theme.
     */
    private val binding: NewSettingsEditAccountBinding by viewBinding {
        NewSettingsEditAccountBinding.inflate(
            LayoutInflater.from(requireActivity())
                .usingEmeraldDayNightTheme()
        )
    }

    /**
     * Created on first access, which happens in onViewCreated on the main thread, so no
     * synchronisation is used. requireArguments throws if newInstance was bypassed, and a missing
     * key passes a null contract id.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            SettingsAccountContractViewModel::class,
            null,
            { parametersOf(requireArguments().getString("extra_param_contract_id")) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return createContentView(inflater, container, savedInstanceState)
    }

    /**
     * All three parameters are ignored; the view comes entirely from the binding delegate.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout {

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // handlers below never touch a torn-down binding.
        viewModel.state.observe(viewLifecycleOwner, Observer { newState ->
            when (newState) {
                is AccountContractState.NoContract -> showErrorState()
                is AccountContractState.Loading -> showLoadingState()
                is AccountContractState.Overview -> showContent(newState.result)
            }
        })
        viewModel.trackScreenView()
    }

    private fun showErrorState() {
        binding.contentStateLayout.showState(ContentState.Error())
    }

    private fun showLoadingState() {
        binding.contentStateLayout.showState(ContentState.Loading())
    }

    /**
     * The success layout must be shown before the findViewById calls, since those views only exist
     * inside it. Every Overview emission rewrites the edit text, replacing whatever is typed
     * there.
     */
    private fun showContent(content: SettingsEditAccountUiModel) {
        val contentStateLayout = binding.contentStateLayout
        contentStateLayout.showState(
            ContentState.SuccessWithLayoutId(R.layout.new_settings_edit_account_success)
        )

        contentStateLayout.findViewById<ShapeableImageView>(R.id.settings_edit_account_icon)
            .let { icon -> loadAccountIcon(icon, content) }
        contentStateLayout.findViewById<TextInputEditText>(R.id.settings_edit_account_edit_text)
            .setText(content.name.resolveText())
        contentStateLayout
            .findViewById<TextInputLayout>(R.id.settings_edit_account_edit_text_layout)
            .setPlaceholderText(content.contract.productName)
    }

    /**
     * The bundled resource icon is set first and stays in place whenever there is no logo URL or
     * the download fails, because onError does nothing.
     */
    private fun loadAccountIcon(
        imageView: ShapeableImageView,
        content: SettingsEditAccountUiModel,
    ) {
        imageView.setImageResource(content.iconResId)
        content.contract.logoUrl?.let { imageUrl ->
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(imageUrl)
                    .target(imageView)
                    .target(object : Target {

                        override fun onSuccess(result: Drawable) {
                            // Move the camera badge onto the loaded logo and round the logo's corners
                            ConstraintSet().run {
                                val changeImageButton = binding.contentStateLayout
                                    .findViewById<ConstraintLayout>(R.id.settings_edit_account_change_img_btn)
                                // Copies the badge container's current constraints so only the
                                // camera icon's anchors change when the set is applied back.
                                clone(changeImageButton)
                                val offsetPx = imageView.resources.getDimensionPixelSize(R.dimen.space_9)
                                // Pins the badge's top to the logo's top, offset by space_9 plus
                                // space_1 pixels; the start edge below uses space_9 plus space_2.
                                connect(
                                    R.id.settings_edit_account_camera_icon,
                                    ConstraintSet.TOP,
                                    R.id.settings_edit_account_icon,
                                    ConstraintSet.TOP,
                                    offsetPx +
                                        imageView.resources.getDimensionPixelSize(R.dimen.space_1)
                                )
                                connect(
                                    R.id.settings_edit_account_camera_icon,
                                    ConstraintSet.START,
                                    R.id.settings_edit_account_icon,
                                    ConstraintSet.START,
                                    offsetPx +
                                        imageView.resources.getDimensionPixelSize(R.dimen.space_2)
                                )
                                // Dropping the bottom anchor leaves the top constraint alone to
                                // set the vertical position instead of centring between two
                                // anchors.
                                clear(R.id.settings_edit_account_camera_icon, ConstraintSet.BOTTOM)
                                applyTo(changeImageButton)
                            }
                            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                                .setAllCornerSizes(imageView.resources.getDimension(R.dimen.core_logo_corners_radius))
                                .build()
                            imageView.setImageDrawable(result)
                        }

                        override fun onError(error: Drawable?) {}

                        override fun onStart(placeholder: Drawable?) {}
                    })
                    .build()
            )
        }
    }

    /**
     * Only plain text and string-resource variants are resolved; any other UiText yields an empty
     * string, and requireContext throws if the fragment is detached.
     */
    private fun UiText.resolveText(): String {
        return when (this) {
            is UiText.PlainText -> text.toString()
            is UiText.StringResourceText -> requireContext().resources.getString(this.stringResId)
            else -> ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
