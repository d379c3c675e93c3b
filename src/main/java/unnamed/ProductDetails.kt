/*
 * Holds a mutable, nullable label, description and image URL.
 */
package unnamed

class ProductDetails : BaseViewModel() {
    var label: String? = null

    var description: String? = null

    var imageUrl: String? = null
}
