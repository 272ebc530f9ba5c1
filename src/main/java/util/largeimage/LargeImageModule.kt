package util.largeimage

import com.calrinor.nl.mobile.payments.modules.about.chat.largeimage.ChatImageViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.androidx.viewmodel.dsl.setIsViewModel

/**
 * Koin module that provides ChatImageViewModel.
 */
object LargeImageModule {

    val module: org.koin.core.module.Module = org.koin.dsl.module {
        val definition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> ChatImageViewModel = { ChatImageViewModel() }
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
        beanDefinition.setIsViewModel()
    }
}
