/*
 * Maps access decisions to integer codes, DENY as 1 and ACCEPT as 0, with flipping and a reverse
 * lookup that rejects any other code.
 */
package unnamed

enum class AccessDecision(val value: Int) {
  DENY(1), ACCEPT(0);

  fun another(): AccessDecision {
    return if (this == AccessDecision.DENY) {
      AccessDecision.ACCEPT
    } else AccessDecision.DENY
  }

  companion object {
    infix fun fromInteger(value: Int): AccessDecision {
      for (v in values()) {
        if (v.value == value) {
          return v
        }
      }
      throw IllegalArgumentException("expected 1(denied) or 0(acceptable). but given $value")
    }
  }
}
