package com.calrinor.nl.mobile.precious.headerbar.view

/**
 * Callbacks for HeaderBarDetailedComponent's left and right buttons, fired on click.
 */
interface HeaderBarListener {
    /**
     * Method will be called when the Right Button is clicked
     */
    fun onRightButtonClick()

    /**
     * Method will be called when the Left Button is clicked
     */
    fun onLeftButtonClick()

}
