// The replacement for the app's backend: the endpoints of the part "earnings" (its state in
// State.part("earnings", ...), seeded from data.json's parts.earnings).
package backend;

public class EarningsApi {

    static void register(Router r) {
    }
}
