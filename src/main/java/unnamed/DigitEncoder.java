/*
 * Encodes one step of the message in default mode 0, reading and advancing context.pos and writing
 * codewords into the context. Two consecutive digits become a single codeword. Otherwise a
 * look-ahead may pick another mode, in which case a latch codeword is written and encoding
 * switches without consuming input. If no switch is chosen, a single character is written as one
 * codeword, or as two codewords when it is extended ASCII.
 */
package unnamed;

public final class DigitEncoder implements Encoder {

    @Override
    public void encode(EncoderContext context) {
        int n = HighLevelEncoder.determineConsecutiveDigitCount(context.getMessage(), context.pos);
        // Example: for "42", (4*10+2)+130 = 172 is written and pos advances by 2.
        if (n >= 2) {
            context.writeChar(encodeDigitPair(context.getMessage().charAt(context.pos), context.getMessage().charAt(context.pos + 1)));
            context.pos += 2;
        } else {
            int c = context.getCurrentChar();
            // The look-ahead runs only when fewer than two digits follow.
            int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getDefaultMode());
            if (newMode != getDefaultMode()) {
                // Write the latch codeword for the new mode and switch to it
                switch (newMode) {
                    case 1:
                        context.writeChar('\u00e6');
                        context.setNewEncoding(1);
                        break;
                    case 2:
                        context.writeChar('\u00ef');
                        context.setNewEncoding(2);
                        break;
                    case 3:
                        context.writeChar('\u00ee');
                        context.setNewEncoding(3);
                        break;
                    case 4:
                        context.writeChar('\u00f0');
                        context.setNewEncoding(4);
                        break;
                    case 5:
                        context.writeChar('\u00e7');
                        context.setNewEncoding(5);
                        break;
                    default:
                        // Any mode number other than 1 to 5 returned by the look-ahead throws.
                        throw new IllegalStateException("Illegal mode: " + newMode);
                }
                // pos is not advanced, so the same character is next encoded by the encoder for
                // the new mode.
                return;
            }
            if (HighLevelEncoder.isExtendedASCII((char) c)) {
                // An extended character takes two codewords: a shift codeword, then the value
                // minus 127. For example, char 200 becomes 73.
                context.writeChar('\u00eb');
                c = c - 127;
                context.writeChar((char) c);
                context.pos++;
            } else {
                // Any other character is written as its value plus 1; for example, 'A' (65)
                // becomes 66.
                c = c + 1;
                context.writeChar((char) c);
                context.pos++;
            }
        }
    }

    public int getDefaultMode() {
        return 0;
    }

    private static char encodeDigitPair(char firstDigit, char secondDigit) {
        if (!HighLevelEncoder.isDigit(firstDigit) || !HighLevelEncoder.isDigit(secondDigit)) {
            throw new IllegalArgumentException("not digits: " + firstDigit + secondDigit);
        }

        // Pairs 00 through 99 map to 130 through 229.
        return (char) ((firstDigit - '0') * 10 + (secondDigit - '0') + 130);
    }
}
