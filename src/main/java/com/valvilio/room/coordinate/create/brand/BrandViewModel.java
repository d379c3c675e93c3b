/*
 * Holds brand screen state (filter text, brands, selection) and fixed values: a No Brand entry,
 * and a regex that matches only non-empty strings made entirely of ASCII letters.
 */
package com.valvilio.room.coordinate.create.brand;

import com.valvilio.room.common.mvp.core.CoreViewModel;

import java.util.List;

import kotlin.text.Regex;

public final class BrandViewModel extends CoreViewModel {
    String filterText;
    List<? extends BrandModel> brands;
    BrandItemModel selectedBrand ;
    final BrandItemModel noBrand = new BrandItemModel("", "No Brand", "");
    final Regex alphaPattern = new Regex("^[a-zA-Z]+$");
    final String lastSection = "ZZ";
    final String hashSection = "#";
}
