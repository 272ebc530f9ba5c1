/*
 * Models the help overview screen as loading, failed or success. A success holds the top-five and
 * category sections, each of them either a list of items or a separate empty marker, plus the chat
 * badge, the active chat button visibility and the quick actions.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.HelpQuickAction
import util.badge.ChatBadge

/**
 * Screen states: Loading, Failed, or Success with a result for each section.
 */
sealed class HelpOverviewState {
    object Loading : HelpOverviewState()

    data class Success (
        val top5Section: Top5Section,
        val categoriesSection: CategoriesSection,
        val chatButtonBadge: ChatBadge,
        val isActiveChatButtonVisible: Boolean,
        val quickActions: List<HelpQuickAction>
    ) : HelpOverviewState() {
        /**
         * Top5Empty is a separate case from Top5Items, so code that matches on this type must
         * handle both cases.
         */
        sealed class Top5Section {
            data class Top5Items(
                val items: List<InstantAnswerUi>
            ) : Top5Section()

            object Top5Empty : Top5Section()
        }

        /**
         * The category list holds general pathfinder items, while the top-five list only holds
         * instant answers.
         */
        sealed class CategoriesSection {
            data class CategoryList(
                val items: List<PathfinderUiItem>
            ) : CategoriesSection()

            object CategoriesEmpty : CategoriesSection()
        }
    }

    object Failed : HelpOverviewState()
}
