/*
 * Pins down the store's contract. Reads of missing keys give null. get streams only later non-null
 * saves. Each get replaces the key's earlier stream. remove and removeAll drop values and silence
 * existing subscribers.
 */
package com.velvoTor;

import io.reactivex.observers.TestObserver;
import org.junit.Test;

import static org.junit.Assert.*;

public class VelvoTorTest {
    /**
     * JUnit builds a new test object for each method, so this direct construction gives every test
     * an empty store apart from the shared instance.
     */
    private final VelvoTor store = new VelvoTor();

    @Test
    public void storesAndReads() {
        store.save("name", "Ana");
        assertTrue(store.contains("name"));
        assertEquals("Ana", store.getRaw("name"));
        assertFalse(store.contains("age"));
        assertNull(store.getRaw("age"));
    }

    @Test
    public void observesLaterSaves() {
        store.save("name", "Ana");
        TestObserver<Object> observer = store.get("name").test();
        store.save("name", "Bea");
        // The null save is expected not to reach the observer, so only Bea and Cy arrive.
        store.save("name", null);
        store.save("name", "Cy");
        observer.assertValues("Bea", "Cy");
    }

    @Test
    public void secondGetReplacesSubject() {
        TestObserver<Object> first = store.get("name").test();
        TestObserver<Object> second = store.get("name").test();
        store.save("name", "Ana");
        // The earlier observer gets nothing because the second get replaced the key's stream.
        first.assertNoValues();
        second.assertValues("Ana");
    }

    @Test
    public void removesValueAndSubject() {
        store.save("name", "Ana");
        TestObserver<Object> observer = store.get("name").test();
        store.remove("name");
        assertFalse(store.contains("name"));
        store.save("name", "Bea");
        observer.assertNoValues();
    }

    @Test
    public void removesAllMatchingKeysIgnoringCase() {
        store.save("user.Name", "Ana");
        store.save("USER.age", 30);
        store.save("city", "Oslo");
        TestObserver<Object> user = store.get("user.Name").test();
        TestObserver<Object> city = store.get("city").test();
        // Mixed-case User must match both user.Name and USER.age but not city.
        store.removeAll("User");
        assertFalse(store.contains("user.Name"));
        assertFalse(store.contains("USER.age"));
        assertEquals("Oslo", store.getRaw("city"));
        store.save("user.Name", "Bea");
        store.save("city", "Rome");
        user.assertNoValues();
        city.assertValues("Rome");
    }
}
