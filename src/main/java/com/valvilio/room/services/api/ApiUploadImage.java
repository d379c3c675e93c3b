/*
 * Holds one image's bytes, file name and MIME type, and turns them into a multipart part through
 * ApiParam's companion toUploadPart.
 */
package com.valvilio.room.services.api;

import okhttp3.MultipartBody;

public final class ApiUploadImage {
    public byte[] imageBytes;
    String fileName;
    String mimeType;

    public ApiUploadImage(String fileName, byte[] imageBytes, String mimeType) {
        this.fileName = fileName;
        this.imageBytes = imageBytes;
        this.mimeType = mimeType;
    }

    public final MultipartBody.Part toMultipartPart() {
        ApiParam.Companion companion = ApiParam.Companion;
        return companion.toUploadPart(this);
    }
}
