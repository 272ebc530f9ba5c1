/*
 * Shows one level of a pathfinder tree as a list, taking its content id, node path, category,
 * screen config and optional up intent from the fragment arguments. The first three values go to a
 * Koin view model. Its uiState stream drives the loading, success and error content states, and
 * its subject stream opens either a deeper list screen or an answer screen. Row taps only forward
 * their position to the view model, which decides where to go. Arguments must come from
 * createArguments before any property is read, because each one reads requireArguments.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import android.content.Intent
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderFragmentConfig
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderInstantAnswerType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderNode.PathfinderSourceNode
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderNode.PathfinderTargetNode
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderSubjectType
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.answer.PathfinderAnswerActivity
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnInstantAnswerClickListener
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list.PathfinderListAdapter.OnSubjectClickListener
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.binding5.PathfinderListBinding
import util.extensions.fromNullable
import util.extensions.observe
import util.help.ContentKey
import util.help.HelpCategory
import util.state2.EmeraldButtonSpec
import util.state2.ColorChoice
import util.state2.ImageSpec
import util.state2.EmeraldTextViewSpec
import util.state2.UiText

class PathfinderListFragment : Fragment(), OnInstantAnswerClickListener, OnSubjectClickListener {

    /**
     * Each argument is read lazily and without locking on first use. A missing or mismatched value
     * fails the cast at that point, not when the fragment is created.
     */
    private val pathfinderId: ContentKey by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(KEY_PATHFINDER_ID) as ContentKey }
    /**
     * This cast is unchecked, so a wrong element type only shows up when an element is used. An
     * empty list marks the top level of the tree.
     */
    private val nodeIndices: List<Int> by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(KEY_NODE_IDS) as List<Int> }
    private val pathfinderType: HelpCategory by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(KEY_PATHFINDER_TYPE) as HelpCategory }
    private val fragmentConfig: PathfinderFragmentConfig by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(KEY_PATHFINDER_CONFIG) as PathfinderFragmentConfig }
    /**
     * The cast allows null, so a missing up intent just skips the launch in the toolbar handler.
     */
    private val onUpIntent: Intent? by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get(KEY_ON_UP_INTENT) as Intent? }

    // view model of this fragment, created with the pathfinder id, node indices and type as parameters
    private val viewModel: PathfinderListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PathfinderListViewModel::class, null) { org.koin.core.parameter.parametersOf(pathfinderId, nodeIndices, pathfinderType) }
    }

    private val binding by viewBinding { PathfinderListBinding.inflate(layoutInflater) }

    /**
     * The view comes from the binding, which uses the fragment's own layoutInflater, so the passed
     * inflater and container are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar setup also configures the recycler view, so it runs before the observers.
        // That way no Success state can reach setList before setup.
        setupToolbar()
        observeListEvents()
        observeNavigationEvents()
    }

    private fun setupToolbar() = with(binding) {
        // With no node indices, for example emptyList(), the rows are set up as categories. Any
        // deeper path, such as listOf(2), uses subject rows.
        val type = if (nodeIndices.isEmpty()) PathfinderSubjectType.CATEGORY else PathfinderSubjectType.SUBJECT
        // The fragment is passed twice: once as the instant answer click listener and once as the
        // subject click listener.
        recyclerView.setup(type, PathfinderInstantAnswerType.INSTANT_ANSWER, this@PathfinderListFragment, this@PathfinderListFragment)
        toolbar.apply {
            // The title is set only when the config has one; otherwise the toolbar keeps the title
            // it already has.
            fragmentConfig.screenTitle?.let { setTitle(it) }
            // Up starts the optional intent first and then always finishes the host activity.
            setNavigationOnClickListener {
                onUpIntent?.let { startActivity(it) }
                requireActivity().finish()
            }
        }
    }

    private fun observeListEvents() {
        observe(viewModel.uiState) {
            when (it) {
                is PathfinderListEvent.Loading -> showLoading()
                is PathfinderListEvent.Success -> renderSubjects(it.subject)
                is PathfinderListEvent.Error -> showError()
            }
        }
    }

    private fun showLoading() {
        binding.contentState.showState(ContentState.Loading())
    }

    private fun renderSubjects(subject: PathfinderUiItem.SubjectUi) = with(binding) {
        // Only the subject's children are listed, not the subject itself.
        recyclerView.setList(subject.children)
        contentState.showState(ContentState.Success())
    }

    private fun showError() {
        // Null error texts from the config go through fromNullable before they are displayed.
        binding.contentState.showState(
                ContentState.Error(
                        image = ImageSpec.LottieAnimation(rawResId = com.calrinor.nl.mobile.payments.R.raw.error_animation),
                        titleSpec = EmeraldTextViewSpec(fragmentConfig.errorTitle.fromNullable(), ColorChoice.ThemeAttribute(com.calrinor.nl.mobile.payments.R.attr.errorTitleColor)),
                        subtitleSpec = EmeraldTextViewSpec(fragmentConfig.errorSubtitle.fromNullable()),
                        buttonSpecPrimary = EmeraldButtonSpec(text = UiText.StringResourceText(com.calrinor.nl.mobile.payments.R.string.error_button)) {
                            // Retry only tells the view model to reset. Any new content reaches
                            // the screen through uiState, not from this callback.
                            viewModel.resetRootSubject()
                        },
                )
        )
    }

    private fun observeNavigationEvents() {
        // A target node opens another list and a source node opens an answer; other node types are
        // ignored.
        observe(viewModel.subject) {
            if (it is PathfinderTargetNode) startListScreen(it)
            else if (it is PathfinderSourceNode) startAnswerScreen(it)
        }
    }

    /**
     * Each step deeper starts a new activity from the target's own id, path and type. This
     * screen's config and up intent are not passed on.
     */
    private fun startListScreen(target: PathfinderTargetNode) {
        startActivity(
                PathfinderListActivity.createIntent(
                        context = requireContext(),
                        id = target.id,
                        nodeIndices = target.nodeIndices,
                        pathfinderType = target.pathfinderType,
                )
        )
    }

    private fun startAnswerScreen(source: PathfinderSourceNode) {
        startActivity(
                PathfinderAnswerActivity.createIntent(
                        context = requireContext(),
                        id = source.id,
                        nodeIndices = source.nodeIndices,
                        pathfinderType = source.pathfinderType,
                )
        )
    }

    /**
     * Only the position is forwarded; the clicked item itself is ignored.
     */
    override fun onInstantAnswerClick(instantAnswer: PathfinderUiItem.InstantAnswerUi, position: Int) {
        viewModel.onInstantAnswerClick(position)
    }

    override fun onSubjectClick(subject: PathfinderUiItem.SubjectUi, position: Int) {
        viewModel.onSubjectClick(position)
    }

    companion object {
        /**
         * These keys are shared by createArguments and the lazy readers above, so each pair must
         * stay in step.
         */
        private const val KEY_PATHFINDER_ID = "pathfinder_id_key"
        private const val KEY_NODE_IDS = "node_indices_key"
        private const val KEY_PATHFINDER_TYPE = "pathfinder_type_key"
        private const val KEY_PATHFINDER_CONFIG = "config_key"
        private const val KEY_ON_UP_INTENT = "on_up_intent"

        /**
         * The bundle should be one built by createArguments, otherwise the lazy reads fail.
         */
        fun newInstance(bundle: Bundle) = PathfinderListFragment().apply {
            arguments = bundle
        }

        /**
         * bundleOf throws IllegalArgumentException for value types it cannot store, so ContentKey,
         * HelpCategory and the config must be bundle-storable. A null up intent is stored as null.
         */
        fun createArguments(
                id: ContentKey,
                nodeIndices: List<Int>,
                pathfinderType: HelpCategory,
                fragmentConfig: PathfinderFragmentConfig,
                onUpIntent: Intent?,
        ) = bundleOf(
                KEY_PATHFINDER_ID to id,
                KEY_NODE_IDS to nodeIndices,
                KEY_PATHFINDER_TYPE to pathfinderType,
                KEY_PATHFINDER_CONFIG to fragmentConfig,
                KEY_ON_UP_INTENT to onUpIntent,
        )
    }
}
