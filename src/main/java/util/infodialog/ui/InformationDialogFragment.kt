/*
 * Shows a dialog with a title, a body, an optional primary button and an icon view, and reports
 * taps and the back key to a listener. Data comes in through newInstance or
 * updateInformationDialogData and is wrapped in a view model. The views are filled once in
 * onViewCreated. The data is saved in onSaveInstanceState so it survives recreation. setListener
 * must be called before the user can interact, because every handler reads the lateinit listener.
 */
package util.infodialog.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.databinding.InformationDialogComponentBinding
import util.infodialog.model.InformationDialogComponentData
import util.infodialog.viewmodel.InformationDialogViewModel
import util.infodialog.viewmodel.InformationDialogViewModelImpl

class InformationDialogFragment : DialogFragment() {
    /**
     * The binding is inflated lazily from the activity's inflater without a parent, and
     * onCreateView hands back its root.
     */
    private val binding: InformationDialogComponentBinding by viewBinding {
        InformationDialogComponentBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    /**
     * If this is read before setListener runs, the lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var informationDialogListener: InformationDialogListener

    /**
     * This starts empty and is replaced by newInstance, updateInformationDialogData or the saved
     * state in onCreate.
     */
    private var informationDialogData = InformationDialogComponentData()

    private lateinit var viewModel: InformationDialogViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved data wins; a missing entry falls back to empty data, whose
        // null button text hides the primary button.
        if (savedInstanceState != null) {
            val data = savedInstanceState.getParcelable<InformationDialogComponentData>(DATA_KEY)
            informationDialogData = data ?: InformationDialogComponentData()

        }
        // The view model is built after restoration so it reads the restored data, not the empty
        // default.
        viewModel = InformationDialogViewModelImpl(informationDialogData)
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            // The dialog is 90% of the screen width; for example, 1080 px gives 972 px.
            val width = (resources.displayMetrics.widthPixels * 0.90).toInt()
            window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            // The back key is consumed by returning true, so the handler dismisses the dialog
            // itself and then notifies the listener; other keys fall through.
            setOnKeyListener { dialogInterface, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface?.dismiss()
                    informationDialogListener.onBackPressed()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): RelativeLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            informationDialogTitle.text = viewModel.dialogTitle
            informationDialogBody.text = viewModel.dialogBody
            informationDialogContinueButton.text = viewModel.confirmButtonText
            // The icon goes in the end (right) slot; a value of 0 places no drawable.
            informationDialogContinueButton.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                viewModel.confirmationButtonIcon,
                0
            )

            // The container is hidden only when the button text is null.
            if (viewModel.hasPrimaryButton()) {
                primaryButtonContainer.visibility = View.VISIBLE
            } else {
                primaryButtonContainer.visibility = View.GONE
            }

            iconView.setOnClickListener {
                dialog?.dismiss()
                informationDialogListener.onSecondaryButtonClicked()
            }

            primaryButtonContainer.setOnClickListener {
                dialog?.dismiss()
                informationDialogListener.onPrimaryButtonClicked()
            }
        }
    }

    fun setListener(informationDialogListener: InformationDialogListener) {
        this.informationDialogListener = informationDialogListener
    }

    /**
     * Views are filled only in onViewCreated, so calling this after the view exists changes the
     * saved data but not what is displayed.
     */
    fun updateInformationDialogData(data: InformationDialogComponentData) {
        informationDialogData = data
        viewModel = InformationDialogViewModelImpl(data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current data is stored under DATA_KEY and read back in onCreate.
        outState.putParcelable(DATA_KEY, informationDialogData)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val DATA_KEY = "DATA"

        /**
         * The data is set on the field rather than in fragment arguments, and onSaveInstanceState
         * carries it across recreation.
         */
        fun newInstance(data: InformationDialogComponentData): InformationDialogFragment {
            val dailog = InformationDialogFragment()
            dailog.informationDialogData = data
            return dailog
        }
    }

    interface InformationDialogListener {
        /** Called when the primary button container is clicked. */
        fun onPrimaryButtonClicked()

        /** Called when the icon view is clicked. */
        fun onSecondaryButtonClicked()

        /** Called when the back key dismisses the dialog. */
        fun onBackPressed()
    }
}
