package com.valvilio.room.services.sso;

public final class SSOLogoutReceiver_MembersInjector {

	/**
	 * Fields are assigned directly, so they must stay visible to this package.
	 */
	public static void injectSessionManager(SSOLogoutReceiver ssoLogoutReceiver, RakutenSDKManager rakutenSDKManager) {
		ssoLogoutReceiver.rakutenSDKManager = rakutenSDKManager;
	}

	public static void injectSsoManager(SSOLogoutReceiver ssoLogoutReceiver, SSOManager sSOManager) {
		ssoLogoutReceiver.ssoManager = sSOManager;
	}
}
