/*
 * Describes a sign item by looking up its type name in the injected ItemTextSource. It then
 * appends the cosigning, eDentifier and details hints, each preceded by ". ".
 */
package util.tasklist2

import android.content.res.Resources

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject

import util.text2.ItemTextSource

class SignItemDescriber(private val signItemsBundleDbManager: ItemTextSource) {

	fun describe(item:TaskListObject?, resources:Resources, showDetails: Boolean = true): String {
        val builder  = StringBuilder()

        // A null item yields an empty string, since nothing is appended outside this block.
        if(item != null){
            val itemName = signItemsBundleDbManager.getName(item.type)
            // A null name adds nothing, so the text can start with ". ". An empty name falls back
            // to the unknown-type string.
            if(itemName != null) {
                if (itemName.isEmpty()) {
                    builder.append(resources.getString(R.string.signitems_type_unknownType))
                } else {
                    builder.append(itemName)
                }
            }

            if(item.hasCosigners()) {
                builder.append(". ")
                builder.append(resources.getString(R.string.tasklist_hint_needsCosigning))
            }
            if(item.needsEdentifier) {
                builder.append(". ")
                builder.append(resources.getString(R.string.tasklist_hint_needsEdentifier))
            }
            if (showDetails) {
                builder.append(". ")
                builder.append(resources.getString(R.string.tasklist_hint_doubleTap_for_details))
            }
        }
        return builder.toString()
    }
}
