package unnamed

/**
 * Returns the authority of this URL.
 *
 * The authority includes the username and password (if present), the host name, and the host port
 * when it is set and differs from the scheme's default port.
 */
fun HttpUrlComponents.authority(): String = buildString {
  append(encodedUserAndPassword())
  // A port of 0 means no port was set. A port equal to the scheme default is omitted, so 8080 on
  // an 80-default scheme gives host:8080.
  if (specifiedPort() != 0 && specifiedPort() != protocol().defaultPort()) {
    append(hostWithPort())
  } else {
    append(host())
  }
}

/** Returns the encoded user name and password of this URL. */
internal fun HttpUrlComponents.encodedUserAndPassword(): String = buildString {
  appendUserInfo(this, encodedUser(), encodedPassword())
}
