/*
 * A process-wide key-value store whose entries can be observed. save records a value and, if a
 * subject has been handed out for that key, pushes the non-null value to it. Subscribers see only
 * values saved after they called get, because a PublishSubject does not replay earlier items.
 */
package com.velvoTor;

import io.reactivex.subjects.PublishSubject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VelvoTor {
    private static final VelvoTor INSTANCE = new VelvoTor();

    private Map<String, Object> data;
    private Map<String, PublishSubject<Object>> subjects;

    public static VelvoTor getInstance() {
        return INSTANCE;
    }

    public VelvoTor() {
        data = new LinkedHashMap<>();
        subjects = new LinkedHashMap<>();
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * Null values are stored but never emitted, since RxJava subjects reject null items.
     */
    public void save(String key, Object object) {
        data.put(key, object);

        if (subjects.containsKey(key) && object != null) {
            notifyValueChanged(key);
        }
    }

    public Object getRaw(String key) {
        return data.get(key);
    }

    // Creates a fresh subject for the key, replacing any earlier one.
    public PublishSubject<Object> get(String key) {
        // Anyone still subscribed to the replaced subject stops getting updates for this key and
        // is not completed.
        subjects.put(key, PublishSubject.create());

        return subjects.get(key);
    }

    public void remove(String key) {
        if (data.containsKey(key)) {
            data.remove(key);
        }

        if (subjects.containsKey(key)) {
            subjects.remove(key);
        }
    }

    /**
     * Keys are matched case-insensitively by substring, so removeAll("user") drops "UserName" and
     * "currentUser".
     */
    public void removeAll(String sequence) {
        Iterator<String> dataKeys = data.keySet().iterator();
        while (dataKeys.hasNext()) {
            if (dataKeys.next().toLowerCase().contains(sequence.toLowerCase())) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // looping over the key set.
                dataKeys.remove();
            }
        }

        Iterator<String> subjectKeys = subjects.keySet().iterator();
        while (subjectKeys.hasNext()) {
            if (subjectKeys.next().toLowerCase().contains(sequence.toLowerCase())) {
                subjectKeys.remove();
            }
        }
    }

    /**
     * Relies on save having checked that a subject exists for this key.
     */
    private void notifyValueChanged(String key) {
        subjects.get(key).onNext(data.get(key));
    }
}
