package com.valvilio.room

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.shadows.ShadowDialog

/** What a screen shows: the texts of its views, in order. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

fun Activity.texts(): List<String> = window.decorView.texts()

fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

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
fun com.valvilio.room.common.navigation.MainNaviActivity.myRoom(): com.valvilio.room.myroom.MyRoomFragment {
    findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.fragment_myroom
    Device.runUntil { supportFragmentManager.all().any { it is com.valvilio.room.myroom.MyRoomFragment && it.isResumed } }
    return supportFragmentManager.all().filterIsInstance<com.valvilio.room.myroom.MyRoomFragment>().first { it.isResumed }
}
