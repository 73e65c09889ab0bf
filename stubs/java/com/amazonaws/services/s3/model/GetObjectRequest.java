// Stand-in for an AWS S3 get-object request.
package com.amazonaws.services.s3.model;

/**
 * Keeps only bucket and key; the SDK request also takes version and range options.
 */
public class GetObjectRequest {
    private final String bucketName;
    private final String key;

    public GetObjectRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }
}
