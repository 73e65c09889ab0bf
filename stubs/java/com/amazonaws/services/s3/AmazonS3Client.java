// Stand-in for AWS S3 (reads objects from stubs/data/s3/<bucket>/<key>); the real service cannot run here.
package com.amazonaws.services.s3;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class AmazonS3Client {
    private final AWSCredentialsProvider credentialsProvider;

    public AmazonS3Client(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    /** Throws (like the real client) when the object does not exist. */
    public S3Object getObject(GetObjectRequest getObjectRequest) {
        File file = new File(new File(new File(System.getProperty("stubs.data"), "s3"), getObjectRequest.getBucketName()), getObjectRequest.getKey());
        try {
            S3Object object = new S3Object();
            object.setObjectContent(new FileInputStream(file));
            return object;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
