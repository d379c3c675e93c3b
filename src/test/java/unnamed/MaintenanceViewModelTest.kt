package unnamed

import android.app.Application
import android.os.Looper
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import java.io.IOException
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The maintenance screen's recovery check: it closes (maintenanceFlag) once the API answers with
 * another status than "maintenance", and stays while the API is in maintenance or unreachable.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaintenanceViewModelTest {

    /** The API as the check calls it: only getCollectAll answers. */
    private fun collectApi(answer: () -> ApiResponse<List<CollectModel>>): CollectApi =
        Proxy.newProxyInstance(CollectApi::class.java.classLoader, arrayOf(CollectApi::class.java)) { _, method, _ ->
            if (method.name == "getCollectAll") answer() else throw UnsupportedOperationException(method.name)
        } as CollectApi

    private fun check(answer: () -> ApiResponse<List<CollectModel>>): Boolean? {
        val infoApi = Proxy.newProxyInstance(InfoMessageApi::class.java.classLoader, arrayOf(InfoMessageApi::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as InfoMessageApi
        val viewModel = MaintenanceViewModel(MaintenanceRepositoryImpl(infoApi, collectApi(answer)))
        viewModel.checkMaintenance()
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.maintenanceFlag.value
    }

    private fun status(value: String) = ApiResponse<List<CollectModel>>().apply { status = value }

    @Test
    fun theScreenClosesOnlyOnceTheApiLeavesMaintenance() {
        assertEquals(true, check { status("success") })
        assertNull(check { status("maintenance") })
        assertNull(check { throw IOException("offline") })
    }
}
