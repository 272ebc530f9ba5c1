/*
 * Removes categories not flagged isProductCategoryShown; a null list stays null.
 */
package com.calrinor.nl.mobile.payments.modules.digitalshop.categories

class CategoryFilter{

    /** Filter shown categories */
    fun filterShownCategories(categories: List<DigitalShopCategoryItemData>?): List<DigitalShopCategoryItemData>? {
        return categories?.filterTo(ArrayList()) { it.isProductCategoryShown }
    }
}
