/*
 * Share target contract: isAvailable() reports whether the target can be used, and share() sends a
 * CollectModel from the given activity for a screen type. COMPANION holds the lone Companion,
 * created in a static initializer.
 */
package com.valvilio.room.services.social;

import androidx.appcompat.app.AppCompatActivity;

import com.valvilio.room.model.CollectModel;
import com.valvilio.room.utils.SharingUtil;

public interface SnsShareService {
	public static final Companion COMPANION = Companion.$$INSTANCE;

	boolean isAvailable();

	final class Companion {
		static final Companion $$INSTANCE;

		static {
			Companion companion = new Companion();
			$$INSTANCE = companion;
		}

		private Companion() {
		}
	}

	void share(AppCompatActivity appCompatActivity, SharingUtil.ScreenType screenType, CollectModel collectModel);
}
