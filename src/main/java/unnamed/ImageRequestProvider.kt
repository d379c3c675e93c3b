package unnamed

import coil.request.ImageRequest

/**
 * Abstract class that handles the building of images using its child classes responsibilities
 * */
abstract class ImageRequestProvider() {
    /**
     * Each subclass supplies the complete Coil ImageRequest to load.
     */
    abstract fun createImageRequest(): ImageRequest
}
