/*
 * Registers the Koin definitions for proactive chat, and every `get()` is filled from the Koin
 * graph. `StartActiveChatIfAvailable` is one shared instance. The resolver and the screen source
 * are built fresh on each request.
 */
package util.chat.di

import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ChatStartUpViewModel
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.DatabaseProActiveChatScreenSource
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatScreenSource
import com.calrinor.nl.mobile.payments.modules.about.chat.proactivechat.ProActiveChatScreenCode
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import util.chat.start.StartActiveChatIfAvailable
import util.chat.usecase.ProActiveChatResolver

object ChatModule {
  val definitions: List<Module> = listOf(module {
    single { StartActiveChatIfAvailable(get(), get()) }
    // The screen code is not in the graph, so the caller must pass it as a parameter when
    // requesting the view model. The other four arguments are resolved by Koin.
    viewModel { (code: ProActiveChatScreenCode) ->
      ChatStartUpViewModel(
        code,
        get(),
        get(),
        get(),
        get()
      )
    }
    factory {
      ProActiveChatResolver(get())
    }
    // Bound to the interface type, so anyone asking for `ProActiveChatScreenSource` receives the
    // database-backed implementation.
    factory<ProActiveChatScreenSource> {
      DatabaseProActiveChatScreenSource(
        get(),
        get()
      )
    }
  })
}
