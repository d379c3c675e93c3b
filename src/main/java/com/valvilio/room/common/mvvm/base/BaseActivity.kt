/*
 * Base activity that, on creation, ties both reward managers to this activity, enables crash
 * reporting, and sets the content view built by the subclass's createView. It then calls
 * initViews, initData and contentViewCreated, in that order.
 */
package com.valvilio.room.common.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.valvilio.gap.ads.mission_core.observers.RakutenRewardManager
import unnamed.AppDependencies
import unnamed.CrashReporter2
import unnamed.Logger2

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger2.log("Reward: bind lifecycle to mvvm BaseActivity")
        RakutenRewardManager.bindRakutenRewardIn(this, this)
        CrashReporter2.getInstance().setEnabled(true)
        // The app's reward manager follows this activity, as in the mvp CoreActivity.
        AppDependencies().roomRewardManager.bind(this, this)

        val layoutInflater = LayoutInflater.from(this)
        val baseView = createView(layoutInflater)
        setContentView(baseView)

        // Runs only after setContentView, so subclasses can look up views here. The saved state is
        // passed through unchanged and is null on a first launch.
        initViews(savedInstanceState)
        initData()
        contentViewCreated()
    }

    abstract fun createView(layoutInflater: LayoutInflater): View

    abstract fun contentViewCreated()
    abstract fun initViews(savedInstanceState: Bundle?)
    abstract fun initData()
}
