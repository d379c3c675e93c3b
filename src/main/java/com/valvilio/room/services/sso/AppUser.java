package com.valvilio.room.services.sso;

/**
 * The signed-in user as the session layer sees it: the server user id and whether the account may
 * act. EMPTY stands for "nobody signed in"; AppUserBuilder makes the others.
 */
public class AppUser {

    public static final AppUser EMPTY = new AppUser(null, false);

    /**
     * Null while nobody is signed in.
     */
    public final Long userId;
    public final boolean enabled;

    public AppUser(Long userId, boolean enabled) {
        this.userId = userId;
        this.enabled = enabled;
    }

    /**
     * The same user id, under the name most callers read it by.
     */
    public Long getId() {
        return userId;
    }

    /**
     * Signed in means an enabled account with a known id.
     */
    public boolean isLoggedIn() {
        return enabled && userId != null;
    }
}
