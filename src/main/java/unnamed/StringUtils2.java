/*
 * Lowercasing helpers that treat null as an empty string and use Locale.ROOT for the same result
 * in every locale, plus XML encoding delegated to Db.e.
 */
package unnamed;

import java.util.Locale;

/**
 * String util functions
 */
public final class StringUtils2 {

  public static String toLowerCaseSafe(String text) {
    return text != null ? text.toLowerCase(Locale.ROOT) : "";
  }

  public static String trimLowerCase(String s) {
    return toLowerCaseSafe(s).trim();
  }

  public static String normalize(String s, boolean nullSafe) {
    // With nullSafe true the result is only lowercased; with false it is also trimmed; either way
    // null gives "".
    return nullSafe ? toLowerCaseSafe(s) : trimLowerCase(s);
  }

  public static String encodeForXml(String text) {
    return Db.e(text, hc0.a.a_2.xml);
  }

}
