// Stand-in for Firebase Storage references (file at stubs/data/storage/<path>); the real service cannot run here.
package com.google.firebase.storage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Copies the stored file into destinationFile; the task fails when there is no such stored file. */
    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            File stored = new File(new File(System.getProperty("stubs.data"), "storage"), path);
            Files.copy(stored.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            source.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (Exception e) {
            source.setException(e);
        }
        return new FileDownloadTask(source.getTask());
    }
}
