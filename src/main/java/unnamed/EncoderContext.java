/*
 * Holds the state of one encoding pass: the message as one char per ISO-8859-1 byte, a cursor pos
 * into it, and a codeword buffer that writeChar and writeString append to. Callers advance pos
 * themselves and test hasMoreCharacters, which stops skipAtEnd characters short of the true end.
 * The symbol info is looked up on demand by updateSymbolInfo, using the shape and size limits set
 * beforehand.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * State of an encoding in progress: the message, the current position in it and the codewords
 * written so far.
 */
public final class EncoderContext {

  public int                  pos;
  public final StringBuilder  codewords;
  public int                  skipAtEnd;
  public int                  newEncoding;
  public SymbolShape          shape;
  public Dimension3           minSize;
  public Dimension3           maxSize;
  public mL1                  symbolInfo;

  public final String         msg;

  public EncoderContext(String msg) {
    byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
    StringBuilder sb = new StringBuilder(bytes.length);
    for (int i = 0, c = bytes.length; i < c; i++) {
      char ch = (char) (bytes[i] & 0xff);
      // getBytes replaces each character it cannot map with '?', so a '?' byte whose source
      // character is not a real '?' means the message cannot be encoded, and the whole message is
      // rejected.
      if (ch == '?' && msg.charAt(i) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      sb.append(ch);
    }
    this.msg = sb.toString();
    this.shape = SymbolShape.FORCE_NONE;
    this.codewords = new StringBuilder(msg.length());
    // -1 means no change of encoding is pending; resetNewEncoding restores this value.
    this.newEncoding = -1;
  }

  public int getCodewordCount() {
    return this.codewords.length();
  }

  public StringBuilder getCodewords() {
    return this.codewords;
  }

  public char getCurrentChar() {
    return this.msg.charAt(this.pos);
  }

  public String getMessage() {
    return this.msg;
  }

  public int getNewEncoding() {
    return this.newEncoding;
  }

  public int getRemainingCharacters() {
    return getTotalMessageCharCount() - this.pos;
  }

  public mL1 getSymbolInfo() {
    return this.symbolInfo;
  }

  public final int getTotalMessageCharCount() {
    // Characters covered by skipAtEnd count as absent: with a 10-character message, skipAtEnd 2
    // and pos 5, getRemainingCharacters gives 8 - 5 = 3.
    return this.msg.length() - this.skipAtEnd;
  }

  public boolean hasMoreCharacters() {
    return this.pos < getTotalMessageCharCount();
  }

  public void resetNewEncoding() {
    this.newEncoding = -1;
  }

  public void resetSymbolInfo() {
    this.symbolInfo = null;
  }

  public void setSizeLimits(Dimension3 minSize, Dimension3 maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
  }

  public void setSkipAtEnd(int count) {
    this.skipAtEnd = count;
  }

  public void setShape(SymbolShape shape) {
    this.shape = shape;
  }

  public void setNewEncoding(int newEncoding) {
    this.newEncoding = newEncoding;
  }

  public void updateSymbolInfo() {
    updateSymbolInfo(getCodewordCount());
  }

  public void updateSymbolInfo(int len) {
    // A new lookup happens only when nothing is cached or len exceeds symbolInfo.a(), so a smaller
    // count never replaces the symbol info already chosen.
    if (this.symbolInfo == null || len > this.symbolInfo.a()) {
      this.symbolInfo = mL1.l(len, this.shape, this.minSize, this.maxSize, true);
    }
  }

  public void writeChar(char ch) {
    this.codewords.append(ch);
  }

  public void writeString(String str) {
    this.codewords.append(str);
  }
}
