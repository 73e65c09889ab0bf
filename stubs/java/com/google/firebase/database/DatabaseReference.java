// Stand-in for Firebase Realtime Database references (see FirebaseDatabase); the real service cannot run here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.post(() -> listener.onDataChange(database.snapshot(path)));
    }

    /**
     * Nothing here ever calls onCancelled, unlike Firebase, which calls it when a read is refused.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueListener(path, listener);
        FirebaseDatabase.post(() -> listener.onDataChange(database.snapshot(path)));
        return listener;
    }

    /**
     * The task is complete at once because the write is only in memory, unlike Firebase, which
     * completes it once the server accepts the write.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        database.write(path, value);
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    public void runTransaction(Transaction.Handler handler) {
        database.runTransaction(path, handler);
    }
}
