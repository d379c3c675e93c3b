/*
 * Cuts long text after three lines and appends a clickable label that expands it, then another
 * label that collapses it again. initAttributes builds both labels as spans that route clicks back
 * to this view's onClick. It also turns on link movement so the spans receive touches.
 * setExpandableText defers work to the next pre-draw pass, where the full text is set and
 * collapseIfLong measures it. onClick then swaps between the stored collapsed and expanded
 * strings, tracked by the expanded flag, and the caller's callback runs after each text change,
 * before a label is appended.
 */
package com.valvilio.room.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.valvilio.room.R

/**
 * TextView that support 'Show all' link,
 * when text is longer than allowed number of lines.
 */
class ExpandableTextView : AppCompatTextView, View.OnClickListener {
    /**
     * Both versions are filled only by collapseIfLong, and onClick relies on them; the labels that
     * trigger onClick appear only in text after a collapse.
     */
    private var collapsedText: String? = null
    private var expandedText: String? = null
    private var collapseLabel: SpannableString? = null
    private var expandText: String? = null
    /**
     * True while the expanded text with the collapse label is shown.
     */
    private var expanded: Boolean = false
    private var expandLabel: SpannableString? = null
    private var onExpandChanged: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs)
    }

    @JvmOverloads
    fun setExpandableText(
        fullText: String?,
        callback: (() -> Unit) = {}
    ) {
        // A null text is ignored, leaving the current text and callback unchanged.
        if (fullText == null) return
        onExpandChanged = callback

        // Deferred so the view has been measured and lineCount and layout describe wrapped text;
        // the listener removes itself so each call runs once.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)

                setText(fullText)
                collapseIfLong()

                return true
            }
        })
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttrs = context.obtainStyledAttributes(
                attrs,
                R.styleable.ExpandableTextView
            )
            // Defaults to the standard label when the attribute is absent; the check below skips a
            // zero id.
            val expandTextResource = styledAttrs.getResourceId(
                0,
                R.string.collection_show_all
            )

            if (expandTextResource > 0) {
                expandText = resources.getString(expandTextResource)
            }

            styledAttrs.recycle()
        }

        // fallback to default value
        if (expandText == null) {
            expandText = resources.getString(R.string.collection_show_all)
        }

        val collapseText = resources.getString(R.string.collection_show_less)

        collapseLabel = createClickableText(collapseText, this)
        expandLabel = createClickableText(expandText!!, this)
        linksClickable = true
        enableLinkMovement(this)
    }

    private fun createClickableText(text: CharSequence, listener: View.OnClickListener): SpannableString {
        val sb = SpannableString(text)

        // The span covers the whole label, so a tap anywhere on it reaches the listener.
        sb.setSpan(
            ClickableListenerSpan(listener),
            0, text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return sb
    }

    private fun enableLinkMovement(tv: AppCompatTextView) {
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        if (tv.movementMethod !is LinkMovementMethod && tv.linksClickable) {
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun collapseIfLong() = when {
        lineCount > MAX_LINES -> {
            // get last char index of the visible part of text block
            var end = layout.getLineEnd(MAX_LINES - 1)
            // Reserves twice the label length for the space and the label. For example, if the
            // third line ends at 120 and the label has 8 characters, the collapsed text keeps the
            // first 104 characters; if the third line ends at 10, the cut goes negative and the
            // text ends at 9 instead.
            val suffixCut = end - expandText!!.length * 2
            // display "show all" existing text may overlap with the visible part of text block
            end = if (suffixCut < 0) {
                end - 1
            } else {
                suffixCut
            }

            // construct two versions of text block
            collapsedText = text.toString().substring(0, end)
            // Keeps the full text plus a trailing space; onClick later appends another space
            // before the collapse label.
            expandedText = "${text} "

            // set text block to collapsed representation
            // with added 'show all' text view
            text = collapsedText
            // Runs after the plain text is set but before the label is appended.
            onExpandChanged?.invoke()
            append(" ")
            append(expandLabel)
            expanded = false
            requestLayout()
        }

        else -> onExpandChanged?.invoke()
    }

    /**
     * Both labels share this handler, so the expanded flag decides which way to switch.
     */
    override fun onClick(v: View) = when {
        expanded -> {
            // set text block to collapsed representation
            // with added 'show all' text view
            text = collapsedText
            onExpandChanged?.invoke()
            append(" ")
            append(expandLabel)
            expanded = false
        }

        else -> {
            // set text block to expanded representation
            // with added 'show less' text view
            text = expandedText
            onExpandChanged?.invoke()
            append(" ")
            append(collapseLabel)
            expanded = true
        }
    }

    companion object {
        private const val MAX_LINES = 3
    }

    private class ClickableListenerSpan(
        private val listener: View.OnClickListener
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onClick(widget)
        }

        /**
         * Keeps the superclass's link color but drops the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
