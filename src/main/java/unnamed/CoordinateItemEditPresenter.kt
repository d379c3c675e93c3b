/*
 * Drives a screen that edits one coordinate item. It launches pickers for genre, color, brand,
 * linked item and image crop, and writes each returned choice into the view's view model. After
 * each choice, updateEditState compares the current values with the view model's coordinateItem to
 * set isEdited and the save-enabled flag. registerItem checks that a genre and a color are set,
 * uploads a pending crop through withEditedImage, and hands the result to saveEditedItem.
 * saveEditedItem stores a new CoordinateItemModel in the shared edit-coordinate view model as
 * selectedItem, marks it dirty and navigates away.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.crop.FreeCropImageActivity
import com.valvilio.room.coordinate.create.brand.BrandItemModel
import com.valvilio.room.coordinate.create.brand.BrandSelectionActivity
import com.valvilio.room.coordinate.create.colorselection.ColorSelectActivity
import com.valvilio.room.coordinate.create.genre.GenreSelectActivity
import com.valvilio.room.coordinate.create.itemselection.ItemSelectActivity
import com.valvilio.room.model.coordinate.ColorAppModel
import com.valvilio.room.model.coordinate.CoordinateGenreModel
import com.valvilio.room.model.coordinate.CoordinateImageModel
import com.valvilio.room.model.coordinate.CoordinateItemModel
import com.valvilio.room.model.coordinate.ProductModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import io.reactivex.Observable

class CoordinateItemEditPresenter constructor(view: ImageCropView) :
    ApiPresenter<ImageCropView>(view), CoordinateView3 {

    /**
     * Turns a crop image model into the request map for the image upload; uploadCoordinateImage
     * stops quietly when it returns null.
     */
    private val requestParamMapper = CropResultHandler()

    @Inject
    lateinit var repository: CoordinateApi

    @Inject
    lateinit var imageProcessingRepository: ImageBitmapLoader

    /**
     * Each emission with a non-null user replaces the view model's user, so later tracking events
     * can carry account fields.
     */
    @Inject
    lateinit var session: Observable<AuthResult>

    @Inject
    lateinit var ichibaItemRepository: ItemRepository

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var roomRatTracker: RoomRatTracker

    init {
        RoomApp.netComponent.inject(this)
    }

    override fun openGenreSelect(context: Context) {
        val intent: Intent =
            GenreSelectActivity.newIntent(
                context,
                GenreSelectActivity.Source.COORDINATE,
                view.viewModel.genreLv1LiveData.value?.id,
                view.viewModel.genreLv2LiveData.value
            )
        view.launchActivity(intent, START_ACTIVITY_GENRE_FOR_RESULT)
    }

    override fun openColorSelect(context: Context) {
        val intent: Intent = ColorSelectActivity.newIntent(
            context,
            view.viewModel.colorLiveData.value?.id
        )
        view.launchActivity(intent, START_ACTIVITY_COLOR_FOR_RESULT)
    }

    override fun openBrandSelect(context: Context) {
        val intent: Intent = BrandSelectionActivity.newIntent(
            context,
            view.viewModel.brandLiveData.value
        )
        view.launchActivity(intent, START_ACTIVITY_BRAND_FOR_RESULT)
    }

    /**
     * Clears the shared selection (index -1, item null) before navigating, so the next screen sees
     * no pending edit from this one.
     */
    override fun quitWithoutSaving() {
        view.getEditCoordinateViewModel().selectedIndex = -1
        view.getEditCoordinateViewModel().selectedItem = null

        view.navigateScreen(R.id.action_edit_coordinate_item_complete)
    }

    /**
     * Passes the coordinate uuid, the brand name and the key of any linked item, so the picker can
     * start from the current state.
     */
    override fun openIchibaItemSelect(context: Context) {
        view.trackClickEvent(view.ssc, view.pgn, "ichibalink", null)

        val intent: Intent = Intent(context, ItemSelectActivity::class.java)
        intent.putExtra(
            EXTRA_KEY_COORDINATE_UUID,
            view.getEditCoordinateViewModel().coordinate?.uuid
        )
        // The "No Brand" placeholder, which saveEditedItem uses when no brand is set, goes out as
        // an empty string so the picker gets no brand filter text.
        val name = if (view.viewModel.brandLiveData.value?.name == "No Brand") {
            ""
        } else {
            view.viewModel.brandLiveData.value?.name
        }
        intent.putExtra(EXTRA_KEY_BRAND_NAME, name)
        intent.putExtra(
            EXTRA_KEY_SELECTED_ICHIBA_ITEM_ID,
            view.viewModel.itemLiveData.value?.key
        )
        view.launchActivity(intent, START_ACTIVITY_ICHIBA_ITEM_FOR_RESULT)
    }

    /**
     * Called after every change of selection, so isEdited always reflects the latest LiveData
     * values against the item being edited.
     */
    override fun updateEditState() {

        view.viewModel.apply {
            val originalCoordinateItem = coordinateItem
            // The stored brandId is numeric while the selected brand's id is a string, so it is
            // compared as text; brandId 12 matches id "12".
            val isSameBrand =
                brandLiveData.value?.id == originalCoordinateItem?.brandId?.toString()
            val isSameGenreLv1 =
                genreLv1LiveData.value?.id == originalCoordinateItem?.genreLv1Id
            val isSameGenreLv2 =
                genreLv2LiveData.value?.id == originalCoordinateItem?.genreLv2Id
            val isSameColor =
                colorLiveData.value?.id == originalCoordinateItem?.colorId
            val isSameSize = sizeLiveData.value == originalCoordinateItem?.size
            // Any new crop in imageLiveData counts as an edit, even if it covers the same area as
            // before.
            val hasNoImage = imageLiveData.value == null
            val isSameItem =
                itemLiveData.value?.key == originalCoordinateItem?.item?.key

            // isEdited is false only when all seven checks pass; changing just the color, for
            // example, makes it true.
            isEdited = !(isSameGenreLv1
                    && isSameGenreLv2
                    && isSameColor
                    && isSameBrand
                    && isSameSize
                    && hasNoImage
                    && isSameItem)

            // Save stays enabled unless nothing changed here and the shared edit view model is
            // already dirty. Example: no change and dirty true gives false; no change and dirty
            // false gives true.
            saveEnabledLiveData.value = !(!isEdited && view.getEditCoordinateViewModel().dirty)
        }
    }

    /**
     * Does nothing when the original image has no url. Otherwise the crop screen opens with
     * delete, replace and rotate turned off.
     */
    override fun openImageCrop(context: Context) {
        val uri = view.viewModel.originalImage?.url?.let { Uri.parse(it) }
        if (uri != null) {
            val intent = FreeCropImageActivity.createIntentForUri(context, uri)
            intent.putExtra(
                "free_crop_image_title",
                context.getString(R.string.crop_coordinate_image_title)
            )
            intent.putExtra("warning_text_visibility", false)

            // A crop made in this session takes precedence over the stored crop as the starting
            // rectangle; with neither, the screen opens without a default rect.
            val imageModel = view.viewModel.imageLiveData.value
                ?: view.viewModel.cropImageLiveData.value
            imageModel?.let { toCropRect(it) }?.let {
                intent.putExtra(BaseCropImageActivity.EXTRA_CROP_RECT_DEFAULT, it)
            }
            intent.putExtra("is_image_user_uploaded", true)
            FreeCropImageActivity.disableDelete(intent)
            FreeCropImageActivity.disableReplace(intent)
            FreeCropImageActivity.disableRotate(intent)

            view.launchActivity(intent, START_ACTIVITY_EDIT_CROP_IMAGE_FOR_RESULT)
        }
    }

    /**
     * Builds the crop rectangle from offset and size. Example: offset (10, 20) with size 100×50
     * gives Rect(10, 20, 110, 70). A missing offset counts as 0.
     */
    fun toCropRect(imageModel: CoordinateImageModel): Rect? {
        val left = imageModel.offsetX ?: 0
        val top = imageModel.offsetY ?: 0
        val width = imageModel.width
        val height = imageModel.height
        // Without both width and height there is no rectangle, and showImage then loads the image
        // without cropping it.
        return if (width != null && height != null) {
            Rect(left, top, width + left, height + top)
        } else {
            null
        }
    }


    /**
     * The click is tracked before validation, so it is recorded even when a warning stops the
     * save.
     */
    override fun registerItem() {
        view.trackClickEvent(
            view.ssc,
            view.pgn,
            "register",
            roomRatTracker.extractCoordinateItemKeys(view.viewModel.itemLiveData.value)
        )

        // Genre is checked before color, so with both missing only the genre warning appears.
        if (view.viewModel.genreLv1LiveData.value == null) {
            view.showWarning(R.string.coordinate_item_genre_select_warning)
            return
        }

        if (view.viewModel.colorLiveData.value == null) {
            view.showWarning(R.string.coordinate_item_color_select_warning)
            return
        }

        // The callback runs only after a pending upload succeeds, or at once when nothing needs
        // uploading. A result without a uuid shows the error instead of saving.
        withEditedImage { imageCrop ->
            if (imageCrop?.uuid == null) {
                view.showErrorDialog("Please edit item image")
            } else {
                saveEditedItem(imageCrop)
            }
        }

    }

    /**
     * Writes false under the same key that init reads, so the edit message stays hidden on later
     * visits.
     */
    override fun dismissEditMessage() {
        sharedPreferences.edit()
            .putBoolean(KEY_COORDINATE_ITEM_EDIT_MESSAGE, false)
            .apply()
    }

    override fun removeIchibaItem() {
        view.viewModel.itemLiveData.value = null
        updateEditState()
    }

    /**
     * The preference defaults to true, so the message shows until dismissEditMessage has stored
     * false.
     */
    override fun init() {
        // MESSAGE WILL APPEAR ONLY IF USER HASN'T CHECK THE "DO NOT SHOW THIS MESSAGE AGAIN"
        view.viewModel.loadingLiveData.value =
            sharedPreferences.getBoolean(KEY_COORDINATE_ITEM_EDIT_MESSAGE, true)
        view.initViewModel()
        // The subscription goes into subscriptions so that it can be disposed along with the
        // presenter's other streams.
        subscriptions.add(
            session.doOnNext { session ->
                val user = session.user
                if (user != null) {
                    view.viewModel.user = user
                    trackEditEvent()
                }
            }.subscribe()
        )
    }

    /**
     * Crops and scales the image to a square whose side is the cropped-image dimension resource.
     * The load runs in the view model's scope, so it is tied to that view model's lifecycle.
     */
    override fun showImage(imageModel: CoordinateImageModel) {

        val uri = imageModel.url
        if (uri != null) {
            val itemSize = resources.getDimensionPixelSize(R.dimen.coordinate_item_cropped_image_size)
            val targetSize = ImageSize(itemSize,itemSize)

            view.viewModel.viewModelScope.launch {
                val bitmap = imageProcessingRepository.loadBitmapFromUrl(imageUrl = uri,
                    cropRect = toCropRect(imageModel),
                    resizeTarget = targetSize)
                view.showCroppedImage(bitmap)
            }

        }
    }

    /**
     * Only a CROP_SUCCESS result that carries a rect changes anything. Any other result, or
     * missing extras, leaves imageLiveData as it was.
     */
    fun handleCropResult(data: Intent?) {
        val extras = data?.extras ?: return
        val result =
            extras.get(BaseCropImageActivity.EXTRA_RESULT) as? BaseCropImageActivity.CropResult
        if (result == BaseCropImageActivity.CropResult.CROP_SUCCESS) {
            val cropRect = data.getParcelableExtra<Rect>(BaseCropImageActivity.EXTRA_RECT) ?: return
            // generate CoordinateImageModel
            val coordinateImageModel = CoordinateImageModel(
                null,
                view.viewModel.originalImage?.url,
                null,
                cropRect.left,
                cropRect.top,
                cropRect.width(),
                cropRect.height()
            )
            // The new model has no uuid, only the original url and the crop geometry, so
            // withEditedImage will upload it before saving.
            view.viewModel.imageLiveData.value = coordinateImageModel
        }
    }

    /**
     * Returns true for each request code this presenter launched, and false for all other codes so
     * the caller can handle them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {

            START_ACTIVITY_EDIT_CROP_IMAGE_FOR_RESULT -> {
                trackEditEvent()
                // The crop branch returns whatever the shared crop handler returns and still calls
                // updateEditState, even when the result was not a success.
                val result = BaseCropImageActivity.cropRequestHandler.handleResult(requestCode, resultCode, data) { handleCropResult(data) }
                // Each result branch calls updateEditState afterwards so that isEdited and save-enabled
                // reflect the new selection.
                updateEditState()
                return result
            }

            START_ACTIVITY_GENRE_FOR_RESULT -> {
                trackEditEvent()
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // Both genre levels are replaced together, so a result without a level 2
                        // extra clears the previous level 2 choice.
                        view.viewModel.genreLv2LiveData.value =
                            extras.getParcelable<Parcelable>(EXTRA_KEY_SELECTED_GENRE_LEVEL_2) as? CoordinateGenreModel
                        view.viewModel.genreLv1LiveData.value =
                            extras.getParcelable<Parcelable>(EXTRA_KEY_SELECTED_GENRE_LEVEL_1) as? CoordinateGenreModel
                    }
                }
                updateEditState()
                return true
            }

            START_ACTIVITY_COLOR_FOR_RESULT -> {
                trackEditEvent()
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val colorModel = extras.getParcelable<Parcelable>(
                            EXTRA_KEY_SELECTED_COLOR_ID
                        ) as? ColorAppModel

                        // Unlike genre, an absent color leaves the previous color in place.
                        if (colorModel != null) {
                            (view.viewModel.colorLiveData as MutableLiveData<ColorAppModel>).value =
                                colorModel

                        }
                    }
                }
                updateEditState()
                return true
            }
            START_ACTIVITY_BRAND_FOR_RESULT -> {
                trackEditEvent()
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        val brandItemModel = extras.getParcelable<BrandItemModel>(
                            EXTRA_KEY_SELECTED_BRAND_ID
                        )

                        if (brandItemModel != null) {
                            view.viewModel.brandLiveData.value = brandItemModel
                        }
                    }
                }
                updateEditState()
                return true
            }
            START_ACTIVITY_ICHIBA_ITEM_FOR_RESULT -> {
                if (data != null) {
                    val extras = data.extras
                    if (extras != null) {
                        // The string stored here becomes the url of the thumbnail that
                        // saveEditedItem builds.
                        view.viewModel.sessionId =
                            extras.getString(EXTRA_KEY_ICHIBA_ITEM_IMAGE_URL, null)
                        val ichibaItem = extras.getParcelable<ProductModel>(
                            EXTRA_KEY_ICHIBA_ITEM
                        )
                        if (ichibaItem != null) {
                            // This branch does not call updateEditState itself. fetchIchibaItem does so
                            // once the item has loaded.
                            fetchIchibaItem(ichibaItem)
                        }
                    }
                }
                // If the result carries no item, nothing changes and no edit event is tracked.
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Shows a loading dialog while the upload runs and hides it on both success and error. On
     * error it shows the throwable's message, or the common error string when there is none.
     */
    fun uploadCoordinateImage(
        cropImage: CoordinateImageModel,
        onSuccess: (cropedImageModel: CoordinateImageModel) -> Unit
    ) {
        val requestMap = requestParamMapper.toCoordinateMap(cropImage)
        // If the original image has no uuid, or the request map is null, the method returns
        // without subscribing, so onSuccess is never called and the save does not happen.
        val originalUrl = view.viewModel.originalImage?.uuid ?: return

        subscriptions.add(
            repository.fetchCoordinateImage(originalUrl, requestMap ?: return)
                .doOnSubscribe { view.showLoadingDialog(null) }
                .subscribe(
                    { coordinateImageModel ->
                        view.hideLoadingDialog()
                        onSuccess(coordinateImageModel)
                    }, { throwable: Throwable ->
                        view.hideLoadingDialog()
                        view.showErrorDialog(
                            throwable.message
                                ?: resources.getString(R.string.error_common)
                        )
                    }
                )
        )
    }

    /**
     * Only one image is ever uploaded: imageLiveData if set, otherwise a local crop that has no
     * uuid yet. Example: no new crop, and a local crop with uuid "a" skips the upload and is
     * passed straight on.
     */
    fun withEditedImage(onFinish: (cropImageModel: CoordinateImageModel?) -> Unit) {
        val serverCropImage = view.viewModel.imageLiveData.value
        val localCropImage = view.viewModel.cropImageLiveData.value
        val uploadImage =
            serverCropImage ?: localCropImage?.takeIf { it.uuid == null }

        // The upload path returns here so that onFinish is not also called with the local value.
        if (uploadImage != null) {
            uploadCoordinateImage(uploadImage) { uploadedImageModel ->
                onFinish.invoke(uploadedImageModel)
            }
            return
        }

        // Reached with no upload pending. The value may be null or lack a uuid, and registerItem treats
        // both as an error.
        onFinish(localCropImage)
    }

    /**
     * A product without a key is ignored. Otherwise the product's own fields are kept and only the
     * id and shop come from the fetched item.
     */
    fun fetchIchibaItem(ichibaItem: ProductModel) {
        val key = ichibaItem.key ?: return
        // Errors go to handleThrowable through doOnError. The empty error consumer means the
        // stream ends without changing itemLiveData.
        subscriptions.add(ichibaItemRepository.getItem(key, 2)
            .doOnError { throwable: Throwable ->
                handleThrowable(
                    throwable,
                    0
                )
            }.subscribe({ itemModel ->
                val model = ProductModel(
                    itemModel.id,
                    ichibaItem.key,
                    ichibaItem.price,
                    ichibaItem.hasPriceRange,
                    ichibaItem.name,
                    ichibaItem.url,
                    null,
                    null,
                    null,
                    null,
                    null,
                    itemModel.shop
                )

                // The item is set before tracking and the state update, so both see the newly
                // linked item.
                view.viewModel.itemLiveData.value = model
                trackEditEvent()
                updateEditState()
            }, { }))
    }

    /**
     * Reads the edited coordinate's uuid, the linked item keys and the user, so it reports
     * whatever the view models hold at the moment of the call.
     */
    private fun trackEditEvent() {
        val coordinate = view.getEditCoordinateViewModel().coordinate
        val itemId = roomRatTracker.extractCoordinateItemKeys(view.viewModel.itemLiveData.value)
        val user = view.viewModel.user
        val selectedItemImageId = coordinate?.uuid

        // Account fields are added only when init has already received a user.
        val model = roomRatTracker.createTrackParams(view)
            .apply {
                setItemIds(itemId)
                putStringProp("login_status", roomRatTracker.getLoginStatus())
                user?.let {
                    putStringProp("account_type", it.type?.name)
                    putOptionalLong("account_id", it.id)
                }
                putStringProp("coordinate_id", selectedItemImageId)
            }
            .build()

        roomRatTracker.trackClickParams(model)
    }

    /**
     * Reads every field from the current LiveData values rather than from coordinateItem, except
     * uuid and itemTag, which carry over from the item being edited.
     */
    fun saveEditedItem(coordinateImageModel: CoordinateImageModel) {
        val sessionId = view.viewModel.sessionId
        // The thumbnail list holds one model only when a value was stored from the item picker.
        // Otherwise it is null.
        val thumbnail = if (sessionId != null) listOf(
            CoordinateImageModel(
                null,
                sessionId,
                null,
                null,
                null,
                null,
                null
            )
        ) else null

        val coordinateItem = view.viewModel.coordinateItem
        val uuid: String? = coordinateItem?.uuid
        val genreLv1Id = view.viewModel.genreLv1LiveData.value?.id
        val genreLv1Name = view.viewModel.genreLv1LiveData.value?.name
        val genreLv2Id = view.viewModel.genreLv2LiveData.value?.id
        val genreLv2Name = view.viewModel.genreLv2LiveData.value?.name
        val brand = view.viewModel.brandLiveData.value
        // A brand id that is not numeric becomes null instead of failing.
        val brandId = brand?.id?.toIntOrNull()
        val brandName = brand?.name ?: "No Brand"
        val colorId = view.viewModel.colorLiveData.value?.id
        val colorName = view.viewModel.colorLiveData.value?.name
        val size = view.viewModel.sizeLiveData.value
        val item = view.viewModel.itemLiveData.value

        val price = item?.price
        val itemTag = coordinateItem?.itemTag

        val coordinateItemModel = CoordinateItemModel(
            uuid,
            null,
            null,
            genreLv1Id,
            genreLv1Name,
            genreLv2Id,
            genreLv2Name,
            brandId,
            brandName,
            colorId,
            colorName,
            size,
            price,
            item,
            thumbnail,
            itemTag,
            coordinateImageModel

        )

        // Setting dirty here is what lets updateEditState disable save for an unchanged item on a
        // later visit.
        view.getEditCoordinateViewModel().let {
            it.selectedItem = coordinateItemModel
            it.dirty = true
        }
        view.navigateScreen(R.id.action_edit_coordinate_item_complete)
    }

    /**
     * Each request code is distinct so that onActivityResult can route each result to its own
     * branch. The extra keys must match the ones the launched activities read and write.
     */
    companion object {
        private val START_ACTIVITY_EDIT_CROP_IMAGE_FOR_RESULT = 7777
        private val START_ACTIVITY_GENRE_FOR_RESULT = 9200
        private val START_ACTIVITY_COLOR_FOR_RESULT = 9300
        private val START_ACTIVITY_BRAND_FOR_RESULT = 9400
        private val START_ACTIVITY_ICHIBA_ITEM_FOR_RESULT = 9500

        private val EXTRA_KEY_SELECTED_COLOR_ID = "extra-key-selected-color-id"
        private val EXTRA_KEY_SELECTED_BRAND_ID = "key-extra-selected-brand"
        private const val EXTRA_KEY_SELECTED_GENRE_LEVEL_1 = "key-extra-selected-genre-level-1"
        private const val EXTRA_KEY_SELECTED_GENRE_LEVEL_2 = "key-extra-selected-genre-level-2"
        private val EXTRA_KEY_COORDINATE_UUID = "extra-key-coordinate-uuid"
        private const val EXTRA_KEY_BRAND_NAME = "extra-key-brand-name"
        private val EXTRA_KEY_SELECTED_ICHIBA_ITEM_ID = "extra-key-selected-ichiba-item-key"

        private val EXTRA_KEY_ICHIBA_ITEM = "extra-key-ichiba-item"
        private const val EXTRA_KEY_ICHIBA_ITEM_IMAGE_URL: String = "extra-key-ichiba-item-image-url"
        private const val KEY_COORDINATE_ITEM_EDIT_MESSAGE = "coordinate_edit_item_message_key"
    }
}
