package jp.co.valvilio.sdtd.user.authenticator;

import jp.co.valvilio.sdtd.user.internal.Logger;

/**
 * Logging of the federated authenticator: the parts of a message are joined by spaces, and a
 * Throwable given last is logged as the cause (see {@link Logger#log}).
 */
final class Log {
  private static final Logger logger = new Logger("Authenticator");

  private Log() {
  }

  static void debug(Object... parts) {
    logger.log(android.util.Log.DEBUG, parts);
  }

  /** Debug output asked for by a single call (its "debug" option), whatever the global switch. */
  static void debugIf(boolean enabled, Object... parts) {
    if (enabled) {
      logger.log(android.util.Log.INFO, parts);
    }
  }

  static void warn(Object... parts) {
    logger.log(android.util.Log.WARN, parts);
  }

  static void error(Object... parts) {
    logger.log(android.util.Log.ERROR, parts);
  }
}
