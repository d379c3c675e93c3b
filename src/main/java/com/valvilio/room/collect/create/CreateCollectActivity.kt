/*
 * Runs the screen for writing or editing a collect post with text, the user's own pictures,
 * suggested pictures and hashtag chips. Setup runs through contentViewCreated: it reads the launch
 * extras into the view model, starts the presenter, creates the image picker and wires up the two
 * picture lists and their listeners. The presenter calls back through the CollectPage methods to
 * fill lists, show dialogs and finish. Picked images go through the picker, then a crop screen,
 * then the presenter. The result goes back on the launch intent under the
 * "CreateCollectActivity-result" and "CreateCollectActivity-collect-id" extras, which the
 * companion HANDLER reads.
 */
package com.valvilio.room.collect.create

import org.greenrobot.eventbus.Subscribe

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.crop.FreeCropImageActivity
import com.valvilio.room.common.imagepicker.ImagePicker
import com.valvilio.room.common.imagepicker.ImagePickerFactory
import com.valvilio.room.common.mvp.core.CoreActivity
import com.valvilio.room.common.web.WebViewLauncher
import com.valvilio.room.model.PictureModel
import com.valvilio.room.utils.ViewUtils
import java.util.Random
import javax.inject.Inject
import org.greenrobot.eventbus.ThreadMode
import com.valvilio.room.common.BackButtonListener
import unnamed.ActionBarHelper
import com.valvilio.room.databinding.ActivityCollectBinding
import unnamed.ActivityResultDispatcher
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.AppUtils
import unnamed.CollectModelUpdateEvent
import unnamed.CollectSavedEvent
import com.valvilio.room.search.HashTagUtil
import unnamed.EntryPointConfig
import org.greenrobot.eventbus.EventBus
import com.valvilio.room.utils.RandomUtils
import unnamed.ResultCallback

class CreateCollectActivity : CoreActivity<CollectView2, CreateCollectViewModel>(), CollectPage, ImagePicker.OnImagePickedListener {
    /**
     * Assigned in contentViewCreated, so anything that touches it earlier, such as a state
     * restore, needs that to have run first.
     */
    lateinit var imagePicker: ImagePicker
    /**
     * The main list of the user's pictures, built through the companion factory on first use, so
     * it exists before setupRecyclerViews attaches it.
     */
    val imageAdapter: CollectImageAdapter by lazy { createImageAdapter(this) }
    /**
     * The second list, holding suggested pictures; its factory turns off the add-first-view and
     * delete buttons, so its positions map straight to pictures.
     */
    val suggestedImageAdapter: CollectImageAdapter by lazy { createSuggestedImageAdapter(this) }
    /**
     * Assigned in createContentView; every view access below goes through it.
     */
    lateinit var binding: ActivityCollectBinding

    /**
     * Source of randomness for choosing which hot hashtags to show.
     */
    @Inject internal lateinit var randomizer: Random

    init {
        // Injection runs in the constructor, so the randomizer is set before any lifecycle
        // callback.
        RoomApp.netComponent.inject(this)
    }

    override fun showToastRes(resId: Int) {
        ActionBarHelper.from(this).ifPresent {
            it.title = getString(resId)
        }
    }

    override fun setTitleRes(@StringRes title: Int) {
        if (isFinishing) {
            return
        }
        RoomDialogBuilder(this)
            .setTitle(title)
            .setMessage(R.string.collect_dialog_last_image_delete_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Appends to the suggested list without clearing it, so a second call adds the pictures again;
     * the picture section is then refreshed from the new count.
     */
    override fun showImageList(imageList: List<PictureModel>) {
        for (image in imageList) {
            suggestedImageAdapter.addPicture(image)
        }
        suggestedImageAdapter.notifyDataSetChanged()
        updatePictureSection()
    }

    override fun dismissProgress() {
        // Makes the warning container visible, then turns the first "click here" phrase in its
        // text into a link that opens a help page in a web view.
        binding.layoutPalWarning.let { progress ->
            progress.tvPalWarning.let { errorMessage ->
                progress.palWarningContainer.visibility = View.VISIBLE

                errorMessage.movementMethod = LinkMovementMethod.getInstance()
                val clickHereText = getString(R.string.click_here_for_details)
                val errorText = errorMessage.text.toString()
                // Without the phrase the warning stays plain text and no span is attached.
                if (!errorText.contains(clickHereText)) {
                    return
                }
                errorMessage.setLinkTextColor(getColor(R.color.hyperlink_blue))
                // The cast needs the TextView to hold its text as a Spannable; a plain String
                // there would throw.
                val errorMessageSpan = errorMessage.text as Spannable
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val title = getString(R.string.pal_title)
                        val dummyURL = "https://app.example/info/help/collect/10.html"
                        WebViewLauncher(this@CreateCollectActivity, dummyURL, title).launch()
                    }
                }
                // Span bounds cover only the first occurrence: if the phrase is 10 characters long
                // and starts at index 25, the span covers 25 up to 35, exclusive.
                val clickHereStartIndex: Int = errorText.indexOf(clickHereText)
                val clickHereEndIndex = clickHereStartIndex + clickHereText.length
                errorMessageSpan.setSpan(clickableSpan, clickHereStartIndex, clickHereEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun showImagePickerDialog() {
        imagePicker.clearPendingImage()
    }

    /**
     * Hands the destination back on the launch intent; the collect id is added only for COLLECT,
     * then the screen closes.
     */
    override fun handleImageResult(result: CreateCollectPresenter.CollectDestination) {
        // setResult gets the same intent object that the extras below are written to.
        setResult(Activity.RESULT_OK, intent)
        intent.putExtra("CreateCollectActivity-result", result)
        if (result == CreateCollectPresenter.CollectDestination.COLLECT) {
            intent.putExtra("CreateCollectActivity-collect-id", viewModel.collect?.getId())
        }
        finish()
    }

    /**
     * Upserts rather than appends, so a picture that is already in the list is updated instead of
     * shown twice.
     */
    override fun addImage(pictureModel: PictureModel) {
        imageAdapter.upsertPicture(pictureModel)
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * Appends to whatever the main list already holds, without clearing it first.
     */
    override fun setImageList(imageList: List<PictureModel>) {
        for (image in imageList) {
            imageAdapter.addPicture(image)
        }
        imageAdapter.notifyDataSetChanged()
    }

    override fun removeImage(pictureModel: PictureModel) {
        // Deletion goes through the presenter with its flag set to true, unlike the delete button
        // listener, which uses the one-argument form.
        this.presenter.onDeleteImageClicked(pictureModel, true)
    }

    override fun showConfirmDialog(message: Int, onClickOk: () -> Unit) {
        // Does nothing when dialogHelper is null; onClickOk runs only from the dialog.
        dialogHelper?.showErrorDialog(getString(message), { onClickOk() })
    }

    override fun contentViewCreated() {
        // Registered here and unregistered in onDestroy, so the two onEvent handlers receive
        // events only while the screen exists.
        EventBus.getDefault().register(this)
        // The extras are copied into the view model before the presenter is set up.
        readIntentExtras()

        presenter.init()
        // The picker must exist before openImagePicker and any later result, permission or
        // state-save call.
        imagePicker = ImagePickerFactory.forActivity(this)

        setupRecyclerViews()
        setupItemTouchReorder()
        setupListeners()
        openImagePicker()
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_collect, null, false)
        return binding.root
    }

    override fun createPresenter(): CollectView2 {
        return CreateCollectPresenter(this)
    }

    override fun getCameraUri(): Uri? {
        return imagePicker.getCapturedImageUri()
    }

    /**
     * The suggested-picture list is shown only when it holds at least one picture; the text under
     * it switches between the two explanations to match.
     */
    fun updatePictureSection() {
        if (getSelectedCount() > 0) {
            binding.rvIchibaPictures.visibility = View.VISIBLE
            binding.tvPictureSectionExplanation.text = getString(R.string.collect_ichiba_picture_section_explanation)
        } else {
            binding.rvIchibaPictures.visibility = View.GONE
            binding.tvPictureSectionExplanation.text = getString(R.string.collect_ichiba_picture_section_no_image_explanation)
        }
        binding.tvPictureSectionExplanation.visibility = View.VISIBLE
    }

    /**
     * Hides the recommended-hashtag section when it has no chips and shows it otherwise.
     */
    override fun resetCamera() {
        binding.layoutRecommendedHashtags.let { hashtags ->
            hashtags.recommendedHashtagsSection.visibility = if (hashtags.flowHashtagsRecommended.childCount == 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Counts only suggested pictures, not the user's own.
     */
    override fun getSelectedCount(): Int {
        return suggestedImageAdapter.imagePictures.size
    }

    /**
     * Turns a picture's offset and size into a crop rectangle: an offset of (10, 20) with size 100
     * by 50 gives left 10, top 20, right 110, bottom 70.
     */
    fun toCropRect(image: PictureModel): Rect {
        val rect = Rect()
        rect.left = image.offsetX
        rect.top = image.offsetY
        rect.right = rect.left + image.width
        rect.bottom = rect.top + image.height
        return rect
    }

    override fun getPgn(): String {
        // The page name depends on whether the view model is in edit mode.
        return if (viewModel.isEditMode) "colleedit" else "colleinput"
    }

    override fun getViewModelClass(): Class<CreateCollectViewModel> {
        return CreateCollectViewModel::class.java
    }

    override fun hasSelectedImages(): Boolean {
        return !isFinishing && intent.extras != null
    }

    override fun hasStoragePermission(): Boolean {
        return isFinishing
    }

    override fun checkRequestPermission(requestCode: Int): Boolean {
        // The picker decides whether a permission request code is its own.
        return imagePicker.isOwnRequestCode(requestCode)
    }

    override fun showConfirmMessage(message: String, onClickOk: () -> Unit) {
        dialogHelper?.showErrorDialog(message, { onClickOk() })
    }

    /**
     * Opens the crop screen for a picture in the list with request code 8888, starting from the
     * picture's current crop rectangle.
     */
    override fun showImageDetail(pictureModel: PictureModel, position: Int) {
        val intent = FreeCropImageActivity.createIntentForPicture(this, pictureModel)
        intent.putExtra("warning_text_visibility", true)
        intent.putExtra(BaseCropImageActivity.EXTRA_CROP_RECT_DEFAULT, toCropRect(pictureModel))
        intent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT, Point(120, 120))

        // For an original picture, the edit position passed on is one less than the adapter
        // position and replacing is allowed; a suggested picture keeps its position.
        if (pictureModel.isOriginal) {
            intent.putExtra("isReplace", true)
            intent.putExtra("free_crop_image_title", getString(R.string.collect_original_picture_crop_title))
            intent.putExtra("image-edit-position", position - 1)
            intent.putExtra("post_image_warning", getString(R.string.copyright_message))
        } else {
            intent.putExtra("free_crop_image_title", getString(R.string.collect_ichiba_picture_crop_title))
            intent.putExtra("image-edit-position", position)
            intent.putExtra("post_image_warning", getString(R.string.collect_ichiba_picture_warning_message))
        }
        FreeCropImageActivity.disableRotate(intent)

        // Suggested pictures can't be replaced, overlaid or deleted from the crop screen; only
        // rotation is disabled for both kinds.
        if (!pictureModel.isOriginal) {
            FreeCropImageActivity.disableReplace(intent)
            FreeCropImageActivity.disableCropOverlay(intent)
            FreeCropImageActivity.disableDelete(intent)
        }
        startActivityForResult(intent, 8888)
    }

    /**
     * Adds the original-photo hashtag chip at the front of the recommended chips. The lookup by
     * view tag keeps it from being added twice, and nothing happens when the tag is null or empty.
     */
    override fun finishCollect() {
        viewModel.hashtags?.let { hashtags ->
            if (!hashtags.getOriginalPhotoTag().isNullOrEmpty()) {
                binding.layoutRecommendedHashtags.let { hashtagsWidget ->
                    val tagChip = hashtagsWidget.flowHashtagsRecommended.findViewWithTag<View?>(hashtags.getOriginalPhotoTag())
                    if (tagChip == null) {
                        ViewUtils.createTagChip(layoutInflater, resources, hashtags.getOriginalPhotoTag()) { insertHashtag(hashtags.getOriginalPhotoTag()!!) }.let { hashtagTextView ->
                            hashtagTextView.tag = hashtags.getOriginalPhotoTag()
                            hashtagsWidget.flowHashtagsRecommended.addView(hashtagTextView, 0)
                            hashtagsWidget.flowHashtagsRecommended.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard first, then passes the text and both picture lists to the presenter to
     * save.
     */
    fun submitCollect() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(binding.edCollectContent.windowToken, 0)
        this.presenter.showCollectData(binding.edCollectContent.getText().toString(), imageAdapter.imagePictures, suggestedImageAdapter.imagePictures)
    }

    /**
     * Inserts a hashtag into the text box without going past the maximum length, and appends it to
     * the view model's query.
     */
    fun insertHashtag(hashtagText: String) {
        val et = binding.edCollectContent
        val maxLength = resources.getInteger(R.integer.comment_max_length)
        val currentText = et.text.toString()
        // Trim the hashtag so that the whole text stays within the maximum length
        var space = " "
        var trimmedHashtagText = hashtagText
        // Example: with a maximum of 100, current text of 95 characters and a hashtag of 8, the
        // overflow is 3. The hashtag is cut to its first 5 characters and no trailing space is
        // added, so the total is exactly 100.
        if (hashtagText.length + currentText.length > maxLength) {
            val charOverflowAmt = (hashtagText.length + currentText.length) - maxLength
            trimmedHashtagText = hashtagText.substring(0, hashtagText.length - charOverflowAmt)
            space = ""
        }

        // The helper returns the new text and the caret position; a null caret means nothing was
        // inserted, and then the text and query are left unchanged.
        val result = HashTagUtil.insertHashTag(currentText, trimmedHashtagText, space, maxLength, et.isFocused, et.selectionStart, et.selectionEnd)
        val selectionStart = result.second
        if (selectionStart != null) {
            et.setText(result.first)
            // The caret is clamped so it never goes past the maximum length.
            et.setSelection(Math.min(selectionStart, maxLength))
            viewModel.query = viewModel.query + trimmedHashtagText + " "
        }
    }

    /**
     * No dialog is shown while finishing; the callback runs only when the user confirms.
     */
    override fun setDeleteCallback(onDeleteCallback: () -> Unit) {
        if (isFinishing) {
            return
        }
        RoomDialogBuilder(this)
            .setTitle(R.string.confirm)
            .setMessage(R.string.dialog_delete_image_message)
            .setPositiveButton(R.string.ok) { _, _ -> onDeleteCallback() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun replaceImageAt(position: Int, newPictureModel: PictureModel) {
        // position must be a valid index into imageAdapter.imagePictures.
        imageAdapter.replacePicture(imageAdapter.imagePictures[position], newPictureModel)
        imageAdapter.notifyDataSetChanged()
    }

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            imagePicker.restoreState(savedInstanceState)
        }
    }

    /**
     * The screen id is always "collect".
     */
    override fun getSsc(): String = "collect"

    /**
     * Edit mode gets the re-edit menu; every other mode gets the normal collect menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!viewModel.isEditMode) {
            menuInflater.inflate(R.menu.collect, menu)
        } else {
            menuInflater.inflate(R.menu.collect_re_edit, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }
    // endregion Lifecycle

    override fun onImagePicked(imageUri: Uri, legacyRequestCode: Int) {
        // A picked image is sent to the presenter as if it were an OK activity result, with the
        // Uri as the intent data and the picker's request code.
        presenter.onActivityResult(
            legacyRequestCode,
            RESULT_OK,
            Intent().apply { data = imageUri }
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The picker handles its own permission results; any other request code goes to the
        // default handling.
        if (!imagePicker.handlePermissionResult(requestCode, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Both save overloads store the picker state, so it can be restored in onCreate whichever
     * overload the system calls.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        imagePicker.saveState(outState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imagePicker.saveState(outState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getImageCount(): Int {
        return imageAdapter.imagePictures.size
    }

    /**
     * When the picker recognises the result as a picked image, that image goes to the crop screen
     * with request code 7777. Any other result is ignored here.
     */
    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        imagePicker.getPickedImageUri(requestCode, data)?.let { pickedUri ->
            val cropIntent = FreeCropImageActivity.createIntentForUri(this, pickedUri)
            cropIntent.putExtra("warning_text_visibility", true)
            cropIntent.putExtra("is_image_user_uploaded", true)
            cropIntent.putExtra(BaseCropImageActivity.EXTRA_CROP_BOUNDS_LIMIT, Point(120, 120))
            if (data != null) {
                // Passes the replace flag from the returned data on to the crop screen, so the
                // cropped image can replace a picture instead of being added.
                cropIntent.putExtra("isReplace", data.getBooleanExtra("isReplace", false))
            }
            startActivityForResult(cropIntent, 7777)
        }
    }

    /**
     * After removing the picture, the original-photo chip is restored when any remaining picture
     * is original; otherwise the chip is removed.
     */
    override fun selectPicture(picture: PictureModel) {
        imageAdapter.removePicture(picture)
        imageAdapter.notifyDataSetChanged()
        var found = false
        imageAdapter.imagePictures?.let { images ->
            for (image in images) {
                if (image.isOriginal) {
                    finishCollect()
                    found = true
                    break
                }
            }
        }
        if (!found) {
            viewModel.hashtags?.let { hashtags ->
                val tagChip = binding.layoutRecommendedHashtags.flowHashtagsRecommended.findViewWithTag<View?>(hashtags.getOriginalPhotoTag())
                binding.layoutRecommendedHashtags.flowHashtagsRecommended.removeView(tagChip)
                resetCamera()
            }
        }
    }

    /**
     * Fills the item card and the text box from an already loaded collect. This needs both a
     * collect in the view model and launch extras; otherwise the views keep their layout defaults.
     */
    override fun openImagePicker() {
        if (viewModel.collect != null) {
            if (!isFinishing && intent.extras != null) {
                val collect = viewModel.collect!!
                collect.let { collectModel ->
                    collectModel.item?.let { item ->
                        binding.tvShopName.text = item.shop?.name
                        binding.tvItemName.text = item.name
                        binding.tvItemPrice.text = AppUtils.formatPrice(resources, item.price, item.hasPriceRange)

                        binding.layoutItem.visibility = View.VISIBLE
                    }
                    binding.edCollectContent.setText(collectModel.content)
                }
            }
        }
    }

    override fun setToolbarTitle(@StringRes title: Int) {
        if (isFinishing) {
            return
        }
        RoomDialogBuilder(this)
            .setTitle(title)
            .setMessage(R.string.collect_dialog_too_many_images_message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    fun setupItemTouchReorder() {
        // Drag-to-reorder is attached only to the main picture list, not to the suggested list.
        ItemTouchHelper(ImageReorderCallback(imageAdapter, true)).attachToRecyclerView(binding.rvPictures)
    }

    /**
     * Both lists scroll horizontally and get their own adapter.
     */
    fun setupRecyclerViews() {
        binding.rvPictures.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = imageAdapter
        }
        binding.rvIchibaPictures.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = suggestedImageAdapter
        }
    }

    fun setupListeners() {
        imageAdapter.setOnItemClickListener(object : CollectImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Position 0 in the main list runs the presenter's showSaveSuccess; any other
                // position opens that picture through updatePicture with true.
                if (position == 0) {
                    presenter.showSaveSuccess()
                } else {
                    imageAdapter.getPicture(position)?.let { image ->
                        presenter.updatePicture(image, position, true)
                    }
                }
            }
        })
        imageAdapter.setOnDeleteClickListener(object : CollectImageAdapter.OnDeleteClickListener {
            override fun onDeleteClicked(position: Int) {
                imageAdapter.getPicture(position)?.let { image ->
                    presenter.onDeleteImageClicked(image)
                }
            }
        })
        suggestedImageAdapter.setOnItemClickListener(object : CollectImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Suggested pictures go to the same presenter call, but with false, so the
                // presenter can tell the two lists apart.
                suggestedImageAdapter.getPicture(position)?.let { image ->
                    presenter.updatePicture(image, position, false)
                }
            }
        })
        // The back button goes through confirmDiscard.
        backButtonListener = BackButtonListener { confirmDiscard() }
        binding.edCollectContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Updates the character counter after every edit, using the length of the full
                // text.
                binding.tvCharacterCount.let {
                    it.text = String.format(getString(R.string.collect_character_count_format), editable.length)
                }
            }
        })
        // The collect action in the toolbar submits the post.
        addMenuItemClickListener(R.id.abtn_collect) { submitCollect() }
    }

    /**
     * Fills the recommended and hot hashtag sections once, and only when view-model hashtags
     * exist. Each part runs only while its chip row is empty, so repeated calls add no duplicates.
     */
    override fun showEmptyState() {
        viewModel.hashtags?.let { hashtags ->
            if (binding.layoutRecommendedHashtags.flowHashtagsRecommended.childCount == 0) {
                if (getImageCount() > 0) {
                    finishCollect()
                }
                // Purchase-history entry points get the purchase-history tag and bookmark entry
                // points get the bookmark tag, each only if that tag has text.
                if (viewModel.selectedImage == EntryPointConfig.EntryPoint.ichiba_purchasehistory && !hashtags.getPurchaseHistoryTag().isNullOrEmpty()) {
                    addPurchaseHistoryTag()
                } else if (viewModel.selectedImage == EntryPointConfig.EntryPoint.icihba_bookmark && !hashtags.getBookmarkTag().isNullOrBlank()) {
                    addBookmarkTag()
                }
                resetCamera()
            }
            binding.layoutHotHashtags.let { hotHashtags ->
                if (hotHashtags.flowHashtagsHot.childCount == 0 && viewModel.collect != null && hashtags.hotHashtags != null) {
                    val categories = hashtags.hotHashtags.categories
                    viewModel.collect?.let { collect ->
                        val category = categories.firstOrNull { it.categoryId == collect.item?.categoryLv1Id }
                        val hashtag = category?.hashtags?.filterNotNull()
                        if (hashtag == null || hashtag.isEmpty()) {
                            hotHashtags.hotHashtagsSection.visibility = View.GONE
                        } else {
                            hotHashtags.flowHashtagsHot.removeAllViews()
                            // A random subset is shown, chosen with the injected randomizer, so it
                            // can differ each time the screen opens.
                            RandomUtils.pickRandomItems(hashtag, randomizer).let { randomHashtags ->
                                for (hashtagText in randomHashtags) {
                                    hotHashtags.flowHashtagsHot.addView(ViewUtils.createTagChip(layoutInflater, resources, hashtagText) { insertHashtag(hashtagText) })
                                }
                            }
                            binding.layoutHotHashtags.tvHotHashtagsTitle.text = hashtags.hotHashtags.title
                            binding.layoutHotHashtags.hotHashtagsSection.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the purchase-history chip at the end of the recommended row, unless a chip with the
     * same tag is already there.
     */
    fun addPurchaseHistoryTag() {
        viewModel.hashtags?.let { hashtags ->
            binding.layoutRecommendedHashtags.let { hashtagsWidget ->
                val tagChip = hashtagsWidget.flowHashtagsRecommended.findViewWithTag<View?>(hashtags.getPurchaseHistoryTag())
                if (tagChip == null) {
                    ViewUtils.createTagChip(layoutInflater, resources, hashtags.getPurchaseHistoryTag()) { insertHashtag(hashtags.getPurchaseHistoryTag()!!) }.let { hashtagTextView ->
                        hashtagTextView.tag = hashtags.getPurchaseHistoryTag()
                        hashtagsWidget.flowHashtagsRecommended.addView(hashtagTextView)
                        hashtagsWidget.flowHashtagsRecommended.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Same as the purchase-history chip, but for the bookmark tag.
     */
    fun addBookmarkTag() {
        viewModel.hashtags?.let { hashtags ->
            binding.layoutRecommendedHashtags.let { hashtagsWidget ->
                val tagChip = hashtagsWidget.flowHashtagsRecommended.findViewWithTag<View?>(hashtags.getBookmarkTag())
                if (tagChip == null) {
                    ViewUtils.createTagChip(layoutInflater, resources, hashtags.getBookmarkTag()) { insertHashtag(hashtags.getBookmarkTag()!!) }.let { hashtagTextView ->
                        hashtagTextView.tag = hashtags.getBookmarkTag()
                        hashtagsWidget.flowHashtagsRecommended.addView(hashtagTextView)
                        hashtagsWidget.flowHashtagsRecommended.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectSavedEvent) {
        intent.apply {
            setResult(Activity.RESULT_OK, this)
            putExtra("CreateCollectActivity-result", CreateCollectPresenter.CollectDestination.COLLECT)
            putExtra("CreateCollectActivity-collect-id", event.collect.getId().toLong())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectModelUpdateEvent) {
        intent.apply {
            setResult(Activity.RESULT_OK, this)
            putExtra("CreateCollectActivity-result", CreateCollectPresenter.CollectDestination.DELETE)
            putExtra("CreateCollectActivity-collect-id", event.collect.getId().toLong())
            finish()
        }
    }

    /**
     * Returns false, with no dialog, when the view model is not valid and the text is empty.
     * Otherwise it asks before leaving and returns true.
     */
    private fun confirmDiscard(): Boolean {
        if (!viewModel.isValid && binding.edCollectContent.getText().isNullOrEmpty()) {
            return false
        }
        RoomDialogBuilder(this)
            .setTitle(R.string.confirm)
            .setMessage(R.string.collect_dialog_discard_collect_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                if (!isFinishing) {
                    // Calls the parent back handling directly, so confirming runs the default back
                    // action and does not show this dialog again.
                    super.onBackPressed()
                }
            }
            .setNegativeButton(R.string.no, null)
            .show()
        return true
    }

    /**
     * Copies every launch extra into the view model. A missing collect id becomes 0, a missing
     * bundled flag becomes false, and the other values become null.
     */
    fun readIntentExtras() {
        viewModel.apply {
            collectId = intent.getLongExtra("CreateCollectActivity-collect", 0L)
            // These casts expect the values the createIntent overloads store under the same keys.
            mode = intent.extras?.get("CreateCollectActivity-mode") as CollectMode?
            selectedImage = intent.extras?.get("CreateCollectActivity-type") as EntryPointConfig.EntryPoint?
            title = intent.extras?.get("CreateCollectActivity-source") as String?
            isPrivate = intent.extras?.getBoolean("CreateCollectActivity-bundled", false) ?: false
            // Only the key-based createIntent writes this extra.
            description = intent.extras?.getString("CreateCollectActivitykey-collect")
        }
    }

    /**
     * The mode the screen was opened with, passed through the launch intent.
     */
    enum class CollectMode {
        RE_COLLECT,
        EDIT_COLLECT,
        NEW_COLLECT
    }

    companion object {
        /**
         * Suggested pictures get no add button in the first slot and no delete button.
         */
        fun createSuggestedImageAdapter(activity: CreateCollectActivity): CollectImageAdapter {
            return CollectImageAdapter(activity, useFirstViewAsAddButton = false, showDeleteButton = false)
        }

        /**
         * Uses the adapter's default settings for the main picture list.
         */
        fun createImageAdapter(activity: CreateCollectActivity): CollectImageAdapter {
            return CollectImageAdapter(activity)
        }

        @JvmStatic
        val HANDLER: ActivityResultDispatcher<Intent> = object : ActivityResultDispatcher<Intent>() {
            override
            fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, result: ResultCallback<Intent>?): Boolean {
                // Any other request code is not handled here, and false lets another dispatcher
                // take it.
                if (requestCode != 3543) {
                    return false
                }
                // A cancelled or failed result counts as handled but never reaches the callback.
                if (resultCode != Activity.RESULT_OK) {
                    return true
                }
                // An OK result with no extras is reported as not handled.
                if (data == null || data.extras == null) {
                    return false
                }
                val destination = data.extras!!.get("CreateCollectActivity-result") as CreateCollectPresenter.CollectDestination?
                if (destination == CreateCollectPresenter.CollectDestination.DELETE || destination == CreateCollectPresenter.CollectDestination.COLLECT || destination == CreateCollectPresenter.CollectDestination.DELETED_ICHIBA) {
                    result?.accept(null)
                    return true
                }
                return false
            }
        }

        /**
         * Intent creation (used by creating or editing an existing collect)
         *
         * @param context is the context
         * @param itemId is the collect ID
         * @param mode is the [CollectMode] the collect was opened with
         * @param type is the [EntryPointConfig.EntryPoint] that opened the collect
         * @param source is the source passed on to the collect screen
         */
        @JvmStatic
        fun createIntent(context: Context, itemId: Long?, mode: CollectMode, type: EntryPointConfig.EntryPoint?, source: String?) = createIntent(context, itemId, mode).apply {
            // Adds the entry point and source on top of the id and mode from the three-argument
            // overload.
            putExtra("CreateCollectActivity-type", type)
            putExtra("CreateCollectActivity-source", source)
        }

        /**
         * Intent creation (used by creating or editing an existing collect)
         *
         * @param context is the context
         * @param id is the collect ID
         * @param mode is the [CollectMode] the collect was opened with
         */
        @JvmStatic
        fun createIntent(context: Context, id: Long?, mode: CollectMode) = Intent(context, CreateCollectActivity::class.java).apply {
            // The id is stored under the key that readIntentExtras reads as the collect id.
            putExtra("CreateCollectActivity-collect", id)
            putExtra("CreateCollectActivity-mode", mode)
        }

        /**
         * Intent creation (used by creating or editing an existing collect)
         *
         * @param context is the context
         * @param id is the collect ID
         * @param mode is the [CollectMode] the collect was opened with
         * @param isBundled is whether the collect is a bundle or not
         * @param source is the source passed on to the collect screen
         */
        @JvmStatic
        fun createIntent(context: Context, id: Long?, mode: CollectMode, isBundled: Boolean, source: String?) = createIntent(context, id, mode).apply {
            // The bundled flag becomes the view model's isPrivate when the screen reads its
            // extras.
            putExtra("CreateCollectActivity-bundled", isBundled)
            putExtra("CreateCollectActivity-source", source)
        }

        @JvmStatic
        fun createIntent(context: Context, key: String?, mode: CollectMode, type: EntryPointConfig.EntryPoint?, source: String?) = Intent(context, CreateCollectActivity::class.java).apply {
            // Identifies the collect by a string key instead of an id, and always marks it as not
            // bundled.
            putExtra("CreateCollectActivitykey-collect", key)
            putExtra("CreateCollectActivity-mode", mode)
            putExtra("CreateCollectActivity-bundled", false)
            putExtra("CreateCollectActivity-type", type)
            putExtra("CreateCollectActivity-source", source)
        }
    }
}
