/*
 * Declares what every coordinate edit screen offers its presenter: hiding progress, saving, edit
 * state, result handling, tab and navigation control, and callback access to the coordinate.
 * Callbacks use Kotlin's Function1 and Unit, so Kotlin lambdas can be passed.
 */
package com.valvilio.room.coordinate.edit;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valvilio.room.model.coordinate.CoordinateModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CoordinateBaseView {

    void hideProgress();

    void saveCoordinate(String title,
                               String description,
                               String date,
                               String[] coordinateTags);

    boolean isEditable();

    EditCoordinateViewModel editViewModel();

    void onResult(EditCoordinateActivity.SaveResult result);

    void setTab(int position);

    void withCoordinate(Function1<? super CoordinateModel, Unit> callback);

    void navigateTo(int id, @Nullable Bundle args);

    final class DefaultImpls {

        /**
         * Calls navigateTo with null arguments, for callers that have only a destination id.
         */
        public static void navigateToDefault(CoordinateBaseView view, int id) {
            view.navigateTo(id, null);
        }
    }
}
