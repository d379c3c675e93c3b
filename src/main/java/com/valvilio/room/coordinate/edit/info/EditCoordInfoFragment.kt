/*
 * Drives a screen for editing a coordinate's text content, hashtags, category and model height and
 * age by binding LiveData fields of EditCoordInfoViewModel to views of a data-bound layout.
 * initViewModel links the shared edit view model, binds its coordinate and registers observers
 * that push each change into the views. Several observers write derived counts back into other
 * fields (content to textLength, height to stage, age to ageGroup), which then fire their own
 * observers. setupView wires text watchers, key listeners and click handlers, and the two inner
 * classes feed typed text back into the view model and set hasChanges. The height and age editors
 * share a bottom panel whose visibility follows the category type.
 */
package com.valvilio.room.coordinate.edit.info

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.valvilio.room.R
import com.valvilio.room.RoomApp
import com.valvilio.room.coordinate.edit.CoordinateBaseFragment
import com.valvilio.room.coordinate.edit.EditCoordinateNavigator
import com.valvilio.room.utils.ViewUtils
import javax.inject.Inject
import com.valvilio.room.ui.RoomDialogBuilder
import unnamed.ImageLoader3
import com.valvilio.room.search.HashTagUtil
import unnamed.CoordinateEditView
import com.valvilio.room.databinding.FragmentEditCoordinateInfoBinding
import unnamed.CoordinateEditPresenter2
import unnamed.EditCoordInfoViewModel
import androidx.databinding.DataBindingUtil
import unnamed.ItemCategory
import unnamed.MessageDialog

class EditCoordInfoFragment : CoordinateBaseFragment<CoordinateEditPresenter2, EditCoordInfoViewModel>(), CoordinateEditView {

    override fun getPgn(): String {
        return "coordinate_info_edit"
    }

    override fun getSsc(): String {
        return "coordinate"
    }

    @Inject
    lateinit var imageLoader: ImageLoader3
    /**
     * Assigned in createContentView; every view access in this class goes through it, so any use
     * before that call throws as an uninitialized lateinit.
     */
    lateinit var binding: FragmentEditCoordinateInfoBinding
    /**
     * Kept in a field so setupView can detach this same instance around its own setText and
     * re-attach it, and so repeated setupView calls reuse one watcher on the content field.
     */
    var contentWatcher: TextCountWatcher? = null

    override fun contentViewCreated() {
        // Fills the injected imageLoader field, which loadTopImage reads; an image URL arriving
        // before this call would hit an uninitialized lateinit.
        RoomApp.netComponent.inject(this)
        presenter.init()
    }

    override fun createPresenter(): CoordinateEditPresenter2 {
        return CoordinateEditPresenter2(this)
    }

    override fun createContentView(): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_edit_coordinate_info, null, false)
        return binding.root
    }

    override fun getViewModelClass(): Class<EditCoordInfoViewModel> {
        return EditCoordInfoViewModel::class.java
    }

    /**
     * Order matters: sharedViewModel must be set before bindCoordinate reads its coordinate and
     * before stepLiveData is observed. Every observer uses this fragment as lifecycle owner.
     */
    override fun initViewModel() {
        viewModel.sharedViewModel = getEditCoordinateViewModel()
        viewModel.bindCoordinate(viewModel.sharedViewModel.coordinate)
        viewModel.sharedViewModel.stepLiveData.observe(this) { showStep(it) }
        viewModel.imageUrl.observe(this) { loadTopImage(it) }
        // Chains into textLength: content "abc" writes 3, which the textLength observer shows as
        // the content count.
        viewModel.content.observe(this) { updateContentLength(it) }
        viewModel.textLength.observe(this) { showContentCount(it) }
        viewModel.subtitle.observe(this) { showTagText(it) }
        viewModel.tags.observe(this) { showTagList(it) }
        viewModel.stage.observe(this) { showHeightCount(it) }
        viewModel.ageGroup.observe(this) { showAgeCount(it) }
        viewModel.categoryType.observe(this) { applyCategoryType(it) }
        // checkCategory may call updateGender again, but only when the radio button for this
        // gender is not already checked.
        viewModel.gender.observe(this) { checkCategory(it) }
        viewModel.height.observe(this) { showModelHeight(it) }
        viewModel.age.observe(this) { showModelAge(it) }
        viewModel.saveEnabled.observe(this) { setLabelVisible(it) }
        viewModel.editable.observe(this) { bindCategoryListener(it) }
        viewModel.hasChanges.observe(this) { setNextEnabled(it) }
        presenter.showLoading()
    }

    private fun showStep(value: Int?) {
        binding.headerBinding.root.visibility = View.VISIBLE
        // The !! throws if the step LiveData ever emits null.
        setupStepIndicator(binding.headerBinding, value!!)
    }

    private fun loadTopImage(url: String?) {
        // A null URL skips loading and leaves whatever the image view already shows.
        if (url != null) {
            imageLoader.with(this).load(url).error(R.drawable.common_no_image).into(binding.ivTopImage)
        }
    }

    private fun updateContentLength(text: String?) {
        // Null content counts as length 0.
        viewModel.textLength.value = if (text != null) text.length else 0
    }

    private fun checkCategory(value: String?) {
        if (value != null) {
            val checkedRadioButtonId = binding.rgCategory.checkedRadioButtonId
            // Any value other than "man", "lady" or "kid", including the non-fashion category
            // string, selects the "other" button.
            val categoryId = when (value) {
                "man" -> R.id.rb_category_man
                "lady" -> R.id.rb_category_lady
                "kid" -> R.id.rb_category_kid
                else -> R.id.rb_category_other
            }
            // Skipping when the button already matches stops the gender observer from re-checking
            // and re-updating on every emission. If bindCategoryListener has attached its
            // listener, check() also runs onCategoryChecked.
            if (categoryId != checkedRadioButtonId) {
                binding.rgCategory.check(categoryId)
                viewModel.updateGender(value)
            }
        }
    }

    private fun bindCategoryListener(value: Boolean) {
        // Clearing first means editable=false leaves the group with no listener at all, while true
        // attaches exactly one.
        binding.rgCategory.setOnCheckedChangeListener(null)
        if (value) {
            binding.rgCategory.setOnCheckedChangeListener { group, id -> onCategoryChecked(group, id) }
        }
    }

    private fun onCategoryChecked(group: RadioGroup, id: Int) {
        when (id) {
            R.id.rb_category_kid -> viewModel.updateGender("kid")
            R.id.rb_category_lady -> viewModel.updateGender("lady")
            R.id.rb_category_man -> viewModel.updateGender("man")
            R.id.rb_category_other -> viewModel.updateGender(ItemCategory.NON_FASHION.category)
        }
        // Every checked-change callback sets hasChanges, including ids outside the four handled
        // above.
        viewModel.hasChanges.value = true
    }

    private fun applyCategoryType(value: ItemCategory?) {
        // Null and any other category leave the bottom panel as it is.
        when (value) {
            ItemCategory.FASHION -> setBottomPanelVisible(true)
            ItemCategory.NON_FASHION -> setBottomPanelVisible(false)
            else -> {}
        }
    }

    private fun showHeightCount(value: Int?) {
        binding.tvHeightTextCount.text = getString(R.string.coordinate_model_height_count_format, value)
    }

    private fun showAgeCount(value: Int?) {
        binding.tvAgeTextCount.text = getString(R.string.coordinate_model_age_count_format, value)
    }

    private fun showModelHeight(value: Int?) {
        // Stage receives the digit count of the height, not the height: 170 gives "170" and stage
        // 3, while null gives 0 and the placeholder text. The height editor is then closed.
        val inputText = value?.toString()
        val length = if (inputText != null) inputText.length else 0
        if (length > 0) {
            binding.tvModelHeight.text = getString(R.string.fashion_model_height_format, value.toString())
        } else {
            binding.tvModelHeight.text = getString(R.string.edit_coordinate_data_hit)
        }
        viewModel.stage.value = length
        showTagEditor(false)
    }

    private fun showModelAge(value: Int?) {
        val inputText = value?.toString()
        val length = if (inputText != null) inputText.length else 0
        if (length > 0) {
            binding.tvModelAge.text = getString(R.string.fashion_model_age_format, value.toString())
        } else {
            binding.tvModelAge.text = getString(R.string.edit_coordinate_data_hit)
        }
        // Same digit count for age: 25 writes 2 into ageGroup, null writes 0.
        val ageGroup = viewModel.ageGroup
        val ageText = value?.toString()
        ageGroup.value = if (ageText != null) ageText.length else 0
        // Closes the age editor once the new age is displayed.
        showContentEditor(false)
    }

    private fun setLabelVisible(value: Boolean) {
        binding.tvCategory.visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun setNextEnabled(value: Boolean) {
        binding.footerBinding.post.isEnabled = value
    }

    private fun showTagList(list: List<String>?) {
        // The label is hidden for a null or empty list.
        binding.tvHashTags.visibility = if (list != null && !list.isEmpty()) View.VISIBLE else View.GONE
        // Old chips are removed before rebuilding, so repeated emissions do not stack duplicates.
        binding.flowHashTags.removeAllViews()
        if (list != null) {
            for (tagText in list) {
                // Each chip's click inserts its own tag text into the content field.
                binding.flowHashTags.addView(
                    ViewUtils.createTagChip(layoutInflater, resources, tagText) { view -> onTagClicked(tagText, view) }
                )
            }
        }
    }

    private fun onTagClicked(tagText: String, v: View) {
        insertTag(tagText)
    }

    private fun showTagText(value: String?) {
        binding.tvHashTags.text = value
    }

    private fun showContentCount(value: Int?) {
        binding.tvContentCount.text = getString(R.string.coordinate_content_count_format, value)
    }

    /**
     * Opens or closes the age editor. Opening fills etAge with the current age (empty for null),
     * shows the age editor, hides the height editor and keeps both summary groups visible. For
     * non-fashion coordinates the whole panel is hidden, whatever show is.
     */
    fun showContentEditor(show: Boolean) {
        if (viewModel.isFashion) {
            if (show) {
                val editText = binding.etAge
                val value = viewModel.age.value
                editText.setText(value?.toString(), TextView.BufferType.EDITABLE)
                binding.llAgeEditor.visibility = View.VISIBLE
                binding.groupModelAge.visibility = View.VISIBLE
                binding.llHeightEditor.visibility = View.GONE
                binding.groupModelHeight.visibility = View.VISIBLE
            } else {
                binding.llAgeEditor.visibility = View.GONE
                binding.groupModelAge.visibility = View.VISIBLE
            }
        } else {
            setBottomPanelVisible(false)
        }
    }

    /**
     * Mirror of showContentEditor for height: opening fills etHeight, shows its editor and hides
     * the age editor; non-fashion hides the panel.
     */
    fun showTagEditor(show: Boolean) {
        if (viewModel.isFashion) {
            if (show) {
                val editText = binding.etHeight
                val value = viewModel.height.value
                editText.setText(value?.toString(), TextView.BufferType.EDITABLE)
                binding.llHeightEditor.visibility = View.VISIBLE
                binding.groupModelHeight.visibility = View.VISIBLE
                binding.llAgeEditor.visibility = View.GONE
                binding.groupModelAge.visibility = View.VISIBLE
            } else {
                binding.llHeightEditor.visibility = View.GONE
                binding.groupModelHeight.visibility = View.VISIBLE
            }
        } else {
            setBottomPanelVisible(false)
        }
    }

    /**
     * Both editors are hidden whatever show is, so showing the panel reveals only the summary
     * rows; an editor opens only through showTagEditor or showContentEditor.
     */
    fun setBottomPanelVisible(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.groupModelHeight.visibility = visibility
        binding.groupModelAge.visibility = visibility
        binding.tvModel.visibility = visibility
        binding.llHeightEditor.visibility = View.GONE
        binding.llAgeEditor.visibility = View.GONE
    }

    /**
     * Hides loading and navigates through the completion action, returning true.
     */
    override fun onBackPressed(): Boolean {
        presenter.hideLoading()
        navigateScreen(R.id.action_edit_coordinate_info_complete)
        return true
    }

    /**
     * Appends or inserts a hashtag into the content field without exceeding the maximum length.
     */
    fun insertTag(tagText: String) {
        val editText = binding.etContent
        val maxLength = editText.resources.getInteger(R.integer.coordinate_content_max_length)
        val totalLength = editText.text.toString().length + tagText.length
        var text = tagText
        val spaceText: String
        // Example with max 100, text length 95 and an 8-character tag: total 103, excess 3, so the
        // tag is cut to its first 5 characters and no trailing space is added, since there is no
        // room.
        if (totalLength > maxLength) {
            // Cut the tag so the content stays within the maximum length
            text = tagText.substring(0, tagText.length - (totalLength - maxLength))
            spaceText = ""
        } else {
            spaceText = " "
        }
        // Whether the field is focused and its selection are passed so HashTagUtil can choose
        // where to insert.
        val result = HashTagUtil.insertHashTag(
            editText.text.toString(), text, spaceText, maxLength,
            editText.isFocused, editText.selectionStart, editText.selectionEnd
        )
        val cursorPosition = result.second
        // A null cursor from HashTagUtil leaves the field untouched. Otherwise the new text is set
        // and the cursor is clamped to maxLength.
        if (cursorPosition != null) {
            editText.setText(result.first)
            editText.setSelection(Math.min(cursorPosition, maxLength))
        }
    }

    private fun scrollToBottom() {
        binding.scrollView.smoothScrollTo(0, binding.container.bottom)
    }

    fun scheduleScroll() {
        // Posted to the scroll view's queue, so the scroll runs after the caller's handler has
        // finished showing its editor, rather than inside it.
        binding.scrollView.post { scrollToBottom() }
    }

    /**
     * One instance per EditText, choosing what to update by the id of the watched view.
     */
    inner class TextCountWatcher(private val view: View) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString()
            val length = if (text != null) text.length else 0
            when (view.id) {
                R.id.et_age -> {
                    // Age and height text lengths go into the same counters that showModelAge and
                    // showModelHeight set.
                    viewModel.ageGroup.value = length
                }
                R.id.et_content -> {
                    val inputText = s?.toString()
                    // hasChanges is set only when the text differs from the stored content.
                    // Kotlin's nullable equals treats a null inputText as equal only to a null
                    // value.
                    if (!inputText.equals(viewModel.content.value)) {
                        viewModel.hasChanges.value = true
                    }
                    viewModel.content.value = inputText
                }
                R.id.et_height -> {
                    viewModel.stage.value = length
                }
            }
        }
    }

    inner class InputKeyListener(private val editText: EditText) : View.OnKeyListener {

        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down of Enter is handled; other keys return false so the EditText processes
            // them normally.
            if (event != null && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideKeyboard(requireContext(), binding.root)
                val text = editText.text
                val inputText = text?.toString()
                val id = editText.id
                if (id == R.id.et_age) {
                    // Age is checked with isValidKeyword. On failure a dialog is shown and the
                    // editor closed, and age keeps its old value. Text that passes but is not
                    // numeric becomes null through toIntOrNull.
                    if (presenter.isValidKeyword(inputText)) {
                        viewModel.age.value = inputText?.toIntOrNull()
                        viewModel.hasChanges.value = true
                    } else {
                        RoomDialogBuilder(context)
                            .setMessage(R.string.coordinate_model_age_input_warning)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                        showContentEditor(false)
                    }
                    // Enter is consumed whether or not the input was valid.
                    return true
                }
                if (id == R.id.et_height) {
                    // Height is checked with isValidText, with the same outcomes as age: store the
                    // value and mark changes, or warn and close the editor.
                    if (presenter.isValidText(inputText)) {
                        viewModel.height.value = inputText?.toIntOrNull()
                        viewModel.hasChanges.value = true
                    } else {
                        RoomDialogBuilder(requireContext())
                            .setMessage(R.string.coordinate_model_height_input_warning)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .show()
                        showTagEditor(false)
                    }
                    return true
                }
            }
            return false
        }
    }

    override fun setupView() {
        // Nothing is wired while the fragment has no context.
        if (context != null) {
            val contentInput: TextView = binding.etContent
            if (contentWatcher == null) {
                contentWatcher = TextCountWatcher(contentInput)
            }
            // The watcher is detached during setText, so loading the stored content does not run
            // afterTextChanged and write it back into the view model.
            contentInput.removeTextChangedListener(contentWatcher)
            contentInput.setText(viewModel.content.value)
            contentInput.addTextChangedListener(contentWatcher)
            // Resets the radio group; checkCategory re-checks it when a gender value is observed.
            binding.rgCategory.clearCheck()
            // Starts with the panel hidden until the category type observer decides.
            setBottomPanelVisible(false)
            val heightInput = binding.etHeight
            heightInput.addTextChangedListener(TextCountWatcher(heightInput))
            heightInput.setOnKeyListener(InputKeyListener(heightInput))
            // With no transformation method, typed characters are displayed as they are.
            heightInput.transformationMethod = null
            val ageInput = binding.etAge
            ageInput.addTextChangedListener(TextCountWatcher(ageInput))
            ageInput.setOnKeyListener(InputKeyListener(ageInput))
            ageInput.transformationMethod = null
            binding.btnHelpHeight.setOnClickListener { view -> showHeightHelp(view) }
            binding.btnHelpAge.setOnClickListener { view -> showAgeHelp(view) }
            binding.btnEditHeight.setOnClickListener { view -> onHeightEditClick(view) }
            binding.btnEditAge.setOnClickListener { view -> onAgeEditClick(view) }
            // The "next" footer button runs onConfirmClick and the "post" button runs
            // onCancelClick; setNextEnabled toggles "post".
            binding.footerBinding.next.setOnClickListener { view -> onConfirmClick(view) }
            binding.footerBinding.post.setOnClickListener { view -> onCancelClick(view) }
            binding.footerBinding.root.visibility = View.VISIBLE
        }
    }

    private fun showHeightHelp(v: View) {
        MessageDialog(requireContext(), R.string.help_height_dialog_title, R.string.help_height_dialog_message).show()
    }

    private fun showAgeHelp(v: View) {
        MessageDialog(requireContext(), R.string.help_age_dialog_title, R.string.help_age_dialog_message).show()
    }

    private fun onHeightEditClick(v: View) {
        // Opening the height editor is followed by scrolling the container to its bottom.
        showTagEditor(true)
        scheduleScroll()
    }

    private fun onAgeEditClick(v: View) {
        // Opening the age editor is followed by scrolling the container to its bottom.
        showContentEditor(true)
        scheduleScroll()
    }

    private fun onConfirmClick(v: View) {
        // Hides the keyboard before asking the presenter to clear input.
        ViewUtils.hideKeyboard(requireContext(), binding.root)
        presenter.clearInput()
    }

    private fun onCancelClick(v: View) {
        presenter.requestFocus()
    }
}
