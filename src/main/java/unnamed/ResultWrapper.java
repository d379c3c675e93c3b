/*
 * Pairs an ImageSource with an ImageConverter: data and text queries go straight to the source,
 * and rendering goes to the converter.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultWrapper
{
    public final int sampleSize = 2;

    public ImageSource source;
    public ImageConverter renderer;

    public ResultWrapper(ImageSource source, ImageConverter renderer) {
        this.source = source;
        this.renderer = renderer;
    }

    /**
     * Returns a new list with one converted item for each input item, in the same order; the input
     * list itself is not changed.
     */
    public static List<RawItem> convertAll(List<RawItem> source, ImageConverter renderer)
    {
        List<RawItem> to = new ArrayList<>(source.size());
        for (RawItem item : source) {
            to.add( renderer.convert( item ) );
        }
        return to;
    }

    public CodecInfo getCodecInfo()
    {
        return source.getCodecInfo();
    }

    public Bitmap render()
    {
        // Passes null as the first argument and the fixed sampleSize of 2 to toBitmap.
        return renderer.toBitmap( null, sampleSize );
    }

    public byte[] getBytes()
    {
        return source.getBytes();
    }

    public Map<MetadataKey, Object> getMetadata()
    {
        return source.getMetadata();
    }

    public String getText()
    {
        return source.getText();
    }

    @Override
    public String toString()
    {
        return source.getText();
    }
}
