package util.largeimage

import com.calrinor.nl.mobile.payments.modules.about.chat.largeimage.ChatImageViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

/**
 * Koin module that provides ChatImageViewModel.
 */
object LargeImageModule {

    val module: util.bfh.a = util.bfn.a.a {
        val definition: util.bfl.a.(util.bfi.a) -> ChatImageViewModel = { ChatImageViewModel() }
        val rootScope = a()
        // Factory kind, so each lookup builds a new ChatImageViewModel instead of sharing one.
        val beanDefinition = BeanDefinition(
            rootScope,
            ChatImageViewModel::class,
            null,
            definition,
            Kind.Factory,
            emptyList(),
            a(false)
        )
        rootScope.a(beanDefinition)
        // marks the factory definition as a view model
        util.bez.a.a(beanDefinition)
    }
}
