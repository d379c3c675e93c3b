package unnamed

import androidx.compose.material3.Shapes

/**
 * The corner shapes of the app's compose screens.
 */
object RoomShapes {
    // The app keeps the Material 3 baseline corners.
    fun shapes(): Shapes = Shapes()
}
