/*
 * Builds the message center fragments with constructor dependencies, which the default no-argument
 * instantiation cannot supply. Both fragments receive the navigator passed in, through which they
 * can emit navigation targets. Any other class name is handed to the base factory unchanged.
 */
package com.calrinor.nl.mobile.payments.modules.messagecenter.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import util.bankmaildetails.BankMailDetailViewModel
import util.bankmaildetails.BankMailDetailsFragment
import util.messagecenterholder.MessageCenterChildFragmentFactory
import util.messagecenterholder.MessageCenterFragment
import util.messagecenterholder.MessageCenterViewModel

/**
 * A fragment factory creating the fragment instances associated with [MessageCenterActivity].
 */
internal class MessageCenterFragmentFactory(
    private val navigator: MessageCenterNavigator,
    private val messageCenterViewModelProvider: MessageCenterViewModel.Factory,
    private val bankMailDetailsViewModelProvider: BankMailDetailViewModel.Factory,
    private val childFragmentFactory: MessageCenterChildFragmentFactory
) : FragmentFactory() {

    /**
     * @see [FragmentFactory.instantiate].
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // The name is resolved to a Class so it can be matched by identity. For example, the feed
        // fragment's class name yields a MessageCenterFragment built with the navigator, child
        // factory and view model factory.
        val cls = loadFragmentClass(classLoader, className)
        return when(cls) {
            MessageCenterFragment::class.java ->
                MessageCenterFragment(navigator, childFragmentFactory, messageCenterViewModelProvider)
            BankMailDetailsFragment::class.java ->
                BankMailDetailsFragment(navigator, bankMailDetailsViewModelProvider)
            else -> super.instantiate(classLoader, className)
        }
    }
}
