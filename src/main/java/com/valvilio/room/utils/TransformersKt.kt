/*
 * Extension operators that run an Observable's subscription on an RxJava scheduler (I/O, a fresh
 * thread, or computation) and deliver every emission on the Android main thread.
 */
@file:JvmName("TransformersKt")

package com.valvilio.room.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T : Any> Observable<T>.ioToMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.newThreadToMain(): Observable<T> =
    subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.computationToMain(): Observable<T> =
    subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
