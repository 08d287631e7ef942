// The replacement for the app's backend: the endpoints of the part "paysdk" (its state in
// State.part("paysdk", ...), seeded from data.json's parts.paysdk).
package backend;

public class PaysdkApi {

    static void register(Router r) {
    }
}
