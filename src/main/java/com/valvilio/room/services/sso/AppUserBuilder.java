package com.valvilio.room.services.sso;

/**
 * Builder for Room user
 */
public class AppUserBuilder {
	/**
	 * User id
	 */
	 Long userId;
	/**
	 * Enabled
	 */
	 boolean enabled = false;

	/**
	 * Create a new builder
	 * @return Builder
	 */
	public static AppUserBuilder newBuilder() {
		return new AppUserBuilder();
	}

	/**
	 * Build the object
	 * @return A built AppUser object
	 */
	public final AppUser build() {
		return new AppUser(userId, enabled);
	}

}
