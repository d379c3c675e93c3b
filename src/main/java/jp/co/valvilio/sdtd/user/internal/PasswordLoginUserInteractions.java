package jp.co.valvilio.sdtd.user.internal;

/**
 * Callbacks from PasswordLoginViewController. It holds the implementation only weakly, so the
 * caller must keep a strong reference.
 */
public interface PasswordLoginUserInteractions {
    /**
     * Called when login button has been clicked.
     */
    void onLogin(String userId, String password);

    /**
     * Called when Forgot User ID/Password link has been clicked.
     */
    void onForgotCredentials();

    /**
     * Called when Help link has been clicked.
     */
    void onHelp();

    /**
     * Called when Privacy Policy has been clicked.
     */
    void onPrivacyPolicy();

    /**
     * Called when Register has been clicked.
     */
    void onRegister();
}
