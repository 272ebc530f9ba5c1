// Stand-in for the MiSnap facial capture SDK's workflow activity (not served): it hosts the
// in-tree FacialCaptureFragment full screen.
package com.lanlazo.facialcapture.workflow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class FacialCaptureWorkflowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            FragmentLoader.showScreen(android.R.id.content, supportFragmentManager, FacialCaptureFragment())
        }
    }
}
