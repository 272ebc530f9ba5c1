/*
 * Callbacks for text input: on submit, on clear and on each change.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout

interface DynamicContentListener {
    fun onTextSubmitted(text: String)
    fun onClear(text: String)
    fun onTextChanged(text: String)
}
