/*
 * Two-value state, OPEN or CLOSE, for a floating reveal button.
 */
package com.calrinor.nl.mobile.precious.floatingrevealbutton.view

enum class FloatingButonState {
    OPEN, CLOSE
}
