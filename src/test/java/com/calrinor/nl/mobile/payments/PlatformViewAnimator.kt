package com.calrinor.nl.mobile.payments

import android.widget.ViewAnimator
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Lets the platform's ViewAnimator run its own code in every test (named in robolectric.properties). Robolectric's own
 * shadow keeps the displayed child in a field of its own, while TextSwitcher.setText writes to ViewSwitcher.getNextView,
 * which reads the platform's field: the text always went into the second child while the shadow showed each in turn.
 */
@Implements(ViewAnimator::class)
class PlatformViewAnimator : ShadowViewGroup()
