// The replacement for the app's backend: the endpoints of the part "mall" (its state in
// State.part("mall", ...), seeded from data.json's parts.mall).
package backend;

public class MallApi {

    static void register(Router r) {
    }
}
