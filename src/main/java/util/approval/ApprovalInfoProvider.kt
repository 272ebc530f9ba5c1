/*
 * Reads the approval info content id through Translations under a fixed key, calling getString
 * again on every property access.
 */
package util.approval

import util.text2.Translations

private const val KEY_APPROVAL_INFO_CONTENT_ID = "PDR_APPROVAL_INFO_CONTENT_ID"

class ApprovalInfoProvider(private val bundleDbManager: Translations) {

    val approvalInfoContentId: String get() = bundleDbManager.getString(KEY_APPROVAL_INFO_CONTENT_ID)
}
