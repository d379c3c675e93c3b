/*
 * Lets a component expose the coil ImageLoader it provides.
 */
package unnamed

interface ImageLoaderProvider {
    val imageLoader: coil.ImageLoader
}
