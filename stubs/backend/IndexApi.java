// The replacement for the app's backend: the endpoints of the part "index" (its state in
// State.part("index", ...), seeded from data.json's parts.index).
package backend;

public class IndexApi {

    static void register(Router r) {
    }
}
