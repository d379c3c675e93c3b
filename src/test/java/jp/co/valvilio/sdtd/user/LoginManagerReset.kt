package jp.co.valvilio.sdtd.user

/**
 * Each test starts the app and its graph anew, and the graph builds the login singleton once; tests that reach it
 * put the placeholder back first.
 */
fun resetLoginManager() {
    LoginManager.instance = LoginManagerNotInitalized()
}
