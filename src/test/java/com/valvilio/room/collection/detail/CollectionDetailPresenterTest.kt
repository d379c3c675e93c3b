package com.valvilio.room.collection.detail

import com.valvilio.room.AppTestRunner
import com.valvilio.room.collection.CollectionRepository
import com.valvilio.room.model.CollectModel
import com.valvilio.room.model.CollectionModel
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import unnamed.CollectView3
import unnamed.CollectionViewModel
import java.lang.reflect.Method
import java.lang.reflect.Proxy

@RunWith(AppTestRunner::class)
class CollectionDetailPresenterTest {

    @Test
    fun loadsTheCollectionItsTitleAndItsFirstPageOfCollects() {
        val viewModel = CollectionViewModel().apply { timestamp = 6L }
        val titles = mutableListOf<String>()
        val feeds = mutableListOf<List<*>>()
        val view = proxy(CollectView3::class.java) { method, args ->
            when (method.name) {
                "getViewModel" -> viewModel
                "setTitle" -> titles.add(args!![0].toString()).let { null }
                "showFeed" -> feeds.add(args!![1] as List<*>).let { null }
                else -> null
            }
        }
        val asked = mutableListOf<Pair<String, Long?>>()
        val repository = proxy(CollectionRepository::class.java) { method, args ->
            when (method.name) {
                "getCollection" -> {
                    asked += "collection" to args!![0] as Long?
                    Observable.just(CollectionModel(_id = 6L, _name = "Summer"))
                }
                "getCollects" -> {
                    asked += "collects" to args!![0] as Long?
                    Observable.just(listOf(CollectModel(_id = 1L), CollectModel(_id = 2L)))
                }
                else -> Observable.never<Any>()
            }
        }
        val presenter = CollectionDetailPresenter(view)
        presenter.collectionRepository = repository

        presenter.loadCollectionDetail(true, false)
        awaitOnMain { feeds.isNotEmpty() }

        assertEquals(listOf("collection" to 6L, "collects" to 6L), asked)
        assertEquals(6L, viewModel.collection?.id)
        assertEquals(listOf("Summer"), titles)
        assertEquals(listOf(1L, 2L), viewModel.collectFeeds.map { it.id })
    }

    /** The requests run on Rx's io threads and answer on the main looper. */
    private fun awaitOnMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (Method, Array<out Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "fake ${type.simpleName}"
                }
            } else {
                answer(method, args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        } as T
}
