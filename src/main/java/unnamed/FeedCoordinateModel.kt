/*
 * Holds the parts of a coordinate that a feed row uses: its uuid, top image, like flags and user.
 * Values come in directly or from a CoordinateModel. equals and hashCode compare all five fields,
 * and four of them are mutable. Changing one of those four after the object is stored in a hash
 * set or used as a map key leaves it under the wrong hash.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel

@StabilityInferred(parameters = 0)
class FeedCoordinateModel {
    var uuid: String

    var topImage: CoordinateImageModel? = null

    /**
     * Nullable, so null (unknown) and false are different values, and equals treats them as
     * unequal.
     */
    var isLiked: Boolean? = null

    var canLike: Boolean? = null

    val user: NewUserModel?

    constructor(uuid: String, topImage: CoordinateImageModel?, isLiked: Boolean?, canLike: Boolean?, user: NewUserModel?) {
        this.uuid = uuid
        this.topImage = topImage
        this.isLiked = isLiked
        this.canLike = canLike
        this.user = user
    }

    /**
     * Reads the same five fields from the coordinate, so both constructors give equal objects for
     * the same values.
     */
    constructor(coordinateModel: CoordinateModel) : this(
        coordinateModel.uuid,
        coordinateModel.topImage,
        coordinateModel.isLiked,
        coordinateModel.canLike,
        coordinateModel.user
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedCoordinateModel) return false

        if (uuid != other.uuid) return false
        if (topImage != other.topImage) return false
        if (isLiked != other.isLiked) return false
        if (canLike != other.canLike) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme with 0 for null fields, over exactly the fields equals checks,
     * so equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + (topImage?.hashCode() ?: 0)
        result = 31 * result + (isLiked?.hashCode() ?: 0)
        result = 31 * result + (canLike?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedCoordinateModel(uuid=$uuid, topImage=$topImage, isLiked=$isLiked, canLike=$canLike, user=$user)"
    }
}
