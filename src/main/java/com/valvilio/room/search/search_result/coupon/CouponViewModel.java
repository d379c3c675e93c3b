/*
 * Holds one coupon row's state, shared by the view and CouponPresenter: the coupon shown, the last
 * acquisition result, the popup to show and the image model.
 */
package com.valvilio.room.search.search_result.coupon;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.common.view.CoreImageWidget;
import com.valvilio.room.model.CouponAcquisitionModel;
import com.valvilio.room.model.CouponModel;
import com.valvilio.room.search.search_result.coupon.popup.PopupType;

public class CouponViewModel extends CoreViewModel {

  PopupType popupType;
  CoreImageWidget.ImageModel imageViewModel;
  CouponModel couponModel;
  CouponAcquisitionModel acquisitionModel;
}
