// The replacement for the app's backend: the endpoints of the part "mine" (its state in
// State.part("mine", ...), seeded from data.json's parts.mine).
package backend;

public class MineApi {

    static void register(Router r) {
    }
}
