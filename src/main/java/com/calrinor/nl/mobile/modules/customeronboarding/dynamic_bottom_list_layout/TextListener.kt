/*
 * Builds a DynamicContentListener that passes only submitted text to block and ignores clear and
 * change events.
 */
package com.calrinor.nl.mobile.modules.customeronboarding.dynamic_bottom_list_layout

inline fun TextListener(crossinline block: (text: String) -> Unit) = object :
    DynamicContentListener {
    override fun onTextSubmitted(text: String) = block(text)
    override fun onClear(text: String) {}
    override fun onTextChanged(text: String) {}
}
