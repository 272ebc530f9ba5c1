package com.calrinor.nl.mobile.payments.feature.consentsign

import com.calrinor.nl.mobile.payments.R

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * This class is the container for the consent sign flow.
 */
class ConsentSignActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here; no screen of the flow is chosen in this activity.
        setContentView(R.layout.activity_consent_sign)
    }
}
