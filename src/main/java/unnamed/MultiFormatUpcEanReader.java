package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * <p>A reader that can read all available UPC/EAN formats. If a caller wants to try to
 * read all such formats, it is most efficient to use this implementation rather than invoke
 * individual readers.</p>
 */
public final class MultiFormatUpcEanReader extends OneDReader {

  public static final UPCEANReader[] EMPTY_READERS = new UPCEANReader[0];
  public final UPCEANReader[] readers;

  /**
   * Builds the reader list from POSSIBLE_FORMATS. With no hints, or none of the four UPC/EAN
   * formats requested, it falls back to EAN-13, EAN-8 and UPC-E.
   */
  public MultiFormatUpcEanReader(Map<KeyTypeTag, ?> hints) {
    Collection<CodecInfo> possibleFormats = hints == null ? null :
        (Collection<CodecInfo>) hints.get(KeyTypeTag.POSSIBLE_FORMATS);
    Collection<UPCEANReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      // EAN-13 also reads UPC-A, so a UPC-A reader is added only when EAN-13 is not requested.
      // Otherwise decodeRow relabels the EAN-13 result.
      if (possibleFormats.contains(CodecInfo.EAN_13)) {
        readers.add(new EAN13Reader());
      } else if (possibleFormats.contains(CodecInfo.UPC_A)) {
        readers.add(new UPCAReader());
      }
      if (possibleFormats.contains(CodecInfo.EAN_8)) {
        readers.add(new EAN8Reader());
      }
      if (possibleFormats.contains(CodecInfo.UPC_E)) {
        readers.add(new UPCEReader());
      }
    }
    // The default set has no separate UPC-A reader because the EAN-13 reader already covers it.
    if (readers.isEmpty()) {
      readers.add(new EAN13Reader());
      readers.add(new EAN8Reader());
      readers.add(new UPCEReader());
    }
    // Order matters here: decodeRow returns the result of the first reader that succeeds.
    this.readers = readers.toArray(EMPTY_READERS);
  }

  @Override
  public ImageSource decodeRow(int rowNumber,
                                 BitRow row,
                                 Map<KeyTypeTag,?> hints) throws NotFoundException {
    // Compute this location once and reuse it on multiple implementations
    int[] startGuardPattern = UPCEANReader.findStartGuard(row);
    // Every reader gets the same start guard. A ReaderException only moves on to the next reader.
    for (UPCEANReader reader : readers) {
      try {
        ImageSource result = reader.decodeRowWithStart(rowNumber, row, startGuardPattern, hints);

        // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
        // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
        // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
        // Individually these are correct and their readers will both read such a code
        // and correctly call it EAN-13, or UPC-A, respectively.
        //
        // In this case, if we've been looking for both types, we'd like to call it
        // a UPC-A code. But for efficiency we only run the EAN-13 decoder to also read
        // UPC-A. So we special case it here, and convert an EAN-13 result to a UPC-A
        // result if appropriate.
        //
        // But, don't return UPC-A if UPC-A was not a requested format!
        boolean ean13MayBeUPCA =
            result.getFormat() == CodecInfo.EAN_13 && result.getText().charAt(0) == '0';
        Collection<CodecInfo> possibleFormats =
            hints == null ? null : (Collection<CodecInfo>) hints.get(KeyTypeTag.POSSIBLE_FORMATS);
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(CodecInfo.UPC_A);

        if (ean13MayBeUPCA && canReturnUPCA) {
          ImageSource rawResult = result;
          // For example, EAN-13 text 0123456789012 becomes UPC-A 123456789012. Raw bytes, points
          // and metadata carry over unchanged.
          result = new ImageSource(rawResult.getText().substring(1), rawResult.getRawBytes(),
              rawResult.getResultPoints(), CodecInfo.UPC_A);
          result.putAllResultMetadata(rawResult.getResultMetadata());
        }

        return result;
      } catch (ReaderException re) {
        // continue
      }
    }

    // Reached only after every reader has failed.
    throw NotFoundException.getNotFoundInstance();
  }

  @Override
  public void reset() {
    for (UPCEANReader reader : readers) {
      reader.reset();
    }
  }

}
