/*
 * Koin wiring for the segment feature. The API comes from a named Retrofit instance, and the
 * repository is built from the session service, that API and a new SegmentMapper. The view model
 * receives the repository and the shared profile updater.
 */
package util.segment.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.manager.AccountStore
import util.profilesync.ProfileSegmentUpdater
import util.profilesync.ProfileSegmentUpdaterImpl
import util.segment.api.SegmentApi
import util.segmentmapper.SegmentMapper
import util.segmentui.SegmentViewModel
import util.segment.repository.SegmentRepository
import util.segment.repository.SegmentRepositoryImpl
import util.network.DeviceSessionService

object SegmentModule {
  val modules: List<Module> = listOf(
    module {
      // A factory builds a new Retrofit proxy on each lookup, and resolution fails unless a
      // Retrofit is registered under this name.
      factory<SegmentApi> { get<Retrofit>(named("ABN_RETROFIT")).create(SegmentApi::class.java) }

      // single: every SegmentViewModel shares one updater and the one AccountStore it
      // wraps.
      single<ProfileSegmentUpdater> {
        ProfileSegmentUpdaterImpl(get<AccountStore>())
      }

      // A factory gives each view model its own repository instance.
      factory<SegmentRepository> {
        SegmentRepositoryImpl(
          get<DeviceSessionService>(),
          get<SegmentApi>(),
          SegmentMapper(),
        )
      }

      viewModel { SegmentViewModel(get<SegmentRepository>(), get<ProfileSegmentUpdater>()) }
    },
  )
}
