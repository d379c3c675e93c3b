package com.raltano.visearch.android;

import com.raltano.visearch.android.model.Box;
import com.raltano.visearch.android.model.Image;

import java.util.List;
import java.util.Map;

/**
 * Parameters of an upload search: the query is image bytes, an image URL, or the im_id of an
 * image uploaded before (for later pages without sending it again).
 */
public class UploadSearchParams extends SearchParams {

    Image image;
    String imageUrl;
    String imId;
    private Box box;

    public UploadSearchParams() {
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setImId(String imId) {
        this.imId = imId;
    }

    public final void setBox(Box box) {
        this.box = box;
    }

    @Override
    public final Map<String, List<String>> buildParams() {
        Map<String, List<String>> params = super.buildParams();
        // An explicit box wins over the one set on the image.
        Box searchBox = box != null ? box : (image != null ? image.getBox() : null);
        if (searchBox != null) {
            BaseSearchParams.putSingleValue(params, "box", searchBox.toString());
        }
        if (imageUrl != null && !imageUrl.isEmpty()) {
            BaseSearchParams.putSingleValue(params, "im_url", imageUrl);
        }
        if (imId != null && !imId.isEmpty()) {
            BaseSearchParams.putSingleValue(params, "im_id", imId);
        }
        return params;
    }
}
