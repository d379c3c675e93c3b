/*
 * Groups the genre selection contracts: a repository that yields the genre list as an Observable,
 * a view that lists genres, highlights a parent-child pair and shows errors, and a presenter that
 * handles selection, cancel and done.
 */
package com.valvilio.room.coordinate.create.genre;

import com.valvilio.room.common.mvp.core.CoreMvp;
import com.valvilio.room.model.coordinate.CoordinateGenreModel;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GenreSelectMVP {

	public interface Repository {
		Observable<List<CoordinateGenreModel>> getGenres();
	}

	public interface View extends CoreMvp.View{

		/**
		 * gets the fetched view model
		 * @return {@link GenreSelectViewModel}
		 */
		GenreSelectViewModel getViewModel();
		/**
		 * The callback returns kotlin Unit, so Java implementations must return Unit.INSTANCE.
		 */
		void showGenres(int selectedId, List<CoordinateGenreModel> coordinateGenreModels,
				Function1<? super CoordinateGenreModel, Unit> genre);
		void showGenreList(final List<CoordinateGenreModel> parentGenres,
				final Function1<? super CoordinateGenreModel, Unit> parentSelected);
		void highlightGenrePair(CoordinateGenreModel parent, CoordinateGenreModel child);
		void showError(final String message);
	}

	public interface Presenter extends CoreMvp.Presenter {
		/**
		 * The view passes its table refresh callback along with the chosen genre.
		 */
		void onGenreSelected(final CoordinateGenreModel genre, final Function1<? super CoordinateGenreModel, Unit> refreshTable);
		void onCancel();
		void onDone();
	}


}
