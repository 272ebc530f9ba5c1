/*
 * Gets the existing web content scope by its fixed id, or creates it with the activity type
 * qualifier the module's bindings need.
 */
package util.webcontentdi

import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

fun getModuleScope(koinComponent: RelevantWebContentActivity): Scope =
    koinComponent.getKoin().getOrCreateScope(
        "RELEVANT_WEB_CONTENT",
        TypeQualifier(RelevantWebContentActivity::class)
    )
