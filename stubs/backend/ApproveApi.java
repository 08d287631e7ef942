// The replacement for the app's backend: the endpoints of the part "approve" (its state in
// State.part("approve", ...), seeded from data.json's parts.approve).
package backend;

public class ApproveApi {

    static void register(Router r) {
    }
}
