// Stand-in for Firebase Realtime Database's DatabaseReference (see FirebaseDatabase): a
// single-value listener is called on the main looper after the call returns, with the record as
// it is then; setValue stores an object's fields as the record, and null removes it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(database.records.get(path)));
            }
        });
    }

    public void setValue(Object value) {
        if (value == null) {
            database.records.remove(path);
        } else {
            database.records.put(path, new Gson().toJsonTree(value));
        }
    }
}
