// Stand-in for Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): maps the
// record's children onto a class's fields by name, or gives null where no record is stored.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement record;

    DataSnapshot(JsonElement record) {
        this.record = record;
    }

    public <T> T getValue(Class<T> valueType) {
        return record == null ? null : new Gson().fromJson(record, valueType);
    }
}
