/*
 * Wraps an EditText and an error TextView, inflated from a binding, in a ConstraintLayout so a
 * field can show an error message beneath its input. XML attributes are read once in init. Then
 * setupListeners installs the length filter, hint, text watcher and touch handler, and
 * applyTextStyle pushes size, color and input type onto both child views. Each public style
 * property reapplies the whole style when set. Setting text writes it into the EditText, which
 * publishes it through updatedText just as typing does. setError and clearError switch the
 * underline tint and the error label's visibility.
 */
package com.valvilio.room.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.IntegerRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valvilio.room.R
import unnamed.ErrorCompatibleEditTextBinding

/**
 * Wrapper of EditText that displays error under EditText view.
 */
class ErrorCompatibleEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs) {

    /**
     * Declared first so the binding exists before any init step or property setter touches the
     * child views.
     */
    @VisibleForTesting
    val binding: ErrorCompatibleEditTextBinding =
        ErrorCompatibleEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives every change to the EditText's text from the watcher and is exposed read-only as
     * updatedText.
     */
    private val textLiveData = MutableLiveData<String>()

    val updatedText: LiveData<String> = textLiveData

    /**
     * Read only when the length filter is installed in setupListeners, so it must be set from
     * attributes before that call; Int.MAX_VALUE leaves the length effectively unlimited.
     */
    private var maxLength = Int.MAX_VALUE

    private var errorTextColor = context.resources.getColor(R.color.red_dark)
    private var errorTextSize = context.resources.getDimension(R.dimen.text_size_small)

    // Text size in pixels
    @Dimension
    var editTextSize: Float = resources.getDimension(R.dimen.text_size_medium)
        set(value) {
            field = value
            applyTextStyle()
        }

    // Input type defined in Android EditText documentation
    @IntegerRes
    var editTextInputType: Int = 16
        set(value) {
            field = value
            applyTextStyle()
        }

    @ColorInt
    var editTextColor: Int? = null
        set(value) {
            field = value
            applyTextStyle()
        }

    /**
     * Flows only toward the view: assigning pushes the value into the EditText, but typing does
     * not update this field, so observe updatedText for input.
     */
    var text: String? = null
        set(value) {
            field = value
            restoreText()
        }

    /**
     * Like maxLength, this is read once in setupListeners, so only an XML attribute can set it.
     */
    private var hint: String? = null

    private var editTextListener: ErrorCompatibleEditTextListener? = null

    init {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ErrorCompatibleEditText,
                defStyleAttr,
                0
            )

            // Indices are positions in the ErrorCompatibleEditText styleable, and each value is
            // assigned only when present, so the field initializers' defaults stay otherwise.
            // Assigning through the style setters calls applyTextStyle early, which works because
            // every field it reads is already initialized.
            if (styledAttributes.hasValue(0)) {
                editTextSize = styledAttributes.getDimension(
                    0,
                    styledAttributes.resources.getDimension(R.dimen.text_size_medium)
                )
            }
            if (styledAttributes.hasValue(2)) {
                hint = styledAttributes.getString(2)
            }
            if (styledAttributes.hasValue(1)) {
                editTextColor = styledAttributes.getColor(
                    1,
                    ContextCompat.getColor(context, R.color.black)
                )
            }
            if (styledAttributes.hasValue(3)) {
                editTextInputType = styledAttributes.getInt(3, 16)
            }

            if (styledAttributes.hasValue(7)) {
                maxLength = styledAttributes.getInt(7, Int.MAX_VALUE)
            }

            if (styledAttributes.hasValue(5)) {
                errorTextColor = styledAttributes.getColor(5, errorTextColor)
            }

            if (styledAttributes.hasValue(6)) {
                errorTextSize = styledAttributes.getDimension(6, errorTextSize)
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            styledAttributes.recycle()
        }

        // Must follow attribute parsing because setupListeners reads maxLength and hint.
        setupListeners()
        applyTextStyle()
    }

    /**
     * The tint switches to the error color even for a null or empty message; in that case the
     * label's text and visibility stay as they were.
     */
    fun setError(errorMessage: String?) {
        binding.editText.backgroundTintList = ColorStateList
            .valueOf(binding.root.context.getColor(R.color.colorError))
        if (!errorMessage.isNullOrEmpty()) {
            binding.errorText.text = errorMessage
            binding.errorText.visibility = View.VISIBLE
        }
    }

    fun clearError() {
        binding.editText.backgroundTintList = ColorStateList
            .valueOf(binding.root.context.getColor(R.color.gray_40))
        // GONE rather than INVISIBLE so the layout reclaims the label's space.
        binding.errorText.visibility = View.GONE
    }

    fun setErrorCompatibleEditTextListener(listener: ErrorCompatibleEditTextListener) {
        editTextListener = listener
    }

    private fun restoreText() {
        binding.editText.setText(text)
    }

    private fun applyTextStyle() {
        editTextColor?.let { binding.editText.setTextColor(it) }
        // The TextView textSize setter takes scaled units, so the pixel value is divided by
        // density; for example, 42 px on a 3.0-density screen becomes 14.
        binding.editText.textSize = editTextSize / binding.editText.resources.displayMetrics.density
        binding.editText.inputType = editTextInputType

        binding.errorText.setTextColor(errorTextColor)
        binding.errorText.textSize = errorTextSize / binding.errorText.resources.displayMetrics.density
    }

    private fun setupListeners() {

        // Replaces any filters the inflated EditText already had.
        binding.editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))

        hint?.let { binding.editText.hint = it }

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
                // Also fires for programmatic text set through restoreText; setting a LiveData
                // value this way must happen on the main thread.
                textLiveData.value = newText.toString()
            }

        })

        binding.editText.setOnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                editTextListener?.onEditTextClicked()
            }
            // Returning false leaves the event unconsumed, so the EditText still takes focus and
            // places its cursor.
            return@setOnTouchListener false
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    companion object

    interface ErrorCompatibleEditTextListener {
        fun onEditTextClicked()
    }
}
