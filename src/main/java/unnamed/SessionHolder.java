/*
 * Owns one SessionState created at construction, returns it as a Session2, and releases it on
 * dispose.
 */
package unnamed;

import androidx.annotation.NonNull;

public class SessionHolder {

    public final SessionState session;

    public SessionHolder() {
        session = new SessionState();
    }

    @NonNull
    public Session2 getSession() {
        return session;
    }

    public void dispose() {
        session.release();
    }
}
