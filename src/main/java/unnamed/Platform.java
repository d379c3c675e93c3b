/*
 * Holds a process-wide Platform chosen once at class initialization: the factory's instance when
 * supported, otherwise null, which isAvailable reports.
 */
package unnamed;

public abstract class Platform {
   public static final Platform instance = PlatformFactory.isSupported() ? PlatformFactory.create() : null;
   public final SecondaryProvider secondary;
   public final PrimaryProvider primary;

   public Platform(PrimaryProvider primary, SecondaryProvider secondary) {
      this.primary = primary;
      this.secondary = secondary;
   }

   public static boolean isAvailable() {
      return instance != null;
   }

   public static Platform getInstance() {
      return instance;
   }
}
