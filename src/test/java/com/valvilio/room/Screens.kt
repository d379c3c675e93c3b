package com.valvilio.room

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.lyft.android.scissors2.CropView
import com.theartofdev.edmodo.cropper.CropImageView
import com.valvilio.room.common.crop.BaseCropImageActivity
import com.valvilio.room.common.navigation.MainNaviActivity
import com.valvilio.room.myroom.qrcode.reader.QRCodeReaderActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** What a screen shows: the texts of its views, in order. */
fun View.texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

fun Activity.texts(): List<String> = window.decorView.texts()

fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

/** This view and every view inside it, in order. */
fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

/** Touches the action that shows [word] on this screen's bar, once the bar shows it enabled (fails where no bar shows it). */
fun Activity.tapAction(word: String) {
    fun shown() = window.decorView.views().filterIsInstance<androidx.appcompat.view.menu.ActionMenuItemView>()
        .firstOrNull { it.isShown && it.isEnabled && it.text.toString() == word }
    Device.runUntil(10) { shown() != null }
    shown()!!.performClick()
    Device.settle()
}

/**
 * Touches the field that shows [word] as its hint in this view (as a member finds it: shown, and at least a quarter of
 * the screen wide) and types [text] into it.
 */
fun View.typeInto(word: String, text: String): EditText {
    fun shown() = views().filterIsInstance<EditText>().firstOrNull { it.isShown && it.hint?.toString() == word && it.width * 4 >= rootView.width }
    Device.runUntil(10) { shown() != null }
    val field = shown()!!
    field.performClick()
    field.requestFocus()
    field.setText(text)
    Device.settle()
    return field
}

fun Activity.typeInto(word: String, text: String): EditText = window.decorView.typeInto(word, text)

/** Presses the key that a keyboard shows for the field, read from its own EditorInfo: its action (Send, Search, ...), or Enter. */
fun EditText.pressAction() {
    val info = EditorInfo()
    onCreateInputConnection(info)
    val action = info.imeOptions and EditorInfo.IME_MASK_ACTION
    if (action != EditorInfo.IME_ACTION_NONE && (info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
        // As a keyboard's action key does, through performEditorAction.
        onEditorAction(action)
    } else {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }
    Device.settle()
}

/** The screen's fragment of type [T], at any depth (the main navigation's tabs sit in its nav host). */
inline fun <reified T : Fragment> FragmentActivity.fragment(): T = supportFragmentManager.all().filterIsInstance<T>().first()

fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The message of the dialog on top, which the member answers with its positive button. */
fun confirmDialog(): String {
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    Device.settle()
    return message
}

/** The signed-in member's own room, in the my room tab of the main navigation (as signIn returns it). */
fun MainNaviActivity.myRoom(): com.valvilio.room.myroom.MyRoomFragment {
    findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_myroom
    Device.runUntil { supportFragmentManager.all().any { it is com.valvilio.room.myroom.MyRoomFragment && it.isResumed } }
    return supportFragmentManager.all().filterIsInstance<com.valvilio.room.myroom.MyRoomFragment>().first { it.isResumed }
}

/** Selects this room's [tab] once the room has built its tabs (after its member has loaded). */
fun com.valvilio.room.myroom.MyRoomFragment.selectTab(tab: unnamed.UserDetailTab) {
    val tabs = requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tl_tabs)
    fun find() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.customView?.tag == tab }
    Device.runUntil { find() != null }
    find()!!.select()
    Device.settle()
}

/** Opens the plus tab's menu and taps entry [index] of its [list] (collect_menu_list: 0 purchase history, 1 bookmarks, 2 marketplace search). */
fun MainNaviActivity.tapPlus(list: Int, index: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_plus
    Device.settle()
    val menu = MainNaviActivity::class.java.getDeclaredField("plusMenu").apply { isAccessible = true }.get(this) as PopupWindow
    menu.contentView.findViewById<LinearLayout>(list).getChildAt(index).performClick()
    Device.settle()
}

/** On this screen's picture sources dialog the member picks a [width] x [height] photo from the gallery and saves its crop. */
fun Activity.pickAndCrop(width: Int, height: Int) {
    shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(1)
    Device.settle()
    val pick = shadowOf(this).nextStartedActivityForResult
    val photo = File(cacheDir, "photo-$width.png")
    photo.outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366aa.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    shadowOf(this).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    Device.runUntil { Device.top is BaseCropImageActivity }
    val crop = Device.top!!
    crop.awaitPhoto()
    crop.tapAction("Done")
    Device.runUntil { Device.top === this }
}

/** Waits until this crop screen shows its photo: its bar enables Done as soon as a photo is chosen, before it shows. */
fun Activity.awaitPhoto() {
    Device.runUntil { window.decorView.views().any { (it is CropImageView && it.cropRect != null) || (it is CropView && it.drawable != null) } }
}

/** What a QR reader reads from the code that the QR code screen on top shows. */
fun shownQrCode(): String {
    val bitmap = (Device.top!!.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
}

/**
 * On the QR code screen on top the member lets the app use the camera and opens the app's reader, whose camera finds
 * [code]; returns the app's question whether to open it.
 */
fun readWithTheAppsReader(code: String): AlertDialog {
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
    Device.top!!.findViewById<View>(R.id.btn_qr_code_reader).performClick()
    Device.runUntil { Device.top is QRCodeReaderActivity }
    val scanner = Device.top!!.findViewById<BarcodeView>(R.id.barcode_view)
    val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(scanner) as BarcodeCallback
    callback.barcodeResult(BarcodeResult(Result(code, null, null, BarcodeFormat.QR_CODE), null))
    return ShadowDialog.getLatestDialog() as AlertDialog
}

