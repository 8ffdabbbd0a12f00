// Small replacement for the Firebase Realtime Database, which can't be reached here. The database
// is a JSON tree read from the file named by the system property "firebase.database.file"; with
// the property unset the database is empty.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
