// Device stand-in: the card a test puts on a simulated reader (see SimulatedReader).
package readersim;

public class SimCard {
    public enum Kind { STRIPE, CHIP, CONTACTLESS }

    public final Kind kind;
    public final String pan;
    /** YYMM */
    public final String expiry;
    /** The PIN the cardholder types, or null for none. */
    public final String pin;

    public SimCard(Kind kind, String pan, String expiry, String pin) {
        this.kind = kind;
        this.pan = pan;
        this.expiry = expiry;
        this.pin = pin;
    }

    /** ISO 9564 format 0 PIN block in the clear: the PIN field xor the 12 PAN digits before the check digit. */
    public byte[] pinBlock() {
        return com.dorvovan.libbluetooth.SimulatedReader.pinBlock(pin, pan);
    }

    /** Track 2 equivalent: PAN, separator D, expiry, service code. */
    public String track2() {
        return pan + "D" + expiry + "2010000000";
    }
}
