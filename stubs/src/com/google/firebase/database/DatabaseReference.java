// Small replacement for the Firebase Realtime Database: a path in the JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(childPath);
    }

    /**
     * Reads the tree as it is now and tells the listener once on the main looper, as Firebase
     * does when the value arrives.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        DataSnapshot snapshot;
        DatabaseError error = null;
        // The tree comes from the JSON file named by a system property, read at call time instead
        // of from a server. With that property unset the tree is empty and every path reads as
        // null.
        try {
            snapshot = new DataSnapshot(readTree());
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
        } catch (Exception e) {
            snapshot = null;
            error = new DatabaseError();
        }
        final DataSnapshot value = snapshot;
        final DatabaseError failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onCancelled(failure);
                } else {
                    listener.onDataChange(value);
                }
            }
        });
    }

    private static Object readTree() throws IOException, org.json.JSONException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return new JSONObject();
        }
        String text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
        return new JSONTokener(text).nextValue();
    }
}
