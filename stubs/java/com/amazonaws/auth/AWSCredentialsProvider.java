// Stand-in for the AWS SDK credentials provider type; the real service cannot run here.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
