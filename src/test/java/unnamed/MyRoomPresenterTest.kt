package unnamed

import com.valvilio.room.AppTestRunner
import com.valvilio.room.legacy.services.api.ApiResponse
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.UserModel
import com.valvilio.room.user.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@RunWith(AppTestRunner::class)
class MyRoomPresenterTest {

    /** The room screen as the presenter sees it: the selected collects, the confirm dialog and the deleted notice. */
    private class Room(private val selected: List<CollectModel>) {
        val viewModel = CollectionViewModel2()
        val confirmations = mutableListOf<Pair<String, () -> Unit>>()
        val deletedCounts = mutableListOf<Int>()
        val shownUsers = mutableListOf<UserModel?>()

        @Suppress("UNCHECKED_CAST")
        val view = Proxy.newProxyInstance(UserProfileView::class.java.classLoader, arrayOf(UserProfileView::class.java)) { proxy, method, args ->
            when (method.name) {
                "getViewModel" -> viewModel
                "getSelectedCollects" -> selected
                "showDeleteConfirmDialog" -> confirmations.add(args[0] as String to args[1] as () -> Unit).let { null }
                "onDeleted" -> deletedCounts.add(args[0] as Int).let { null }
                "setUser" -> shownUsers.add(args[0] as UserModel?).let { null }
                else -> objectMethod(proxy, method, args) ?: defaultValue(method.returnType)
            }
        } as UserProfileView
    }

    /** The collect API: a delete answers "ok" for the ids in [accepted], anything else for the rest. */
    private fun collectApi(deleted: MutableList<Long>, accepted: Set<Long>): CollectApi =
        Proxy.newProxyInstance(CollectApi::class.java.classLoader, arrayOf(CollectApi::class.java)) { proxy, method, args ->
            when {
                method.name == "deleteCollect" -> {
                    val id = args[0] as Long
                    deleted += id
                    ApiResponse<Any>().apply { status = if (id in accepted) "ok" else "ng" }
                }
                method.returnType == Single::class.java -> Single.never<Any>()
                else -> objectMethod(proxy, method, args) ?: COROUTINE_SUSPENDED
            }
        } as CollectApi

    @Test
    fun deletesTheSelectedCollectsOnlyOnceTheOwnerConfirms() {
        val room = Room(listOf(CollectModel(_id = 1L), CollectModel(_id = 3L)))
        val presenter = MyRoomPresenter(room.view)
        val deleted = mutableListOf<Long>()
        presenter.repository = collectApi(deleted, accepted = setOf(1L))

        presenter.deleteAllSelectedCollects("Delete the selected items?")
        ShadowLooper.idleMainLooper()

        assertEquals("Delete the selected items?", room.confirmations.single().first)
        assertEquals(emptyList<Long>(), deleted)

        room.confirmations.single().second()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(1L, 3L), deleted)
        // Only the deletes the server accepted are counted.
        assertEquals(listOf(1), room.deletedCounts)
    }

    @Test
    fun withoutAConfirmTextDeletesAtOnceAndWithNothingSelectedDoesNothing() {
        val room = Room(listOf(CollectModel(_id = 4L)))
        val presenter = MyRoomPresenter(room.view)
        val deleted = mutableListOf<Long>()
        presenter.repository = collectApi(deleted, accepted = setOf(4L))

        presenter.deleteAllSelectedCollects("")
        ShadowLooper.idleMainLooper()

        assertEquals(0, room.confirmations.size)
        assertEquals(listOf(4L), deleted)
        assertEquals(listOf(1), room.deletedCounts)

        val empty = Room(listOf(CollectModel()))
        val emptyPresenter = MyRoomPresenter(empty.view)
        emptyPresenter.repository = collectApi(deleted, accepted = emptySet())

        emptyPresenter.deleteAllSelectedCollects("Delete the selected items?")
        ShadowLooper.idleMainLooper()

        assertEquals(0, empty.confirmations.size)
        assertEquals(0, empty.deletedCounts.size)
        assertEquals(listOf(4L), deleted)
    }

    @Test
    fun thePageViewShowsTheLoadedUserInTheRoom() {
        val room = Room(emptyList())
        val presenter = MyRoomPresenter(room.view)
        val user = UserModel().apply { id = 5L }
        presenter.repository = collectApi(mutableListOf(), accepted = emptySet())
        presenter.userRepository = Proxy.newProxyInstance(UserRepository::class.java.classLoader, arrayOf(UserRepository::class.java)) { proxy, method, args ->
            when (method.name) {
                "getUser" -> Observable.just(user)
                "fetchCoordinatePermission" -> Observable.just(true)
                else -> objectMethod(proxy, method, args) ?: Observable.never<Any>()
            }
        } as UserRepository
        room.viewModel.baseId = 5L

        presenter.onPageView(false)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(user), room.shownUsers)
        assertEquals(true, room.viewModel.coordinateTabsEnabled)
    }

    private companion object {
        fun objectMethod(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
            "toString" -> "fake ${method.declaringClass.simpleName}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> null
        }.takeIf { method.declaringClass == Any::class.java }

        fun defaultValue(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            else -> null
        }
    }
}
