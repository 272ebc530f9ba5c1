/*
 * Shows an image in a cropping view and sends user actions to a view model, which drives the
 * screen through observed states. After the view is created, the arguments go to the view model
 * and observation starts. An initialize state renders the bitmap and buttons. A post-crop state
 * returns the processed bitmap through the router, and an idle state closes the screen. The
 * arguments carry ImageData under a fixed key: createArguments builds that bundle and newInstance
 * attaches it.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageData
import com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview.CropImageView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.crop.api.CropViewModel
import util.crop.state.CropEvent
import util.crop.state.CropImageUiModel
import util.crop.state.CropState

class CropImageFragment : BaseFragment(), View.OnClickListener {

    /**
     * Koin creates this lazily on first access, with this fragment as its parameter.
     */
    private val viewModel: CropViewModel by inject { parametersOf(this) }
    private val router: CropImageRouter by inject { parametersOf(activity) }

    protected override fun getLayoutId(): Int = R.layout.crop_image_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        // The arguments bundle, which may be null, is sent as it is so the view model can set up
        // the initial state.
        viewModel.handleEvent(CropEvent.ViewEvent.OnViewCreated(arguments))
        observeState()
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.cropButton) {
            // The cropped bitmap is read from the crop view when the button is clicked. It may be
            // null, and the view model receives it either way.
            val bitmap: Bitmap? = requireView().findViewById<CropImageView>(R.id.cropImageView).croppedBitmap
            viewModel.handleEvent(CropEvent.UserAction.OnCropClick(bitmap))
        }
    }

    private fun observeState() {
        // Any state other than the three checked below is ignored.
        viewModel.state.observe(this, Observer { state ->
            if (state is CropState.PostCropState) {
                router.navigate(CropImageRouter.CropImageRoute.BackWithResult(state.processedBitmap))
            } else if (state is CropState.IdleState) {
                router.navigate(CropImageRouter.CropImageRoute.CancelRoute)
            } else if (state is CropState.InitializeState) {
                render(state.uiModel)
            }
        })
    }

    private fun render(uiModel: CropImageUiModel) {
        // Set the bitmap to view
        uiModel.initBitmap?.let { requireView().findViewById<CropImageView>(R.id.cropImageView).setBitmap(it) }
        // Set crop button
        requireView().findViewById<TextView>(R.id.cropButton).setOnClickListener(this)
        // Set cancel button

        val headerBar = requireView().findViewById<HeaderBarDetailedComponent>(R.id.headerBar)
        // The header bar's default callbacks turn into a cancel event, so closing the screen goes
        // through the view model's idle state rather than straight to the router.
        headerBar.setDefaultCallbacks {
            viewModel.handleEvent(CropEvent.UserAction.OnCancelClick)
        }
        headerBar.setTitle(getString(uiModel.titleResId))
    }

    companion object {
        private const val PARAM_EXTRA_IMAGE_DATA = "PARAM_EXTRA_IMAGE_DATA"

        /**
         * The key is private to this class, so callers outside it build fragment arguments through
         * this method.
         */
        fun createArguments(imageData: ImageData): Bundle {
            val arguments = Bundle()
            arguments.putParcelable(PARAM_EXTRA_IMAGE_DATA, imageData)

            return arguments
        }

        fun newInstance(arguments: Bundle?): CropImageFragment {
            val fragment = CropImageFragment()
            fragment.arguments = arguments

            return fragment
        }
    }
}
