// Stand-in for Firebase Realtime Database's DatabaseError (see FirebaseDatabase): the
// in-memory stand-in never cancels a read.
package com.google.firebase.database;

public class DatabaseError {
}
