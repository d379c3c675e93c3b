/*
 * Shows a maintenance screen in Compose and leaves it once the view model signals, through
 * maintenanceFlag, that it should close. The two APIs are injected at construction and wrapped in
 * a repository that backs the view model. The view model drives the activity through two LiveData
 * streams: URLs to open in an external app, and the signal to finish. Info is loaded once in
 * onCreate and rechecked on each later resume.
 */
package com.valvilio.room.maintenance

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.valvilio.room.RoomApp
import javax.inject.Inject
import unnamed.CollectApi
import unnamed.InfoMessageApi
import unnamed.MaintenanceRepositoryImpl
import unnamed.MaintenanceScreen
import unnamed.MaintenanceViewModel
import unnamed.RoomTheme

class MaintenanceActivity : ComponentActivity() {
    @Inject
    lateinit var staticJsonApi: InfoMessageApi

    @Inject
    lateinit var collectApi: CollectApi

    private lateinit var viewModel: MaintenanceViewModel
    private var firstResume = true

    init {
        // Injection runs in the constructor, so both lateinit fields are set before onCreate
        // builds the repository from them.
        RoomApp.netComponent.inject(this)
    }

    companion object IntentFactory {
        fun getIntent(context: Context): Intent {
            val intent = Intent(context, MaintenanceActivity::class.java)
            // NEW_TASK lets callers start this from a non-activity context such as the
            // application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }

    private fun openUrl(url:String){
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No installed app can view this URL; stay on the screen.
        }
    }

    fun registerBackCallback() {
        // From API 31 back is routed to this always-enabled callback, which stands in for the
        // default back handling; below 31 the onBackPressed override handles it instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.onBackPressedDispatcher.addCallback(this, object:
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackRequested()
                }
            })

        }
    }

    fun onBackRequested() {
    }

    @Deprecated("Deprecated from Android 13 up")
    override fun onBackPressed() {
        // Below API 31 the default back handling runs first, then the hook.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            super.onBackPressed()
            onBackRequested()
        }
    }
    // Test tags double as resource ids, so UI tests outside Compose can find the views.
    @OptIn(ExperimentalComposeUiApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = MaintenanceViewModel(MaintenanceRepositoryImpl(staticJsonApi, collectApi))
        setContent {
            RoomTheme {
                Scaffold(modifier = Modifier
                    .semantics(){
                        testTagsAsResourceId = true
                    }
                ) { innerPadding ->
                    Surface(modifier = Modifier.padding(innerPadding)) {
                        MaintenanceScreen(viewModel)
                    }
                }
            }
        }
        registerBackCallback()
        // Each emitted string is opened by an external viewer; openUrl ignores the case where no
        // app can handle it.
        viewModel.urlSignal.observe(this, ::openUrl)
        // Any emission finishes the activity, whatever its value.
        viewModel.maintenanceFlag.observe(this) {
            finish()
        }
        viewModel.loadMaintenanceInfo()
    }

    override fun onResume() {
        super.onResume()
        // The first resume follows onCreate, which already loads the info
        if (!firstResume) {
            viewModel.checkMaintenance()
        } else {
            firstResume = false
        }
    }
}
