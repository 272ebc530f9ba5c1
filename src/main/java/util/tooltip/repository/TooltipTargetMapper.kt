/*
 * Maps each tooltip target to a TooltipModel that holds the string resources for its body and
 * button text; ShowTooltipUseCase uses it to convert the first target still due.
 */
package util.tooltip.repository

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipModel
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget
import util.converter.Converter

class TooltipTargetMapper : Converter<TooltipTarget, TooltipModel> {
    /**
     * The parameter is nullable because of the Converter signature; checkNotNull throws
     * IllegalStateException on null and smart-casts target to non-null for the when.
     */
    override fun convert(target: TooltipTarget?): TooltipModel {
        checkNotNull(target)
        // As an expression with no else branch, this when must cover every TooltipTarget entry, so
        // adding an entry fails to compile until it gets a branch here.
        return when (target) {
            TooltipTarget.PRIFI_PROFILE_LOGIN_PAGE -> {
                TooltipModel(
                    target = target,
                    contentTextResId = R.string.login_prifi_badge_tooltip_body,
                    buttonTextResId = R.string.login_prifi_badge_tooltip_button
                )
            }
            // This target and the savings overview header share the personalized-login button
            // text, while the two prifi login targets share their own button text.
            TooltipTarget.MUTATIONS_BALANCE_GRAPH -> {
                TooltipModel(
                    target = target,
                    contentTextResId = R.string.balanceGraph_tooltip_body,
                    buttonTextResId = R.string.login_profilePicture_tooltip_button
                )
            }
            TooltipTarget.PRIFI_NEW_PERSONALIZED_LOGIN_PAGE -> {
                TooltipModel(
                    target = target,
                    contentTextResId = R.string.login_label_prifi_badge_tooltip_body,
                    buttonTextResId = R.string.login_prifi_badge_tooltip_button
                )
            }
            TooltipTarget.SAVINGS_MUTATIONS_OVERVIEW_HEADER -> {
                TooltipModel(
                    target = target,
                    contentTextResId = R.string.savingNewOverview_tooltip_body,
                    buttonTextResId = R.string.login_profilePicture_tooltip_button
                )
            }
            TooltipTarget.PERSONALIZED_LOGIN_PAGE -> {
                TooltipModel(
                    target = target,
                    contentTextResId = R.string.login_profilePicture_tooltip_body,
                    buttonTextResId = R.string.login_profilePicture_tooltip_button
                )
            }
        }
    }
}
