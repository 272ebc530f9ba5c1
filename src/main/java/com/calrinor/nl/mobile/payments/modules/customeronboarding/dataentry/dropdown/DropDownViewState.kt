package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.dropdown

/**
 * Drop down view state; all texts are string resource names
 */
class DropDownViewState {
    // Title
    var title = ""
    // Header Title
    var header = ""
    // Placeholder shown in the selected item field until the user selects an item.
    var selectedItem = ""
    // Continue button label after user selects an item.
    var continueLabel = ""
    // Selectable items
    val items = mutableListOf<String>()
}
