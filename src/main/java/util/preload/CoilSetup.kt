package util.preload

import coil.Coil
import coil.ImageLoader
import org.koin.java.KoinJavaComponent

/**
 * Installs the [ImageLoader] registered in the service locator as the default image loader.
 */
object CoilSetup {

    /**
     * Looks up the configured [ImageLoader] and sets it as the default loader.
     */
    fun installImageLoader() {
        // The loader comes from the locator, so its module must be registered before this runs.
        val loader = KoinJavaComponent.get(ImageLoader::class.java)
        Coil.setImageLoader(loader)
    }

}
