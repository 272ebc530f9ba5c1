/*
 * Builds an AlertDialog from an AlertDialogConfig. create sets the config on a new instance,
 * onSaveInstanceState stores it under "CONFIG", and onCreate reads it back when the fragment is
 * recreated. This way onCreateDialog finds the lateinit config set both for instances made by
 * create and for restored ones.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class AlertDialogFragment : DialogFragment() {
    companion object {
        fun create(alertDialogConfig: AlertDialogConfig) =
            AlertDialogFragment().apply { setConfig(alertDialogConfig) }
    }

    private lateinit var alertDialogConfig: AlertDialogConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment has saved state; a fresh one keeps the config from create.
        savedInstanceState?.let {
            restoreConfig(it)
        }
    }

    /**
     * Each button's lambda is wrapped in ButtonClickAdapter to serve as the dialog's click
     * listener.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(alertDialogConfig.title)
            .setMessage(alertDialogConfig.message)
            .setPositiveButton(
                alertDialogConfig.positiveButton,
                ButtonClickAdapter(alertDialogConfig.positiveButtonListener),
            )
            .setNegativeButton(
                alertDialogConfig.negativeButton,
                ButtonClickAdapter(alertDialogConfig.negativeButtonListener),
            )
            .create()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("CONFIG", alertDialogConfig)
    }

    private fun restoreConfig(savedInstanceState: Bundle) {
        alertDialogConfig = savedInstanceState.getSerializable("CONFIG") as AlertDialogConfig
    }

    private fun setConfig(config: AlertDialogConfig) {
        this.alertDialogConfig = config
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
