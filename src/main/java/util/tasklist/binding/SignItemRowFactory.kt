package util.tasklist.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.ui.component.SignItemBaseRow
import com.calrinor.nl.mobile.payments.shared.models.SignItemCategory
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.signing8.SignItemCategoryMapper

class SignItemRowFactory(
    private val signItemGroupNameTransformer: SignItemCategoryMapper
) {
    fun createRow(group: ViewGroup?, taskObject: TaskListObject?): SignItemBaseRow? {
        // Only the GENERIC category produces a row; every other category returns null.
        return when (signItemGroupNameTransformer.convert(taskObject?.type)) {
            SignItemCategory.GENERIC -> {
                // attachToRoot is false, so the row comes back unattached. The cast requires the
                // layout root to be a SignItemBaseRow, and a null group fails because inflation needs
                // its context.
                val itemView = LayoutInflater.from(group?.context).inflate(R.layout.task_list_generic_layout, group, false)
                (itemView as SignItemBaseRow).apply { setContentData(taskObject) }
            }
            else -> null
        }
    }
}
