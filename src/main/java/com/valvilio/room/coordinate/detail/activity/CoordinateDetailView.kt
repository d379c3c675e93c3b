/*
 * Declares the data-setup and view-setup steps that the coordinate detail screen implements.
 */
package com.valvilio.room.coordinate.detail.activity

import unnamed.CoreView2

interface CoordinateDetailView : CoreView2 {
    fun initData()
    fun setupView()
}
