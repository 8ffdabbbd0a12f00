// Small replacement for the Firebase Realtime Database: one node of the JSON tree.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        if (value instanceof JSONObject) {
            return new DataSnapshot(((JSONObject) value).opt(name));
        }
        if (value instanceof JSONArray && name.matches("\\d+")) {
            return new DataSnapshot(((JSONArray) value).opt(Integer.parseInt(name)));
        }
        return new DataSnapshot(null);
    }

    /** Children in key order, as Firebase gives them; a list's items in their order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof JSONObject) {
            List<String> keys = new ArrayList<String>();
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            for (String key : keys) {
                children.add(child(key));
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                children.add(new DataSnapshot(((JSONArray) value).opt(i)));
            }
        }
        return children;
    }

    /** A leaf's value (String, Boolean, Integer, Long or Double), or null where nothing is. */
    public Object getValue() {
        return value;
    }
}
