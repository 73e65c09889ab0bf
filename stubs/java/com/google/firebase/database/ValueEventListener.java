// Stand-in for the Firebase Realtime Database listener interface; the real service cannot run here.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
