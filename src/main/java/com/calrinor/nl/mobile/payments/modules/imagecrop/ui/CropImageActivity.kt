package com.calrinor.nl.mobile.payments.modules.imagecrop.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.imagecrop.data.ImageData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

/**
 * Activity that gets a picture as input from the app in order to display a cropping screen
 * for the user to edit the picture they've taken, if necessary.
 */
class CropImageActivity : SimpleSupportFragmentSaldoActivity() {
    /**
     * The received bundle is passed straight through as the fragment arguments.
     */
    override fun getFragment(args: Bundle): CropImageFragment = CropImageFragment.newInstance(args)

    companion object {
        private const val EXTRA_BUNDLE = "extra_bundle"

        /**
         * Retrieves the intent needed to kick off the activity
         *
         * @param context The context from which to retrieve the package and class name
         * @param imageData The parameters used to start the activity
         * @return The intent to use to kick off the activity
         */
        @JvmStatic
        fun getStartIntent(
            context: Context,
            imageData: ImageData
        ): Intent {
            val intent = Intent(context, CropImageActivity::class.java)
            // The image data is wrapped in the fragment argument bundle, which is then nested in
            // the intent under EXTRA_BUNDLE.
            intent.putExtra(EXTRA_BUNDLE, CropImageFragment.createArguments(imageData))

            return intent
        }
    }
}
