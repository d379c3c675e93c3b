package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Encapsulates functionality and implementation that is common to UPC and EAN families
 * of one-dimensional barcodes.</p>
 */
public abstract class UPCEANReader extends OneDimensionalReader {

    /**
     * Start/end guard pattern.
     */
    public static final int[] THREE_BAR_PATTERN = {1, 1, 1};
    /**
     * Five-bar guard pattern.
     */
    public static final int[] FIVE_BAR_PATTERN = {1, 1, 1, 1, 1};
    /**
     * Six-bar guard pattern.
     */
    public static final int[] SIX_BAR_PATTERN = {1, 1, 1, 1, 1, 1};
    /**
     * Bar/space width patterns of the digits.
     */
    public static final int[][] DIGIT_PATTERNS = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };

    // Thresholds for matching measured widths against a pattern.
    private static final float MAX_AVG_VARIANCE = 0.48f;
    /**
     * The limit for a single bar's deviation; the average must also stay under MAX_AVG_VARIANCE.
     */
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.7f;

    /**
     * The digit patterns followed by the same patterns reversed.
     */
    public static final int[][] REVERSED_DIGIT_PATTERNS = new int[20][];

    static {
        // Indexes 0-9 hold the digit patterns and 10-19 hold them reversed, so index minus 10
        // gives the digit. For example, digit 0 {3,2,1,1} becomes {1,1,2,3} at index 10.
        System.arraycopy(DIGIT_PATTERNS, 0, REVERSED_DIGIT_PATTERNS, 0, 10);
        for (int i = 10; i < 20; i++) {
            int[] widths = DIGIT_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; j++) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            REVERSED_DIGIT_PATTERNS[i] = reversedWidths;
        }
    }

    /**
     * These buffers are reused across calls, so one instance must not decode two rows at once.
     */
    public final StringBuilder decodeBuffer = new StringBuilder(20);
    public final ExtensionDecoder extensionReader = new ExtensionDecoder();
    public final CountryPrefixTable countryLookup = new CountryPrefixTable();

    /**
     * Determines if the string contains a valid checksum in its last digit.
     */
    public static boolean isValidChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        // An empty string is never valid.
        if (length == 0) return false;

        // A non-digit last character gives -1, which never equals a checksum of 0-9, so the result
        // is false. A non-digit earlier in the string makes computeChecksum throw instead.
        int check = Character.digit(s.charAt(length - 1), 10);
        return computeChecksum(s.subSequence(0, length - 1)) == check;
    }

    /**
     * @param row       row to read from
     * @param counters  bar/space widths, filled from the row
     * @param rowOffset position to start reading
     * @param patterns  patterns to match against
     * @return index of the best-matching pattern
     * @throws NotFoundException if no pattern matches closely enough
     */
    public static int decodeDigit(BitRow row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        recordPattern(row, rowOffset, counters);
        // A match must be strictly below the limit, and on ties the earlier pattern wins.
        float bestVariance = MAX_AVG_VARIANCE; // worst variance we'll accept
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; i++) {
            int[] pattern = patterns[i];
            float variance = patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE);
            if (variance < bestVariance) {
                bestVariance = variance;
                bestMatch = i;
            }
        }
        if (bestMatch >= 0) {
            return bestMatch;
        } else {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * @param row        row to search
     * @param rowOffset  position to start search
     * @param whiteFirst whether first range to search for should be white
     * @param pattern    pattern of bar/space widths to search for
     * @return start/end horizontal offset of guard pattern, as an array of two ints.
     * @throws NotFoundException if pattern is not found
     */
    public static int[] findGuardPattern(BitRow row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        return findGuardPatternInto(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * @param row        row to search
     * @param rowOffset  position to start search
     * @param whiteFirst whether first range to search for should be white
     * @param pattern    pattern of counts of number of black and white pixels that are being searched for as a pattern
     * @param counters   array of counters, as long as pattern, to re-use
     * @return start/end horizontal offset of guard pattern, as an array of two ints.
     * @throws NotFoundException if pattern is not found
     */
    public static int[] findGuardPatternInto(BitRow row, int rowOffset, boolean whiteFirst,
                                             int[] pattern, int[] counters) throws NotFoundException {
        int width = row.getSize();
        // Skips ahead to the first pixel of the starting colour: white if whiteFirst, otherwise
        // black.
        rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        for (int x = rowOffset; x < width; x++) {
            // get returns true for black, so this is true while the pixel matches the current
            // run's colour.
            if (row.get(x) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern, MAX_INDIVIDUAL_VARIANCE) < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, x};
                    }
                    // On no match, drops the first bar-space pair so the colours stay aligned and
                    // moves the start past it. For example, counters {2,1,3} become {3,1,0} with
                    // position 1, and the start moves on by 3.
                    patternStart += counters[0] + counters[1];
                    int len = counterPosition - 1;
                    System.arraycopy(counters, 2, counters, 0, len);
                    counters[len] = 0;
                    counters[1 + len] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // Runs are only tested at a colour change, so a pattern ending exactly at the row's end is
        // never matched.
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * @param row row to search
     * @return start/end horizontal offset of guard pattern, as an array of two ints
     * @throws NotFoundException if no start guard found
     */
    public static int[] findStartGuard(BitRow row) throws NotFoundException {
        boolean next = false;
        int[] start = null;
        int rowOffset = 0;
        int[] counters = new int[THREE_BAR_PATTERN.length];
        int[] pattern;
        while (!next) {
            pattern = THREE_BAR_PATTERN;
            Arrays.fill(counters, 0, pattern.length, 0);
            start = findGuardPatternInto(row, rowOffset, false, pattern, counters);
            int end = start[1];
            rowOffset = end;
            // The guard must be preceded by a quiet zone as wide as itself.
            int quietStart = start[0] - (end - start[0]);
            // A guard too close to the left edge is rejected. The search then resumes after it and
            // ends only on success or when findGuardPatternInto throws.
            next = quietStart >= 0 && row.isRange(quietStart, start[0], false);
        }
        return start;
    }

    /**
     * Computes the UPC/EAN checksum digit of a string of digits.
     */
    public static int computeChecksum(CharSequence s) throws FormatException {
        int sum = 0;
        // Counting from the last character, every other digit is weighted 3 and the rest 1. For
        // "12": 2*3 + 1 = 7, and (1000 - 7) % 10 = 3.
        for (int i = s.length() - 1; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        sum *= 3;
        for (int i = s.length() - 2; i >= 0; i -= 2) {
            int digit = s.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += digit;
        }
        // The result stays non-negative only while sum is at most 1000, which covers about 55
        // digits.
        return (1000 - sum) % 10;
    }

    @Override
    public ImageSource decodeRow(int rowNumber, BitRow row, Map<KeyTypeTag, ?> hints) throws NotFoundException, ChecksumException, FormatException {
        // Decoding begins at the first start guard that has a quiet zone.
        return decodeRowWithStart(rowNumber, row, findStartGuard(row), hints);
    }

    /**
     * Check checksum
     */
    public boolean checkChecksum(String s) throws FormatException {
        return isValidChecksum(s);
    }

    public int[] findStartGuardNear(BitRow row, int middleEnd) throws NotFoundException {
        return findGuardPattern(row, middleEnd, false, THREE_BAR_PATTERN);
    }

    public abstract int decodeMiddle(BitRow row, int[] startRange,
                                     StringBuilder resultString) throws NotFoundException;

    public ImageSource decodeRowWithStart(int rowNumber, BitRow row,
                                          int[] startGuardRange, Map<KeyTypeTag, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {

        // Hints may be null, and the point callback is optional.
        PointFoundCallback resultPointCallback = hints == null ? null : (PointFoundCallback) hints.get(KeyTypeTag.NEED_RESULT_POINT_CALLBACK);

        if (resultPointCallback != null) {
            resultPointCallback.onPointFound(new RawItem(
                    (startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }

        StringBuilder result = decodeBuffer;
        // Clears the reused buffer left over from the previous row.
        result.setLength(0);
        int endStart = decodeMiddle(row, startGuardRange, result);

        if (resultPointCallback != null) {
            resultPointCallback.onPointFound(new RawItem(endStart, rowNumber));
        }

        // The end guard uses the same three-bar pattern, searched from where the middle ended.
        int[] endRange = findStartGuardNear(row, endStart);

        if (resultPointCallback != null) {
            resultPointCallback.onPointFound(new RawItem(
                    (endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }

        // The end guard must be followed by a quiet zone as wide as itself.
        int end = endRange[1];
        // The quiet zone must be as wide as the guard. For example, a guard at [100,103] needs
        // white over 103..106, and 106 must be inside the row.
        int quietEnd = end - endRange[0] + end;
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.getNotFoundInstance();
        }

        String resultString = result.toString();
        // Results shorter than 8 characters are rejected before the checksum is checked.
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }

        if (!checkChecksum(resultString)) {
            throw ChecksumException.getChecksumInstance();
        }

        // The result points are the centres of the start and end guards.
        float left = (float) (startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (float) (endRange[1] + endRange[0]) / 2.0f;

        CodecInfo format = getBarcodeFormat();
        ImageSource decodeResult = new ImageSource(resultString, null,
                new RawItem[]{
                        new RawItem(left, rowNumber),
                        new RawItem(right, rowNumber)},
                format);

        int extensionLength = 0;

        // The extension is optional, and a failed read leaves extensionLength at 0.
        try {
            ImageSource extensionResult =
                    extensionReader.decodeRow(rowNumber, row, endRange[1]);
            decodeResult.putMetadata(MetadataKey.UPC_EAN_EXTENSION, extensionResult.getText());
            decodeResult.putAllMetadata(extensionResult.getResultMetadata());
            decodeResult.addResultPoints(extensionResult.getResultPoints());
            extensionLength = extensionResult.getText().length();
        } catch (ReaderException re) {
            // continue
        }

        int[] allowedExtensions = null;
        if (hints != null) {
            allowedExtensions = (int[]) hints.get(KeyTypeTag.ALLOWED_EAN_EXTENSIONS);
        }
        // With this hint, the extension length must be one of the listed values; listing 0 accepts
        // a code with no extension.
        if (allowedExtensions != null) {
            boolean valid = false;
            for (int length : allowedExtensions) {
                if (extensionLength == length) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                throw NotFoundException.getNotFoundInstance();
            }
        }

        // Country lookup runs only for EAN-13 and UPC-A, and a missing country is simply left out.
        if (format == CodecInfo.EAN_13 || format == CodecInfo.UPC_A) {
            String countryID = countryLookup.lookupCountry(resultString);
            if (countryID != null) {
                decodeResult.putMetadata(MetadataKey.POSSIBLE_COUNTRY, countryID);
            }
        }

        return decodeResult;
    }

    public abstract CodecInfo getBarcodeFormat();
}
