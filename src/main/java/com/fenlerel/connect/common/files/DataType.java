package com.fenlerel.connect.common.files;

/**
 * Selects the request data type when downloading or uploading files.
 */
public enum DataType {
    /**
     * Data for the file itself.
     */
    file,

    /**
     * Thumbnail image data.
     */
    thumb,

}
