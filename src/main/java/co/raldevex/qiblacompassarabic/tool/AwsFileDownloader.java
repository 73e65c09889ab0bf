/*
 * Fetches a text object from Amazon S3 and returns its contents as one string. The S3 client is
 * built once per instance, with credentials from an Amazon Cognito identity pool in the EU West 1
 * region. getInstance keeps a single shared instance created from the first context passed.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.stream.Collectors;

public class AwsFileDownloader {
    private final String POOL_ID = "YOUR_COGNITO_IDENTITY_POOL_ID";
    private static AwsFileDownloader instance;
    private AmazonS3Client s3Client;
    private Context context;

    public AwsFileDownloader(Context context) {
        this.context = context;
        // The caching provider obtains and caches temporary credentials from the pool, and the
        // client uses them to sign each request.
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                context,
                POOL_ID,
                Regions.EU_WEST_1
        );
        s3Client = new AmazonS3Client(credentialsProvider);
    }


    public static AwsFileDownloader getInstance(Context context) {
        if (instance == null){
            instance = new AwsFileDownloader(context);
        }
        return instance;
    }

    /**
     * Blocks on the network, so it must run off the main thread, for example inside an
     * AsyncTaskWorker's doInBackground.
     */
    public String downloadFile(String key, String bucketSuffix) {
        // Get a reference to the object
        GetObjectRequest getObjectRequest = new GetObjectRequest("example-public-resources"+bucketSuffix, key);
        // The bucket name is the fixed prefix with bucketSuffix appended directly, with no
        // separator added.
        S3Object s3Object = s3Client.getObject(getObjectRequest);

        if (s3Object != null) {
            S3ObjectInputStream s3ObjectInputStream = s3Object.getObjectContent();
            // Use a buffered reader to read the input stream as a string
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(s3ObjectInputStream))) {
                // Lines are joined with no separator, so line breaks are dropped: an object
                // holding "a" and "b" on two lines returns "ab". Closing the reader also closes
                // the S3 stream.
                return bufferedReader.lines().collect(Collectors.joining());
            } catch (IOException e) {
                // Read failures surface as an unchecked exception, so callers need not handle
                // IOException.
                throw new UncheckedIOException(e);
            }
        } else {
            // Returns null only when the client yields no object.
            return null;
        }

    }

}
