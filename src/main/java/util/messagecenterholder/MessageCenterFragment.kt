/*
 * Shows the bank mail feed and the task list as two child fragments that both stay attached, and
 * switches between them by tab through view visibility instead of fragment transactions. The child
 * fragment manager builds children through the injected factory, so the feed fragment gets its
 * view model providers, also when restored. Tab badges follow the inbox and task counts of a view
 * model shared across the activity, and tab changes are reported to that view model.
 */
package util.messagecenterholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterNavigator
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.holder.data.MessageCenterTab
import com.google.android.material.tabs.TabLayout
import util.binding4.MessageCenterTabHolderBinding
import util.tasklist4.TaskListOverviewFragment
import util.messagecenter.MessageCenterFragment as MessageFeedFragment

/**
 * Holds the message center's two tabs: the bank mail feed and the task list.
 */
class MessageCenterFragment(
    private val navigator: MessageCenterNavigator,
    private val childFragmentFactory: MessageCenterChildFragmentFactory,
    messageCenterViewModelProvider: MessageCenterViewModel.Factory
) : Fragment() {

    /**
     * Scoped to the activity, so the tab fragments in the same activity share this instance. The
     * factory builds it only if none exists yet and ignores the requested class.
     */
    private val viewModel: MessageCenterViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                messageCenterViewModelProvider.create() as VM
        }
    }

    private var binding: MessageCenterTabHolderBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which restores the child fragments through it.
        childFragmentManager.fragmentFactory = childFragmentFactory
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MessageCenterTabHolderBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { navigator.goBack() }

        // Children are added only on first creation. After recreation the fragment manager
        // restores them, and replacing again would swap them for new instances.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_messages, MessageFeedFragment::class.java, null)
                .replace(R.id.fragment_container_task_list, TaskListOverviewFragment::class.java, bundleOf("extra_feature_in_dashboard" to false))
                .commit()
        }

        val tabs = binding.tabContainer
        // Tabs are added in enum order with the messages tab selected. showCount finds a tab by
        // getTabAt(tab.position), so each position must equal its index in that order.
        MessageCenterTab.values().forEach { tabs.addTab(tabs.newTab(), it.position == MessageCenterTab.MESSAGES.position) }
        // Needed because the listener is added afterwards and misses the initial selection. For
        // the same reason, that selection is not reported as a tab change.
        showTab(MessageCenterTab.MESSAGES.position)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showTab(tab.position)
                viewModel.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        viewModel.inboxCount.observe(viewLifecycleOwner) { showCount(MessageCenterTab.MESSAGES, it) }
        viewModel.taskCount.observe(viewLifecycleOwner) { showCount(MessageCenterTab.TASK_LIST, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showTab(position: Int) {
        val binding = binding ?: return
        binding.messagesContainer.visibility = if (position == MessageCenterTab.MESSAGES.position) View.VISIBLE else View.GONE
        binding.taskListContainer.visibility = if (position == MessageCenterTab.TASK_LIST.position) View.VISIBLE else View.GONE
    }

    /**
     * A count of zero removes the badge; the tab's description names the count either way.
     */
    private fun showCount(tab: MessageCenterTab, count: Int) {
        // Returns without change when the view is gone or no tab exists at that position.
        val tabView = binding?.tabContainer?.getTabAt(tab.position) ?: return
        if (count > 0) {
            tabView.orCreateBadge.apply {
                number = count
                setContentDescriptionQuantityStringsResource(tab.badgeContentDescription)
            }
        } else {
            tabView.removeBadge()
        }
        // count serves as both the plural quantity and the format argument: for 3, the plural form
        // for 3 is chosen and 3 is filled in.
        tabView.contentDescription = resources.getQuantityString(tab.tabContentDescription, count, count)
    }
}
