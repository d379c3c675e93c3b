/*
 * Declares an asynchronous image and keyword search whose results arrive as an RxJava Observable
 * of the implementation's result type T, with page numbers passed as Integer. Three Throwable
 * types signal a canceled search, a failed search and a paging request with no earlier search. The
 * static DefaultImpls helpers fill in default arguments, such as page 1, before delegating to the
 * instance methods.
 */
package com.valvilio.room.common.imagesearch;

import android.graphics.Rect;

import io.reactivex.Observable;

import java.util.List;

public interface ImageSearchService<T> {

    enum ImageSearchType {
        NONE, IMAGE_UPLOAD_SEARCH, IMAGE_URL_SEARCH, IMAGE_ID_SEARCH, IMAGE_NAME_SEARCH
    }

    /**
     * Carries no message, and the byte overload behaves exactly like the no-arg constructor.
     */
    final class OnSearchCanceledException extends Throwable {
        public OnSearchCanceledException() {
            super((String) null);
        }

        /**
         * The marker value is discarded and not stored anywhere.
         */
        public OnSearchCanceledException(byte marker) {
            this();
        }
    }

    final class OnSearchErrorException extends Throwable {
        private OnSearchErrorException() {
            this(null);
        }

        public OnSearchErrorException(String detailMessage) {
            super(detailMessage);
        }
    }

    final class NoPriorSearchException extends Throwable {
        public NoPriorSearchException() {
            super((String) null);
        }

        public NoPriorSearchException(byte marker) {
            this();
        }
    }

    Observable<T> searchByImage(byte[] image, List<String> productTypes, Rect clippingRect, Integer page);

    Observable<T> searchPage(Integer page);

    final class DefaultImpls {
        public static Observable searchPage(ImageSearchService imageSearchService) {
            return imageSearchService.searchPage(1);
        }


        public static Observable searchByKeywordPage(ImageSearchService imageSearchService, String keyword) {
            return imageSearchService.searchByKeywordPage(keyword, null, 1);
        }

        /**
         * Bits of defaultsMask replace arguments with defaults: 2 clears productTypes, 4 clears
         * clippingRect and 8 sets page to 1. For example, mask 10 gives null productTypes and page
         * 1 but keeps the rectangle. No bit affects the query, which is always passed through as
         * given.
         */
        public static Observable searchByKeyword(ImageSearchService imageSearchService, String query, List productTypes, Rect clippingRect, Integer page, int defaultsMask) {
            if ((defaultsMask & 2) != 0) {
                productTypes = null;
            }

            if ((defaultsMask & 4) != 0) {
                clippingRect = null;
            }

            if ((defaultsMask & 8) != 0) {
                page = Integer.valueOf(1);
            }

            return imageSearchService.searchByKeyword(query, productTypes, clippingRect, page);
        }

        public static Observable searchByImage(ImageSearchService imageSearchService, byte[] image, List productTypes, Rect clippingRect) {
            return imageSearchService.searchByImage(image, productTypes, clippingRect, Integer.valueOf(1));
        }
    }

    Observable<T> searchByKeywordPage(String keyword, List<String> productTypes, Integer page);

    Observable<T> searchByKeyword(String keyword, List<String> productTypes, Rect clippingRect, Integer page);
}
