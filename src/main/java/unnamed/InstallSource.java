/*
 * determineFrom yields APP_STORE for any non-null installer and DEVELOPER for null; toString gives
 * the numeric id, so APP_STORE prints "4".
 */
package unnamed;

public enum InstallSource {
    DEVELOPER(1), USER_SIDELOAD(2), TEST_DISTRIBUTION(3), APP_STORE(4);

    private final int id;

    InstallSource(int id) {
        this.id = id;
    }

    public static InstallSource determineFrom(String installer) {
        if (installer != null) {
            return APP_STORE;
        }

        return DEVELOPER;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return Integer.toString(this.id);
    }
}
