package com.valvilio.room.myfeed

import com.valvilio.room.common.mvp.core.CoreViewModel

/**
 * The main feed's screen state; its binding binds no property of it, it only holds it.
 */
class MainFeedViewModel : CoreViewModel()
