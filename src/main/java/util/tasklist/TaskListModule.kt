/*
 * Builds the Koin registrations for the task list feature and exposes them as the two modules in
 * `modules`. The first module declares ten singles and nine factories through the DSL, and each
 * one delegates to a factory object's create with the current scope and the resolution parameters.
 * The second module is created with override enabled and runs invoke, which saves 55 explicit
 * BeanDefinitions (three Kind.Single, the rest Kind.Factory) into its root scope, each keyed by
 * the class named in it. Each definition resolves its own dependencies by type with get() only
 * when an instance is requested, so the order of the saves does not matter.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskDateItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.DocumentsToReadMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SigningEligibilityChecker
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewUseCase
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListOverviewRowBuilder
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListSignItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListFilter2
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskItemMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SigningMethodMapper
import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.TaskListGetCosignersUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import util.tasklisttracking.TaskListTracker
import util.tasklist.api.TaskListRepository
import util.tasklistview.TaskListView
import util.taskmapping.TaskListOverviewItemMapper
import util.taskmapping.TaskListSummaryRowTypeTransformer
import util.taskmapping.TaskListGrouper
import util.aoe.TaskItemWrapMapper
import util.aoe.TaskSignerListMapper
import util.any.DeviceTypeMapper
import util.any.AccessToolMapper
import util.any.ContractMapper
import util.tasklist.builder.DateItemMatcher
import util.tasklist.builder.SignableItemFinder
import util.tasklist.builder.TaskListBuilder
import util.tasklist.builder.TaskListSummaryAggregator
import util.aoh.TaskListDateFormatter
import util.aoh.AmountFormatter
import util.aoh.TextSanitizer
import util.aoh.PlainTextFormatter
import util.aoh.TextNormalizer
import util.aoi.TaskListSorter
import util.aog.TaskListItemFilter
import util.tasklist.binding.SignItemRowFactory
import util.tasklist2.PaymentLimitDescriber
import util.tasklist2.DebitCardDescriber
import util.tasklist2.GeoProfileDescriber
import util.tasklist2.InvestmentDescriber
import util.tasklist2.SignItemDescriber
import util.tasklist2.PaymentDescriptionBuilder
import util.tasklist2.TransferItemDescriber
import util.payment2.PaymentDescriptionBuilder as PaymentDescriptionBuilderAlias
import util.tasklist.delegate.TaskListDetailsActionDelegate
import util.tasklist.delegateimpl.TaskListDetailsDelegateImpl
import util.tasklist.route.TaskListRouter
import util.tasklist.route.SigningRouter
import util.payment.route.PaymentRouter
import util.tasklist.view.OverviewViewModel
import util.tasklist.view.SummaryViewModel
import util.taskdetails.TaskListDetailsViewModel
import util.taskdetails.TaskListCosignersViewModel
import util.taskdetails.TaskListBasicViewModel
import util.taskdetails.RefundDirectDebtViewModel
import util.taskdetails.TaskListDetailsViewModel2
import util.taskdetails.TaskListInvestmentsDetailsViewModel
import util.taskdetails.TaskListDetailsViewModel3
import org.koin.core.module.Module
import org.koin.dsl.module

/** Registers the task list singletons and factories in the root registry. */
object TaskListModule : (Module) -> Unit {
    /**
     * Building this list calls module(...) with this object as the declaration, so invoke runs
     * once while the property initialises and fills the second module. With the list in this
     * order, the second module's override flag lets its definitions replace the first module's for
     * any key the two share.
     */
    val modules: List<Module> =
        listOf(
            module {
                // Each DSL single calls create with the scope as receiver and the resolution
                // parameters as it. Koin keys the result by create's inferred return type, builds
                // it on the first request and hands back that same instance after that. Every
                // create used in this first module is also the definition of a class-keyed entry
                // in invoke, so one function can back two separate registrations.
                single { TaskListDaoFactory.create(this, it) }
                // AddTaskToDateFactory::create is a single here but backs SignableItemFinder as
                // Kind.Factory in invoke, so the two registrations can hand out different
                // instances.
                single { AddTaskToDateFactory.create(this, it) }
                single { DateFormatFactory.create(this, it) }
                single { SignableItemsFactory.create(this, it) }
                // TaskListTransformerFactory::create also backs SigningMethodMapper in invoke,
                // where each request calls it again instead of reusing the instance kept here.
                single { TaskListTransformerFactory.create(this, it) }
                single { DeviceBindingFactory.create(this, it) }
                single { ResultFactory.create(this, it) }
                single { AddItemFactory.create(this, it) }
                single { OverviewRowFactory.create(this, it) }
                // AnalyticsFactory::create is a single both here and for TaskListTracker in
                // invoke. These are still two definitions, so they share an instance only if they
                // resolve to the same key.
                single { AnalyticsFactory.create(this, it) }
                // A DSL factory runs create on every request, so each caller gets its own
                // instance. EmptyFormatFactory::create also backs TaskListDateFormatter in invoke.
                factory { EmptyFormatFactory.create(this, it) }
                factory { FormatTypeFactory.create(this, it) }
                factory { FormatFactory.create(this, it) }
                // HttpConnectionFactory::create is a factory here but backs TaskListRepository as
                // Kind.Single in invoke. The lifetime comes from each definition's kind, not from
                // the create function.
                factory { HttpConnectionFactory.create(this, it) }
                factory { AccountsFactory.create(this, it) }
                factory { DefaultFormatFactory.create(this, it) }
                factory { EmptyUseCaseFactory.create(this, it) }
                factory { FormatRuleFactory.create(this, it) }
                factory { FormatOptionFactory.create(this, it) }
            },
            // The definitions registered by invoke; they replace the same keys declared above.
            module(override = true, moduleDeclaration = this),
        )

    /**
     * Implementing (Module) -> Unit lets this object be passed anywhere a module-building
     * lambda is expected. All registration happens inside a single invoke call.
     */
    override fun invoke(dsl: Module): Unit = dsl.run {
        // Inside run, `this` is the module passed in, and apply makes its rootScope the receiver.
        // Each BeanDefinition below therefore takes that root scope definition as its scope, and
        // save stores it there. Options come from the outer module through dsl.makeOptions.
        rootScope.apply {
            // Kind.Single means AnalyticsFactory::create runs once, and every resolver of
            // TaskListTracker shares that object. With a null qualifier, the class alone is the
            // key.
            save(
                BeanDefinition(
                    this,
                    TaskListTracker::class,
                    qualifier = null,
                    options = dsl.makeOptions(false, false),
                    definition = AnalyticsFactory::create,
                    kind = Kind.Single,
                    secondaryTypes = emptyList()
                )
            )
            // Only this definition and the two after it are singles, so every caller of
            // TaskListRepository shares one instance even though the same create is a per-request
            // factory in the first module.
            save(
                BeanDefinition(
                    this,
                    TaskListRepository::class,
                    qualifier = null,
                    options = dsl.makeOptions(false, false),
                    definition = HttpConnectionFactory::create,
                    kind = Kind.Single,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListView is keyed by its own class even though TaskListDaoFactory::create builds
            // it. Resolving by whatever type that create returns, if it differs, reaches the first
            // module's single instead.
            save(
                BeanDefinition(
                    this,
                    TaskListView::class,
                    qualifier = null,
                    options = dsl.makeOptions(false, false),
                    definition = TaskListDaoFactory::create,
                    kind = Kind.Single,
                    secondaryTypes = emptyList()
                )
            )
            // The mapper's constructor takes no arguments, so it needs nothing from the registry.
            // Kind.Factory gives a fresh one per request.
            save(
                BeanDefinition(
                    this,
                    TaskListOverviewItemMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskListOverviewItemMapper() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // secondaryTypes is empty in every definition here. Each entry can be resolved only by
            // the exact class named in it, never by a supertype or interface it implements.
            save(
                BeanDefinition(
                    this,
                    TaskListSummaryRowTypeTransformer::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListSummaryTransformerFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // A ::create reference used as a definition has the definition shape, a Scope receiver
            // plus DefinitionParameters, so create can pull its own dependencies with get().
            save(
                BeanDefinition(
                    this,
                    TaskItemWrapMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListItemWrapperTransformerFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // UnitDataProviderFactory is not registered by the first module, so DeviceTypeMapper
            // has no DSL counterpart that the override could replace.
            save(
                BeanDefinition(
                    this,
                    DeviceTypeMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = UnitDataProviderFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // AccessToolMapper likewise comes only from this save. Each request calls
            // UnitDataSourceFactory::create anew.
            save(
                BeanDefinition(
                    this,
                    AccessToolMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = UnitDataSourceFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // Resolving TaskListGrouper runs TaskListSummaryRowFactory::create at that moment. Any
            // get() inside it looks up definitions as they stand then, including ones saved later
            // in this method.
            save(
                BeanDefinition(
                    this,
                    TaskListGrouper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListSummaryRowFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // AccountsFactory::create is a factory in both modules, so neither registration keeps
            // an instance.
            save(
                BeanDefinition(
                    this,
                    ContractMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = AccountsFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // A no-argument constructor, like TaskListOverviewItemMapper above.
            save(
                BeanDefinition(
                    this,
                    TaskSignerListMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskSignerListMapper() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The six get() calls take their types from the constructor's parameter types and
            // resolve by class when an instance is built. If any of those six types has no
            // definition, that request fails at that point, not while this method saves.
            save(
                BeanDefinition(
                    this,
                    TaskListSignItemFactory::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskListSignItemFactory(get(), get(), get(), get(), get(), get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SignItemStatusUseCaseFactory::create is not in the first module, so this save is
            // TaskItemMapper's only registration here.
            save(
                BeanDefinition(
                    this,
                    TaskItemMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignItemStatusUseCaseFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListUseCaseFactoryK is passed as itself, not as a ::create reference, so the
            // object must itself have the definition function type. Koin invokes it with the scope
            // and parameters on each request.
            save(
                BeanDefinition(
                    this,
                    SignTypeItemFactory::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListUseCaseFactoryK,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListUseCaseFactoryB follows the same pattern as K above. As a factory it yields
            // a new TaskDateItemMapper per call.
            save(
                BeanDefinition(
                    this,
                    TaskDateItemMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListUseCaseFactoryB,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListUseCaseFactoryJ is likewise invoked directly for every TaskListFilter2
            // request.
            save(
                BeanDefinition(
                    this,
                    TaskListFilter2::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListUseCaseFactoryJ,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListGetCosignersFactory is also passed as a function object rather than a create
            // reference.
            save(
                BeanDefinition(
                    this,
                    TaskListGetCosignersUseCase::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListGetCosignersFactory,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SigningMethodMapper comes from the create that the first module keeps as a single.
            // This factory entry does not reuse that single instance.
            save(
                BeanDefinition(
                    this,
                    SigningMethodMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListTransformerFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // EmptyUseCaseFactory::create is a factory in both places. DocumentsToReadMapper gets
            // a fresh instance per request.
            save(
                BeanDefinition(
                    this,
                    DocumentsToReadMapper::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = EmptyUseCaseFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // DateFormatFactory::create is a single in the first module but is rerun for every
            // DateItemMatcher request here.
            save(
                BeanDefinition(
                    this,
                    DateItemMatcher::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = DateFormatFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SignableItemFinder is built per request from the same create that the first module
            // holds once.
            save(
                BeanDefinition(
                    this,
                    SignableItemFinder::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = AddTaskToDateFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListBuilder uses SignableItemsFactory::create, which the first module also
            // registers as a single.
            save(
                BeanDefinition(
                    this,
                    TaskListBuilder::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignableItemsFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListSummaryAggregator uses AddItemFactory::create, a single in the first module
            // and a factory here.
            save(
                BeanDefinition(
                    this,
                    TaskListSummaryAggregator::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = AddItemFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The text and number formatters from here through TextNormalizer all reuse create
            // functions that are factories in the first module, so every request produces a new
            // instance in both modules.
            save(
                BeanDefinition(
                    this,
                    TaskListDateFormatter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = EmptyFormatFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // AmountFormatter is built by FormatFactory::create on each request.
            save(
                BeanDefinition(
                    this,
                    AmountFormatter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = FormatFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TextSanitizer is built by DefaultFormatFactory::create on each request.
            save(
                BeanDefinition(
                    this,
                    TextSanitizer::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = DefaultFormatFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // PlainTextFormatter comes from FormatTypeFactory::create.
            save(
                BeanDefinition(
                    this,
                    PlainTextFormatter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = FormatTypeFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TextNormalizer comes from FormatOptionFactory::create.
            save(
                BeanDefinition(
                    this,
                    TextNormalizer::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = FormatOptionFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListSorter is backed by FormatRuleFactory::create, which is a factory in the
            // first module as well.
            save(
                BeanDefinition(
                    this,
                    TaskListSorter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = FormatRuleFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListItemFilter is backed by ResultFactory::create, a single in the first module
            // and a factory here.
            save(
                BeanDefinition(
                    this,
                    TaskListItemFilter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = ResultFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListOverviewRowBuilder is backed by OverviewRowFactory::create, which the first
            // module keeps as a single.
            save(
                BeanDefinition(
                    this,
                    TaskListOverviewRowBuilder::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = OverviewRowFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SigningEligibilityChecker uses DeviceBindingFactory::create, which is also a single
            // in the first module. Here each request builds anew.
            save(
                BeanDefinition(
                    this,
                    SigningEligibilityChecker::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = DeviceBindingFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The use case's six constructor arguments are each resolved by type on every request.
            // All six parameter types therefore need a definition, either saved in this method or
            // from the first module.
            save(
                BeanDefinition(
                    this,
                    TaskListOverviewUseCase::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskListOverviewUseCase(get(), get(), get(), get(), get(), get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The describers from here through PaymentLimitDescriber need no registry lookups
            // except SignItemDescriber. Each request builds a new object.
            save(
                BeanDefinition(
                    this,
                    TransferItemDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TransferItemDescriber() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // Two different classes share the simple name PaymentDescriptionBuilder. The one from
            // util.payment2 is imported under an alias, and because keys are classes, both are
            // saved as separate definitions without replacing each other.
            save(
                BeanDefinition(
                    this,
                    PaymentDescriptionBuilderAlias::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { PaymentDescriptionBuilderAlias() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // This is the util.tasklist2 PaymentDescriptionBuilder, distinct from the aliased one
            // above.
            save(
                BeanDefinition(
                    this,
                    PaymentDescriptionBuilder::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { PaymentDescriptionBuilder() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SignItemDescriber's single constructor argument is resolved by its declared type on
            // every request.
            save(
                BeanDefinition(
                    this,
                    SignItemDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { SignItemDescriber(get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // No-argument describer; each request gets its own instance.
            save(
                BeanDefinition(
                    this,
                    InvestmentDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { InvestmentDescriber() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // No-argument describer, built fresh per request.
            save(
                BeanDefinition(
                    this,
                    DebitCardDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { DebitCardDescriber() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // No-argument describer, built fresh per request.
            save(
                BeanDefinition(
                    this,
                    GeoProfileDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { GeoProfileDescriber() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // No-argument describer, built fresh per request.
            save(
                BeanDefinition(
                    this,
                    PaymentLimitDescriber::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { PaymentLimitDescriber() },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SignItemRowFactory's one dependency is looked up by type when the row factory is
            // built.
            save(
                BeanDefinition(
                    this,
                    SignItemRowFactory::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { SignItemRowFactory(get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The key is the TaskListDetailsActionDelegate type, but TaskListDetailsDelegateImpl
            // is what gets constructed. Because secondaryTypes is empty, asking for the impl class
            // does not match this entry.
            save(
                BeanDefinition(
                    this,
                    TaskListDetailsActionDelegate::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskListDetailsDelegateImpl(get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // it.component1() reads the first parameter passed at resolution. For example,
            // get<TaskListRouter> { parametersOf(x) } builds TaskListRouter(x), while a request
            // with no parameters has no first element to read.
            save(
                BeanDefinition(
                    this,
                    TaskListRouter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { TaskListRouter(it.component1()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SigningRouter takes its first argument from the caller's parameters and its second
            // from the registry by type. With parametersOf(x), the result is SigningRouter(x,
            // <resolved instance>).
            save(
                BeanDefinition(
                    this,
                    SigningRouter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { SigningRouter(it.component1(), get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // Each request builds a new PaymentRouter around whatever first parameter the caller
            // supplies, so two calls with different parameters produce two independent routers.
            save(
                BeanDefinition(
                    this,
                    PaymentRouter::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = { PaymentRouter(it.component1()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The view models below are Kind.Factory, so the registry keeps none of them. Each
            // request runs its factory's create and returns a new instance.
            save(
                BeanDefinition(
                    this,
                    OverviewViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListOverviewViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // SummaryViewModel is created by TaskListViewModelFactory::create on each request.
            save(
                BeanDefinition(
                    this,
                    SummaryViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = TaskListViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListDetailsViewModel is built by SignItemTitleViewModelFactory::create on each
            // request.
            save(
                BeanDefinition(
                    this,
                    TaskListDetailsViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignItemTitleViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListCosignersViewModel comes from SignItemDetailsViewModelFactory::create.
            save(
                BeanDefinition(
                    this,
                    TaskListCosignersViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignItemDetailsViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListBasicViewModel comes from SignItemActionViewModelFactory::create.
            save(
                BeanDefinition(
                    this,
                    TaskListBasicViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignItemActionViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // RefundDirectDebtViewModel comes from DateFormatViewModelFactory::create.
            save(
                BeanDefinition(
                    this,
                    RefundDirectDebtViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = DateFormatViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListDetailsViewModel2 is a separate class key from TaskListDetailsViewModel, so
            // the two registrations do not collide.
            save(
                BeanDefinition(
                    this,
                    TaskListDetailsViewModel2::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = SignItemTitleDateViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // TaskListInvestmentsDetailsViewModel comes from
            // DetailsOnActionViewModelFactory::create.
            save(
                BeanDefinition(
                    this,
                    TaskListInvestmentsDetailsViewModel::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = DetailsOnActionViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
            // The last of the 55 saves. TaskListDetailsViewModel3 is built by
            // PaymentsViewModelFactory::create, another create function that the first module does
            // not register.
            save(
                BeanDefinition(
                    this,
                    TaskListDetailsViewModel3::class,
                    qualifier = null,
                    options = dsl.makeOptions(false),
                    definition = PaymentsViewModelFactory::create,
                    kind = Kind.Factory,
                    secondaryTypes = emptyList()
                )
            )
        }
    }
}
