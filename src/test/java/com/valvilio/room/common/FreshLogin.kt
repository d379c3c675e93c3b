package com.valvilio.room.common

import jp.co.valvilio.sdtd.user.LoginManager

/**
 * Each test starts a new RoomApp whose graph builds the LoginManager again; Android builds it once per process,
 * so the one a previous test built in this JVM is put back to "not initialized" first.
 */
fun freshLoginManager() {
    val notInitialized = Class.forName("jp.co.valvilio.sdtd.user.LoginManagerNotInitalized").getDeclaredConstructor()
    notInitialized.isAccessible = true
    LoginManager.instance = notInitialized.newInstance() as LoginManager
}
