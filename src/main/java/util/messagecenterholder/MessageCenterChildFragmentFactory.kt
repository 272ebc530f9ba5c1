/*
 * Gives the message feed fragment its three view model providers through its constructor. The
 * default fragment factory cannot do this, because it only calls no-argument constructors.
 */
package util.messagecenterholder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import util.messagecenter.MessageFeedViewModel
import util.messagecenter.MessageCenterFragment as MessageFeedFragment

/**
 * Builds the message feed tab of the message center; other tabs are built as usual.
 */
class MessageCenterChildFragmentFactory(
    private val messageCenterViewModelProvider: MessageCenterViewModel.Factory,
    private val messageFeedViewModelProvider: MessageFeedViewModel.MessageFeedViewModelBuilder,
    private val sdmViewModelProvider: SdmScreenViewModel.SdmScreenViewModelFactory
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        when (loadFragmentClass(classLoader, className)) {
            // Matches the exact class only; a subclass or any other fragment goes to the default
            // factory.
            MessageFeedFragment::class.java ->
                MessageFeedFragment(messageCenterViewModelProvider, messageFeedViewModelProvider, sdmViewModelProvider)
            else -> super.instantiate(classLoader, className)
        }
}
