/*
 * Turns text into a PDF417 barcode image held in a BitMatrix. encode checks the format, applies
 * any hints on top of the defaults, and passes on to encodeLowLevel. That method encodes the text,
 * turns the module grid a quarter turn when its shape disagrees with the requested size, picks the
 * largest whole scale that fits, and copies the grid into a BitMatrix padded by the margin.
 */
package unnamed;

import com.google.zxing.WriterException;

import java.nio.charset.Charset;
import java.util.Map;

public final class PDF417Writer implements Writer {


    /**
     * The size is the grid plus the margin on every side, so 50 columns with margin 30 give width
     * 110. matrixY drops by one per row, so the input rows are written in reverse vertical order,
     * and only cells equal to 1 are set.
     */
    public static BitMatrix buildBitMatrix(byte[][] input, int margin) {
        int logicalWidth = input[0].length + 2 * margin;
        int logicalHeight = input.length + 2 * margin;
        BitMatrix bitMatrix = new BitMatrix(logicalWidth, logicalHeight);
        bitMatrix.d();
        int matrixY = bitMatrix.j() - margin - 1;
        for (byte[] currentRow : input) {
            for (int j = 0; j < input[0].length; j++) {
                if (currentRow[j] == 1) {
                    bitMatrix.o(j + margin, matrixY);
                }
            }
            matrixY -= 1;
        }
        return bitMatrix;
    }

    public static BitMatrix encodeLowLevel(PDF417 encoder, String contents, int errorCorrectionLevel, int width, int height, int margin) throws WriterException {
        encoder.e(contents, errorCorrectionLevel);

        byte[][] originalScale = encoder.f().b(1, 4);
        boolean rotated = false;
        // Rotate when the wanted orientation and the grid's differ: width 200, height 400 against
        // 10 rows by 50 columns gives true != false, so the grid is rotated.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateArray(originalScale);
            rotated = true;
        }

        // Integer division: the rotated grid is 50 rows by 10 columns, so scaleX is 200/10=20,
        // scaleY is 400/50=8, and scale is 8.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);

        // A scale of 0 or 1 keeps the base grid, so a target smaller than the grid yields a larger
        // matrix; the scaled fetch keeps the base call's 1:4 argument ratio and is rotated the
        // same way.
        if (scale > 1) {
            byte[][] scaledMatrix = encoder.f().b(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotateArray(scaledMatrix);
            }
            return buildBitMatrix(scaledMatrix, margin);
        }
        return buildBitMatrix(originalScale, margin);
    }

    public static byte[][] rotateArray(byte[][] bitarray) {
        // Element [ii][jj] moves to [jj][rows-1-ii], a clockwise quarter turn, so a 2-row,
        // 3-column array becomes 3 rows by 2 columns.
        byte[][] temp = new byte[bitarray[0].length][bitarray.length];
        for (int ii = 0; ii < bitarray.length; ii++) {
            int inverseii = bitarray.length - ii - 1;
            for (int jj = 0; jj < bitarray[0].length; jj++) {
                temp[jj][inverseii] = bitarray[ii][jj];
            }
        }

        return temp;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        int margin = 30;
        int errorCorrectionLevel = 2;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hint values are read through toString, so a Boolean or the string "true" both
                // work here; a bad integer, compaction name or charset name makes an exception
                // propagate.
                encoder.h(Boolean.parseBoolean(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION)
                        .toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                Dimensions dimensions = (Dimensions)hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.a(), dimensions.c(),
                        dimensions.b(), dimensions.d());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return encodeLowLevel(encoder, contents, errorCorrectionLevel, width, height, margin);
    }
}
