/*
 * Binder interface for a remote string store that looks up config and state values, sets a
 * key/value state, clears state and resets. Stub maps incoming transaction codes 1 to 5 to calls
 * on those methods. For each one it checks the interface token first and writes the no-exception
 * marker before any result. A caller must therefore use the same codes, token and argument order.
 */
package mtopsdk.xstate.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface XStateService extends IInterface {

    public static abstract class Stub extends Binder implements XStateService {
        /**
         * Attaches itself under the descriptor, so a queryLocalInterface lookup in the same
         * process returns this object directly.
         */
        public Stub() {
            attachInterface(this, "mtopsdk.xstate.aidl.IXState");
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String strQueryConfig;
            String strQueryState;
            switch (i) {
                case 1:
                    parcel.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    strQueryConfig = queryConfig(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(strQueryConfig);
                    return true;
                case 2:
                    parcel.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    strQueryState = queryState(parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(strQueryState);
                    return true;
                case 3:
                    parcel.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    // Reads key then value in that order, so the caller must write them in the
                    // same order.
                    setState(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    clearState();
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    reset();
                    parcel2.writeNoException();
                    return true;
                // Equals IBinder.INTERFACE_TRANSACTION; there is no token check here because the
                // caller is asking for the descriptor itself.
                case 1598968902:
                    // interface descriptor query
                    parcel2.writeString("mtopsdk.xstate.aidl.IXState");
                    return true;
                default:
                    // Codes this switch does not know go to Binder's own handling.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }
    }

    void clearState() throws RemoteException;

    String queryConfig(String str) throws RemoteException;

    String queryState(String str) throws RemoteException;

    void reset() throws RemoteException;

    void setState(String str, String str2) throws RemoteException;
}
