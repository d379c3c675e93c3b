package com.valvilio.room.coordinate.detail.activity;

import com.valvilio.room.common.mvp.core.CoreViewModel;

/**
 * Adds no state of its own beyond what CoreViewModel provides.
 */
public final class CoordinateDetailViewModel extends CoreViewModel {

}
