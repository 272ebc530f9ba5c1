/*
 * Shows a maintenance or disturbance notice on the login screen, driven by the sdmUiModel
 * property. Assigning a new model fills in the texts and color, then picks one of two layouts: an
 * expanded one with title, details and close button, or a collapsed one showing only a header-bar
 * button. Assigning null hides the view. The close and header buttons switch between the two
 * layouts and report through onClose and onOpen, and each button is wired only while it is
 * visible. The layout transition set up in init animates the size changes between the two states.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.sdm

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import util.binding4.LoginSdmViewBinding
import util.extensions.show
import util.extensions.hide
import util.theme.enableLayoutTransitions

/**
 * View to inform users about maintenance or disturbances.
 * Touch events on the colored background are consumed.
 */
class LoginSdmView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The setter compares by equals, so assigning an equal model does nothing. For example, after
     * the user collapses the notice with the close button, setting the same model again leaves it
     * collapsed. Null hides the view but keeps the texts already bound.
     */
    var sdmUiModel: SdmUiModel? = null
        set(value) {
            if (value != field) {
                field = value
                if (value != null) {
                    bindModel(value)
                } else hideView()
            }
        }

    var onClose: ((SdmUiModel?) -> Unit)? = null
    var onOpen: ((SdmUiModel?) -> Unit)? = null

    private val viewBinding = LoginSdmViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The spacer height becomes the space_1 dimension in pixels, truncated to Int, plus this value
     * truncated by toInt. For example, 8.7 adds 8 pixels.
     */
    var extraMargin: Number = 0
        set(value) {
            field = value
            applyExtraMargin(value.toInt())
        }

    init {
        setupLayoutTransition()
        blockTouches()
    }

    private fun setupLayoutTransition() {
        with(viewBinding.loginSdmContainer) {
            enableLayoutTransitions(true)
            // CHANGING is off in a default LayoutTransition. Enabling it also animates children
            // resizing when the layouts switch.
            layoutTransition = LayoutTransition().apply {
                enableTransitionType(LayoutTransition.CHANGING)
            }
        }
    }

    private fun blockTouches() {
        // The listener returns true, so it consumes every touch and gestures on the colored area
        // don't reach views underneath.
        viewBinding.loginSdmColorBackground.setOnTouchListener(NoOpTouchListener)
    }

    private fun hideView() {
        hide()
    }

    private fun applyExtraMargin(margin: Int) {
        val params = viewBinding.loginSdmDynamicMargin.layoutParams
        params.height = resources.getDimension(R.dimen.space_1).toInt() + margin
        viewBinding.loginSdmDynamicMargin.layoutParams = params
    }

    private fun bindModel(sdmUiModel: SdmUiModel) {
        setTitle(sdmUiModel.header)
        setDescription(sdmUiModel.details)
        setBackgroundColor(sdmUiModel.type)

        // DISTURBANCE starts expanded and MAINTENANCE starts collapsed to the header bar. Either
        // state can then be toggled by the user with the two buttons.
        when (sdmUiModel.type) {
            SdmUiModel.Type.DISTURBANCE -> {
                showDisturbanceLayout()
            }
            SdmUiModel.Type.MAINTENANCE -> {
                showMaintenanceLayout()
            }
        }

        show()
    }

    private fun setTitle(text: String?) {
        viewBinding.loginSdmTitle.text = text
        // The header-bar button repeats the title text, so the collapsed state still shows the
        // header.
        viewBinding.loginSdmHeaderBarButton.text = text
    }

    private fun setDescription(text: String) {
        // A blank or whitespace-only details string is replaced by the login_label_messages
        // resource.
        viewBinding.loginSdmDetails.text = text.takeUnless { it.isBlank() } ?: resources.getString(R.string.login_label_messages)
    }

    private fun setBackgroundColor(type: SdmUiModel.Type) {
        resources.getColor(when (type) {
            SdmUiModel.Type.DISTURBANCE -> R.color.negative_400
            SdmUiModel.Type.MAINTENANCE -> R.color.info_400
        }).also {
            viewBinding.loginSdmColorBackground.setBackgroundColor(it)
            viewBinding.loginSdmHeaderBarButton.setTextColor(it)
        }
    }

    private fun bindCloseButton() {
        viewBinding.loginSdmCloseButton.setOnClickListener {
            // Collapsing happens first, so onClose runs with the view already in the header-bar
            // state.
            showMaintenanceLayout()
            onClose?.invoke(sdmUiModel)
        }
        viewBinding.loginSdmCloseButton.isEnabled = true
    }

    private fun unbindCloseButton() {
        viewBinding.loginSdmCloseButton.setOnClickListener(null)
        viewBinding.loginSdmCloseButton.isEnabled = false
    }

    private fun bindHeaderButton() {
        viewBinding.loginSdmHeaderBarButton.setOnClickListener(NoOpClickListener)
        viewBinding.loginSdmHeaderBarButton.setOnClickListener {
            showDisturbanceLayout()
            onOpen?.invoke(sdmUiModel)
        }
        viewBinding.loginSdmHeaderBarButton.isEnabled = true
    }

    private fun unbindHeaderButton() {
        viewBinding.loginSdmHeaderBarButton.setOnClickListener(null)
        viewBinding.loginSdmHeaderBarButton.isEnabled = false
    }

    private fun showDisturbanceLayout() {
        unbindHeaderButton()
        bindCloseButton()

        viewBinding.loginSdmCloseButton.visibility = View.VISIBLE
        viewBinding.loginSdmDetails.visibility = View.VISIBLE
        viewBinding.loginSdmTitle.visibility = View.VISIBLE
        viewBinding.loginSdmHeaderBarButton.visibility = View.GONE
        viewBinding.loginSdmColorBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // 0 is ConstraintLayout's parent id, so in the expanded state the background stretches
            // over the whole view.
            startToStart = 0
            endToEnd = 0
            topToTop = 0
            bottomToBottom = 0
        }
    }

    private fun showMaintenanceLayout() {
        unbindCloseButton()
        bindHeaderButton()

        viewBinding.loginSdmCloseButton.visibility = View.GONE
        viewBinding.loginSdmDetails.visibility = View.GONE
        viewBinding.loginSdmTitle.visibility = View.GONE
        viewBinding.loginSdmHeaderBarButton.visibility = View.VISIBLE
        viewBinding.loginSdmColorBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // In the collapsed state the background is pinned to the edges of the title view,
            // which is GONE here, rather than to the parent.
            topToTop = viewBinding.loginSdmTitle.id
            bottomToBottom = viewBinding.loginSdmTitle.id
            startToStart = viewBinding.loginSdmTitle.id
            endToEnd = viewBinding.loginSdmTitle.id
        }
    }

    private object NoOpTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            return true
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }
}
