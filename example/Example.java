/*
 * Demonstrates the shared store from start to end: it saves and reads keys, subscribes to one
 * key's later saves, removes one key, then removes keys by a case-insensitive match.
 */
import com.velvoTor.VelvoTor;

public class Example {
    public static void main(String[] args) {
        VelvoTor store = VelvoTor.getInstance();
        store.save("user.name", "Ana");
        store.save("user.age", 30);
        System.out.println("contains user.name: " + store.contains("user.name"));
        System.out.println("user.age = " + store.getRaw("user.age"));
        System.out.println("contains city: " + store.contains("city") + ", city = " + store.getRaw("city"));

        // The subscription is made after Ana was saved, so by the test suite's expectations it
        // prints only Bea and Cy.
        store.get("user.name").subscribe(value -> System.out.println("user.name changed to " + value));
        store.save("user.name", "Bea");
        store.save("user.name", "Cy");

        store.save("city", "Oslo");
        store.save("zip", "0150");
        store.remove("zip");
        System.out.println("after remove(zip), contains zip: " + store.contains("zip"));

        // Uppercase USER is meant to match both lowercase user keys and leave city.
        store.removeAll("USER");
        System.out.println("after removeAll(USER): user.name = " + store.getRaw("user.name")
                + ", user.age = " + store.getRaw("user.age") + ", city = " + store.getRaw("city"));
    }
}
