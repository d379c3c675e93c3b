package com.valvilio.room.guidance

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valvilio.room.login.LoginActivity
import unnamed.GuidanceScreen
import unnamed.RoomTheme

/**
 * The onboarding tutorial: pages of [GuidanceScreen], whose last page leads to login.
 *
 * Opened two ways: by the main navigation with the "callback" extra (request 3144), where the
 * caller opens login itself once this returns RESULT_OK; and on first launch without it, after the
 * main screen has finished, so this screen opens login itself.
 */
class GuidanceActivity : AppCompatActivity() {

    lateinit var viewModel: GuidanceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AndroidViewModel with only the Application: the default factory builds it.
        viewModel = ViewModelProvider(this)[GuidanceViewModel::class.java]
        setContent {
            RoomTheme {
                GuidanceScreen(viewModel)
            }
        }
        // Set only when the login button on the last page is pressed.
        viewModel.pageLiveData.observe(this) { onLoginSelected() }
    }

    private fun onLoginSelected() {
        if (intent.getBooleanExtra("callback", false)) {
            setResult(Activity.RESULT_OK)
        } else {
            startActivity(LoginActivity.createIntent(this, false))
        }
        finish()
    }
}
