package unnamed;

/**
 * Default implementation.
 */
public class SystemTimeSource implements TimeSource {

    public static SystemTimeSource instance;

    /**
     * Get an instance of the time source.
     *
     * @return Initialised source
     */
    public static SystemTimeSource getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new SystemTimeSource();
        }
        return instance;
    }

    @Override
    public long currentTimeMillis() {
        // Wall-clock milliseconds, which can jump if the system clock changes.
        return System.currentTimeMillis();
    }

}
