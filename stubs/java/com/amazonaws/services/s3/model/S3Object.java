// Stand-in for an AWS S3 object (content stream of a local file).
package com.amazonaws.services.s3.model;

import java.io.InputStream;

public class S3Object {
    private S3ObjectInputStream objectContent;

    public S3ObjectInputStream getObjectContent() {
        return objectContent;
    }

    public void setObjectContent(InputStream objectContent) {
        this.objectContent = new S3ObjectInputStream(objectContent);
    }
}
