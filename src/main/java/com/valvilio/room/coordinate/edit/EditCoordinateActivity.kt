package com.valvilio.room.coordinate.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.coordinate.complete.CoordinateCompleteActivity
import com.valvilio.room.coordinate.edit.register.RegisterCoordFragmentBuilder
import com.valvilio.room.model.UserModel
import com.valvilio.room.model.coordinate.CoordinateModel
import com.valvilio.room.model.coordinate.NewUserModel
import unnamed.CoordinateEditContract
import unnamed.CoordinateEditResultPopup
import unnamed.Trackable
import com.valvilio.room.databinding.ActivityEditCoordinateBinding

class EditCoordinateActivity : CoreActivity<CoordinateEditContract,
        EditCoordinateViewModel>(), Trackable {

    init {
        // Injection runs in the constructor, before onCreate, so injected members are ready before
        // any lifecycle callback uses them.
        RoomApp.netComponent.inject(this)
    }

    /** Activity's view binding. **/
    lateinit var binding: ActivityEditCoordinateBinding

    /**
     * Flag indicating whether the coordinate is new or being edited.
     */
    var isNewCoordinate = true
    /** The top image to start creating the coordinate with. Only applicable when new coordinate. */
    var topImageUri: Uri? = null
    /** The UUID of the coordinate to be edited. Only applicable when editing a coordinate. **/
    var coordinateUuid: String? = null
    /** Nav args bundle. **/
    private var navArgs: Bundle? = null
    /** Nav fragment of the edit coordinate's navigation graph. **/
    lateinit var hostFragment: NavHostFragment
    /** Navigation controller. **/
    lateinit var navController: NavController

    /**
     * Handles incoming intent extras and initializes the presenter.
     */
    override fun contentViewCreated() {
        // Extras are read before the presenter starts so isNewCoordinate, topImageUri and
        // coordinateUuid already hold their launch values when initData reads them.
        readIntentExtras()
        presenter.init()
    }

    private fun readIntentExtras() {
        // With no extras at all, isNewCoordinate keeps its default of true.
        intent.extras?.let {
            // getBoolean returns false when the key is missing, but createLaunchIntent always
            // writes it.
            isNewCoordinate = it.getBoolean(EXTRA_IS_NEW_COORDINATE)
            // Missing key gives null, which is expected when editing an existing coordinate.
            topImageUri = it.getParcelable(EXTRA_TOP_IMAGE_URI)
            coordinateUuid = it.getString(EXTRA_COORDINATE_UUID)
        }
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_edit_coordinate, null, false)
        return binding.root
    }

    override fun getPgn(): String = ""

    override fun getSsc(): String = ""

    override fun createPresenter(): CoordinateEditContract = EditCoordinatePresenter(this)

    override fun getViewModelClass(): Class<EditCoordinateViewModel> = EditCoordinateViewModel::class.java

    fun initData() {
        viewModel.newCoordinate = isNewCoordinate

        // initialize the wizard steps
        viewModel.stepLiveData.value = 1

        // Throws ClassCastException unless the layout hosts a NavHostFragment with this ID.
        hostFragment = supportFragmentManager.findFragmentById(R.id.edit_coordinate_host_fragment) as NavHostFragment
        navController = hostFragment.navController

        // The graph starts on the register step, so its fragment args builder makes the bundle.
        val navArgsBuilder = RegisterCoordFragmentBuilder(isNewCoordinate)
            .setTopImage(topImageUri)
            .setUuid(coordinateUuid)
        // setupNavGraph sets the graph only when navArgs is non-null, so this must run before
        // setupView.
        navArgs = navArgsBuilder.build().arguments
    }

    fun setupView() {
        // set up nav graph
        setupNavGraph()

        // action bar title changes with the step
        viewModel.stepLiveData.observe(this) { step: Int? ->
            supportActionBar?.run {
                // Throws if null is ever emitted; initData sets 1 before this observer is
                // registered.
                val titleResId = viewModel.getTitleResId(step!!)
                // Steps other than 1 to 3 map to null and leave the current title unchanged.
                titleResId?.let { title = getString(it) }
            }
        }
    }

    fun setupNavGraph() {
        navArgs?.let{ navController.setGraph(R.navigation.edit_coordinate_navigation, it) }
    }

    /**
     * Navigates to the given destination, updating the step indicator where applicable. Does nothing when the
     * current destination is not the expected origin of the given destination.
     */
    fun navigateToDestination(destId: Int, bundle: Bundle?) {
        // get the current destination ID
        var currentDestId: Int? = null
        // Stays null when no destination exists yet, so every guarded branch below returns without
        // navigating.
        navController.currentDestination?.let {
            currentDestId = it.id
        }

        // The info screen is reachable only from the register-item screen; it is step 2.
        if (destId == R.id.action_edit_coordinate_info || destId == R.id.fragment_edit_info) {
            if (currentDestId != R.id.fragment_register_item) {
                return
            }
            viewModel.stepLiveData.value = 2
        } else if (destId == R.id.action_edit_coordinate_item_complete) {
            if (currentDestId != R.id.fragment_edit_item) {
                return
            }
            viewModel.stepLiveData.value = 1
        } else if (destId == R.id.action_edit_coordinate_preview || destId == R.id.fragment_preview) {
            if (currentDestId != R.id.fragment_edit_info) {
                return
            }
            viewModel.stepLiveData.value = 3
        } else if (destId == R.id.action_register_item_to_edit_coordinate_item || destId == R.id.fragment_edit_item) {
            if (currentDestId != R.id.fragment_register_item) {
                return
            }
        }

        // in other cases, there is no need to change step label
        // navigate to the destination
        navController.navigate(destId, bundle)
    }

    fun trackClick(ssc: String, pageName: String, buttonName: String, itemCode: Array<String>?) {
        presenter.trackClickEvent(ssc, pageName, buttonName, itemCode?.let { arrayOf<String?>(*it) })
    }

    /**
     * Posts the coordinate and navigates to the complete UI upon success.
     */
    fun submitCoordinate() {
        // submit the coordinate.
        presenter.showProgress()
        // The first argument is false here and true in saveDraftWithCallback, which saves a draft.
        presenter.saveCoordinate(false, false) { coordinate ->
            // navigate to post complete ui, result is handled in the callback
            hideLoadingDialog()
            viewModel.resultStatus = SaveResult.POSTED
            onPostFinished()
            // The result is set before finish() so the caller receives RESULT_OK with the posted
            // status.
            setPostedResult()
            // The view model's user fills in only when the returned coordinate has none; if both
            // are null, the coordinate is passed unchanged.
            startCompleteScreen(coordinate, if (coordinate.user != null) null else viewModel.user)
            finish()
        }
    }

    /** The coordinate has been successfully posted. Update the UI accordingly. **/
    fun onPostFinished() {
        presenter.finishScreen()
    }

    /**
     * Saves the coordinate as a draft and invokes [onSuccess] upon success.
     */
    fun saveDraftWithCallback(onSuccess: (coordinate: CoordinateModel) -> Unit) {
        presenter.showProgress()
        presenter.saveCoordinate(true, false) { coordinate ->
            hideLoadingDialog()
            val result = SaveResult.SAVED_DRAFT
            showResultMessage(result)
            viewModel.resultStatus = result
            onSuccess(coordinate)
        }
    }

    fun setPostedResult() {
        // putExtra changes this activity's own launch intent and returns it; the enum is stored as
        // a Serializable extra.
        setResult(Activity.RESULT_OK, intent.putExtra("coordinate-result", SaveResult.POSTED))
    }

    override fun onBackPressed() {
        // consult the current fragment to see if they handle back press.
        val childFragment = hostFragment.childFragmentManager.fragments[0]
        val navigator = childFragment as? EditCoordinateNavigator
        // True means the fragment handled navigation itself, so only the step counter moves back,
        // never below 1.
        if (navigator?.onBackPressed() == true) {
            // Throws if the step was never set; initData sets it to 1.
            val step = viewModel.stepLiveData.value as Int
            if (step > 1) {
                // step back to previous screen.
                viewModel.stepLiveData.value = step - 1
            }
        } else {
            // popBackStack returns false at the start destination, which exits the flow as
            // cancelled.
            if (!navController.popBackStack()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    fun startCompleteScreen(coordinate: CoordinateModel, userModel: UserModel?) {
        val finalCoordinate = if (userModel == null) coordinate else {
            val baseUrl = getString(R.string.sns_share_url_prefix)
            // Profile URL is the prefix string plus the username, e.g. "p/" and "bob" give
            // "p/bob".
            val newUser = NewUserModel(userModel.id, "$baseUrl${userModel.username}", userModel.fullname, userModel.type?.name)
            // Only the user is replaced; the passed coordinate keeps its own user.
            coordinate.copy(_user = newUser)
        }
        startActivityForResult(CoordinateCompleteActivity.createIntent(this, finalCoordinate), REQUEST_COORDINATE_COMPLETE)
    }

    fun showResultMessage(result: SaveResult) {
        val coordinate = viewModel.coordinate
        // Prefers the view model's top image URL, then the coordinate's, then an empty string.
        val uuid = viewModel.topImage?.url ?: coordinate?.topImage?.url ?: ""
        val message = result.message
        // CANCEL's -1 fails this check, so it shows no popup.
        if (message > 0) {
            CoordinateEditResultPopup(this, findViewById(android.R.id.content), uuid, getString(message)).show()
        }
    }

    /**
     * message holds a string resource ID, or -1 when no message is shown.
     */
    enum class SaveResult(@StringRes val message: Int) {
        SAVED_DRAFT(R.string.save_coordinate_draft_success_message),
        POSTED(R.string.post_coordinate_success_message),
        CANCEL(-1) // cancel, no message is shown
    }

    companion object Launcher {
        /** Request code used when starting the complete screen. **/
        const val REQUEST_COORDINATE_COMPLETE = 7869

        /**
         * Keys are read back in readIntentExtras; renaming one breaks intents already built with
         * the old key.
         */
        const val EXTRA_IS_NEW_COORDINATE = "EditCoordinateActivityis-new-coordinate"
        const val EXTRA_TOP_IMAGE_URI = "EditCoordinateActivitytop-image-url"
        const val EXTRA_COORDINATE_UUID = "EditCoordinateActivityuuid"

        /**
         * Creates the launch intent for this activity.
         * @param context The context.
         * @param isNewCoordinate Flag indicating whether the coordinate is new or being edited.
         * @param topImageUri The top image to start creating the coordinate with. Only applicable when
         * new coordinate.
         * @param uuid The UUID of the coordinate to be edited. Only applicable when editing a coordinate.
         */
        fun createLaunchIntent(
            context: Context,
            isNewCoordinate: Boolean = true,
            topImageUri: Uri? = null,
            uuid: String? = null
        ): Intent = Intent(context, EditCoordinateActivity::class.java).apply {
            putExtra(EXTRA_IS_NEW_COORDINATE, isNewCoordinate)
            // Null values are omitted, so readIntentExtras sees null for them.
            topImageUri?.let { putExtra(EXTRA_TOP_IMAGE_URI, it) }
            uuid?.let { putExtra(EXTRA_COORDINATE_UUID, it) }
        }

    }
}
