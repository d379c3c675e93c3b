/*
 * Shows a maintenance page built from the view model's maintenance info flow. It draws an image, a
 * title, a message and, when the info carries a details button, an outlined button. The flow is
 * collected as state, so each new emission recomposes the texts. The title and message fall back
 * to string resources when empty. A button click passes the button's URL to the view model. Test
 * tags on each element let UI tests find them.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.valvilio.room.R
import com.valvilio.room.model.MaintenanceInfoModel

@Composable
fun MaintenanceScreen(viewModel: MaintenanceViewModel = viewModel()) {
    // Until the flow first emits, a default-constructed MaintenanceInfoModel is shown.
    val maintenanceInfo by viewModel.maintenanceInfoFlow.collectAsState(initial = MaintenanceInfoModel())
    Column(
        modifier = Modifier
            .testTag("Maintenance-Screen")
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.maintenance),
            contentDescription = "Maintenance mode",
            modifier = Modifier
                .testTag("Maintenance-Image")
                .padding(top = 50.dp)
        )
        MaintenanceTitle(maintenanceInfo.title)
        MaintenanceMessage(maintenanceInfo.message)
        // The button appears only when detailsButton is non-null. Inside the click lambda, `it`
        // still refers to that details button, because the click lambda declares no parameter of
        // its own.
        maintenanceInfo.detailsButton?.let { MaintenanceButton(it.text) {
            viewModel.postUrl(it.openUrl)
        }
        }
    }
}

@Composable
fun MaintenanceTitle(title: String) {
    // ifEmpty reads the resource only for an empty title. For example, "" shows the default title,
    // while " " is shown as it is.
    Text(
        text = title.ifEmpty { stringResource(R.string.maintenance_default_title) },
        modifier = Modifier
            .testTag("Maintenance-Title")
            .padding(top = 30.dp),
        color = ColorPalette.color10,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.displayMedium,
    )
}

@Composable
fun MaintenanceMessage(message: String) {
    // The message follows the same rule as the title: only an empty string is swapped for the
    // default message resource.
    Text(
        text = message.ifEmpty { stringResource(R.string.maintenance_default_message) },
        modifier = Modifier
            .testTag("Maintenance-Message")
            .padding(start = 52.dp, top = 16.dp, end = 52.dp),
        color = ColorPalette.color5,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
fun MaintenanceButton(buttonName: String, onButtonClicked: () -> Unit) {
    // fillMaxWidth comes before padding, so the 52dp side insets narrow the button inside the full
    // width instead of widening it.
    OutlinedButton(
        onClick = { onButtonClicked() },
        modifier = Modifier
            .testTag("Maintenance-Button")
            .fillMaxWidth()
            .padding(start = 52.dp, top = 25.dp, end = 52.dp),
        shape = RoundedCornerShape(50.dp),
        border = BorderStroke(1.dp, ColorPalette.color5),
    ) {
        Text(
            text = buttonName,
            color = ColorPalette.color11,
            style = NotificationTextStyles.toTextStyle(typography = MaterialTheme.typography),
        )
    }
}
