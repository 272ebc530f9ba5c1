/*
 * A base fragment for changing a logo: a bottom sheet offers camera, gallery, cancel and delete.
 * Clicks become process events for the logo view model. Its observed state shows or dismisses the
 * sheet, delivers a bitmap, or opens a confirmation dialog. Routes from the crop router are
 * launched for a result, and onActivityResult turns those results into further crop routes or
 * bitmap data. The chosen bitmap is stored in logoBitmap, after which subclasses are told through
 * onFiltersSet.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageSource
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AbstractAnimatedDismissFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.logo.LogoViewModel
import util.inject.ViewId
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launchForResult
import util.imagecrop.CropImageRouter
import util.imagecrop.CropRoute
import util.process.ProcessEvent
import util.process.PictureEvent
import util.scroll.ImageCallback
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.snackbar.SnackbarHelper
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Subclasses decide through isEditable whether the logo can be changed, and react to a new bitmap
 * in onFiltersSet.
 */
abstract class LogoEditFragment :
    AbstractAnimatedDismissFragment(),
    ButtonDialogFragment.DialogCallback,
    ImageCallback {

    /** region "Views" */

    @ViewId(id = R.id.details_logo)
    protected lateinit var logoView: LogoView

    /**
     * Receives clicks only when isEditable returns true, and then opens the picking process.
     */
    @ViewId(id = R.id.details_update_logo)
    protected lateinit var logoViewContainer: View

    @ViewId(id = R.id.details_logo_edit_icon)
    protected lateinit var logoEditIcon: View

    /**
     * Assigned in createBottomSheet during onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSheet: BottomSheetDialog

    /** region "Data" */

    protected var logoBitmap: Bitmap? = null
        /**
         * Written only in onImageReady; a confirmed delete sets it to null.
         */
        private set

    /** region "ViewModels" */

    // Resolved lazily for this fragment, with an empty parameter list
    private val logoViewModel: LogoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // First touched in observeViewModels, so it is created during onViewCreated.
        getViewModel(LogoViewModel::class, null) { org.koin.core.parameter.parametersOf() }
    }

    // Resolved lazily with the hosting activity as parameter
    private val imageViewModel: CropImageRouter by lazy(LazyThreadSafetyMode.NONE) {
        // The activity is read at first access, which happens in observeViewModels while the
        // fragment is attached.
        get<CropImageRouter>() { org.koin.core.parameter.parametersOf(activity) }
    }

    /**
     * Called after logoBitmap has been replaced, so implementations see the new value, including
     * null.
     */
    protected abstract fun onFiltersSet()

    protected abstract fun isEditable(): Boolean

    /**
     * With the default false, neither analytics action is tracked unless a subclass overrides
     * this.
     */
    open fun onMessageHidden(): Boolean = false

    /** region "Lifecycle" */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createBottomSheet()
        observeViewModels()
        // When not editable, no listener is attached, so nothing can open the sheet; INVISIBLE
        // keeps the icon's space in the layout.
        if (isEditable()) {
            bottomSheet.findViewById<TextView>(R.id.camera_button)?.setOnClickListener(this)
            bottomSheet.findViewById<TextView>(R.id.gallery_button)?.setOnClickListener(this)
            bottomSheet.findViewById<TextView>(R.id.cancel_button)?.setOnClickListener(this)
            bottomSheet.findViewById<TextView>(R.id.delete_button)?.setOnClickListener(this)
            logoViewContainer.setOnClickListener(this)
            logoEditIcon.visibility = View.VISIBLE
        } else {
            logoEditIcon.visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.details_update_logo -> {
                // Tracking happens before ProcessStart is sent.
                if (onMessageHidden()) {
                    trackLogoMutationSelect()
                }
                logoViewModel.onProcessEvent(ProcessEvent.ProcessStart)
            }
            R.id.camera_button -> requestCameraPermission()
            R.id.cancel_button -> logoViewModel.onProcessEvent(ProcessEvent.ProcessCancel)
            R.id.gallery_button -> imageViewModel.navigate(CropRoute.GalleryRoute)
            // logoBitmap is left unchanged here; the button only sends ProcessError to the view
            // model.
            R.id.delete_button -> logoViewModel.onProcessEvent(ProcessEvent.ProcessError)
            else -> doNothing()
        }
    }

    /**
     * ProcessCancel is sent first, then the bitmap is stored, then onFiltersSet runs, so the
     * subclass reads the new value. A null bitmap means the logo was removed.
     */
    override fun onImageReady(bitmap: Bitmap?) {
        logoViewModel.onProcessEvent(ProcessEvent.ProcessCancel)
        logoBitmap = bitmap
        onFiltersSet()
        val shouldTrackAction = onMessageHidden()
        if (shouldTrackAction) {
            trackLogoMutationSuccess()
        }
    }

    /**
     * Uses the same request code as the dialog shown from the observer, so onButtonClicked handles
     * both.
     */
    override fun onDialogResult(builder: MessageBoxBuilder) {
        builder.show(this, ASK_REPLACE_DIALOG, this)
    }

    /**
     * Only YES on the ASK_REPLACE_DIALOG dialog clears the logo through onImageReady(null); any
     * other button or request code does nothing.
     */
    override fun onButtonClicked(requestCode: Int, button: DialogButton, bundle: Bundle?) {
        when (requestCode) {
            ASK_REPLACE_DIALOG -> {
                if (button == DialogButton.YES) {
                    onImageReady(null)
                }
            }
            else -> doNothing()
        }
    }

    override fun onCancelled(requestCode: Int) = doNothing()

    /**
     * Results other than RESULT_OK are ignored. Any OK result with a request code other than 91 or
     * 92 leads to a camera crop route without a URI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Result carrying the picked image bitmap
                92 ->
                    logoViewModel.onProcessEvent(
                        ProcessEvent.ProcessData(
                            data?.getParcelableExtra("RESULT_BITMAP")
                        )
                    )

                // Result of picking an image from the gallery
                91 ->
                    imageViewModel.navigate(
                        CropRoute.ImageCropRoute(
                            ImageSource.GALLERY,
                            data?.data
                        )
                    )

                else ->
                    imageViewModel.navigate(CropRoute.ImageCropRoute(ImageSource.CAMERA))
            }
        }
    }

    /** region "Local Methods" */

    private fun createBottomSheet() {
        // A new dialog is built each time the view is created; the layout is inflated without a
        // parent.
        bottomSheet = BottomSheetDialog(requireContext())
        bottomSheet.setContentView(layoutInflater.inflate(R.layout.logo_edit_bottom_sheet, null))
    }

    private fun observeViewModels() {
        // exhaustive makes the when cover every PictureEvent subtype, so a new subtype fails to
        // compile until it is handled.
        logoViewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                is PictureEvent.PictureSelect -> bottomSheet.show()
                is PictureEvent.PictureCapture -> bottomSheet.dismiss()
                is PictureEvent.PictureUpdated -> onImageReady(it.bitmap)
                is PictureEvent.DeleteDialogConfirm ->
                    it.message.show(this, ASK_REPLACE_DIALOG, this)

                is PictureEvent.PictureCancel -> doNothing()
            }.exhaustive
        }
        // Each emitted route starts its intent with its own request code; the result comes back
        // through onActivityResult.
        imageViewModel.routes.observe(viewLifecycleOwner) { routeInfo ->
            launchForResult(requestCode = routeInfo.requestCode) { routeInfo.intent }
        }
    }

    /**
     * The host activity must implement PermissionGateway, or the cast throws ClassCastException.
     */
    private fun requestCameraPermission() {
        (requireActivity() as PermissionGateway).requestPermission(
            requireActivity(),
            PermissionCode.CAMERA,
            object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, isGranted: Boolean) {
                    // Results for other permission codes are ignored. For the camera,
                    // ProcessCancel is sent whether or not permission was granted.
                    if (code == PermissionCode.CAMERA) {
                        if (isGranted) {
                            imageViewModel.navigate(CropRoute.CameraRoute)
                        } else {
                            SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera)
                        }
                        logoViewModel.onProcessEvent(ProcessEvent.ProcessCancel)
                    }
                }
            }
        )
    }

    private fun trackLogoMutationSelect() {
        trackAction(AnalyticsActionCase.LOGO_MUTATION_BEA_SELECT)
    }

    private fun trackLogoMutationSuccess() {
        trackAction(AnalyticsActionCase.LOGO_MUTATION_BEA_SUCCESS)
    }

    companion object {
        /**
         * Request code for the confirmation dialog; its value differs from the activity result
         * codes 91 and 92.
         */
        private const val ASK_REPLACE_DIALOG = 9999
    }
}
