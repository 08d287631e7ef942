// The replacement for the app's backend: the endpoints of the part "variants" (its state in
// State.part("variants", ...), seeded from data.json's parts.variants).
package backend;

public class VariantsApi {

    static void register(Router r) {
    }
}
