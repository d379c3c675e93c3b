package unnamed

import android.content.Context
import com.valvilio.room.model.coordinate.CoordinateImageModel

/**
 * Implementers must also provide every ActivityErrorHandler member besides these callbacks.
 */
interface CoordinateView3: ActivityErrorHandler {
    fun onAttach(context: Context)
    fun onDestroyView()
    fun onResume()
    fun onPause()
    fun onStart(context: Context)
    fun onCreate(context: Context)
    fun onViewCreated(context: Context)
    fun onStop()
    fun init()
    fun onDetach(context: Context)
    fun onDestroy3()
    fun showImage(image: CoordinateImageModel)
}
