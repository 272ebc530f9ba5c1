package util.tasklist

import org.koin.core.module.Module
import org.koin.dsl.module

object TaskListModule {
    val modules: List<Module> =
        listOf(
            module {
                // Koin builds single definitions lazily on first request, once per container.
                // Factory definitions build a new instance on every request. Declaration order
                // here does not affect resolution.
                single { TaskListDaoFactory.create(this, it) }
                single { AddTaskToDateFactory.create(this, it) }
                single { DateFormatFactory.create(this, it) }
                single { SignableItemsFactory.create(this, it) }
                single { TaskListTransformerFactory.create(this, it) }
                single { DeviceBindingFactory.create(this, it) }
                single { TaskListDefaultRouter() }
                single { ResultFactory.create(this, it) }
                single { AddItemFactory.create(this, it) }
                single { OverviewRowFactory.create(this, it) }
                single { AnalyticsFactory.create(this, it) }
                // A single that depends on one of these factory types keeps the one instance it
                // received when it was built.
                factory { EmptyFormatFactory.create(this, it) }
                factory { FormatTypeFactory.create(this, it) }
                factory { FormatFactory.create(this, it) }
                factory { HttpConnectionFactory.create(this, it) }
                factory { AccountsFactory.create(this, it) }
                factory { DefaultFormatFactory.create(this, it) }
                factory { EmptyUseCaseFactory.create(this, it) }
                factory { FormatRuleFactory.create(this, it) }
                factory { FormatOptionFactory.create(this, it) }
            },
        )
}
