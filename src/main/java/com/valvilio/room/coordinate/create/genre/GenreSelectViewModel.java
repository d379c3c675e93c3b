/*
 * Holds genre screen state: the boxed Integer ids can be null, source starts as COORDINATE and
 * enabled starts as true, and the genre list is a final but mutable ArrayList.
 */
package com.valvilio.room.coordinate.create.genre;

import com.valvilio.room.common.mvp.core.CoreViewModel;
import com.valvilio.room.model.coordinate.CoordinateGenreModel;

import java.util.ArrayList;
import java.util.List;

public final class GenreSelectViewModel extends CoreViewModel {

	/**
	 * The byte marker is ignored; that constructor only delegates to the private one.
	 */
	public static final Companion companion = new Companion((byte)0);
	Integer parentGenreId ;
	Integer selectedGenreId ;
	CoordinateGenreModel selectedGenre ;
	GenreSelectActivity.Source source = GenreSelectActivity.Source.COORDINATE;

	boolean enabled = true;
	final List<CoordinateGenreModel> genres = (List) new ArrayList<>();

	//Companion Object for GenreSelectViewModel
	public static final class Companion {
		private Companion() {
		}

		public Companion(byte marker) {
			this();
		}
	}
}
