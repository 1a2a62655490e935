/*
 * Receives incoming Binder transactions and turns each into a call on the IMyAidlInterface methods
 * that a subclass implements. asInterface is the client's entry point: it returns the local object
 * when caller and service share a process, and otherwise wraps the binder in MyAidlInterfaceProxy.
 * onTransact picks the method by transaction code and checks the interface token. It then reads
 * the arguments in a fixed order that the sending side must match, makes the call and writes a
 * no-exception reply.
 */
package tv.gallatia.hdvg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MyAidlInterfaceStub extends Binder implements IMyAidlInterface {

    private static final String FULLQUNAME = "tv.gallatia.hdvg.IMyAidlInterface";

    /**
     * Transaction codes that onTransact dispatches on. The sending side must use the same numbers,
     * and any other code is passed on to Binder.
     */
    public static final int SEND_INT_LONG_BOOLEAN_FLOAT_DOUBLE_STRING = 1;

    public static final int SEND_PAIR = 2;

    public static final int SEND_QUAD = 3;

    public static final int START = 4;

    public static final int STOP = 5;
    /**
     * Construct the stub at attach it to the interface.
     */
    public MyAidlInterfaceStub() {
        // Registers this object under the descriptor so that queryLocalInterface in asInterface
        // finds it when called in the same process.
        this.attachInterface(this, FULLQUNAME);
    }

    /**
     * Cast an IBinder object into an IMyAidlInterface interface,
     * generating a proxy if needed.
     */
    public static IMyAidlInterface asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(FULLQUNAME);
        // A same-process binder yields this stub itself, so calls go straight to it with no
        // parceling.
        if (((iin != null) && (iin instanceof IMyAidlInterface))) {
            return ((IMyAidlInterface) iin);
        }
        return new MyAidlInterfaceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(FULLQUNAME);
                return true;
            }
            case SEND_INT_LONG_BOOLEAN_FLOAT_DOUBLE_STRING:{
                // Rejects the parcel with a SecurityException if its interface token does not
                // match the descriptor, before any argument is read.
                data.enforceInterface(FULLQUNAME);
                int _arg1;
                _arg1 = data.readInt();
                long _arg2;
                _arg2 = data.readLong();
                boolean _arg3;
                // A boolean travels as an int, and any nonzero value reads as true; for example, 2
                // becomes true.
                _arg3 = data.readInt()!=0;
                float _arg4;
                _arg4 = data.readFloat();
                double _arg5;
                _arg5 = data.readDouble();
                String _arg6;
                _arg6 = data.readString();
                sendValues(_arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                reply.writeNoException();
                return true;
            }
            case SEND_PAIR:{
                data.enforceInterface(FULLQUNAME);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                sendPair(_arg0 , _arg1);
                reply.writeNoException();
                return true;
            }
            case SEND_QUAD:{
                data.enforceInterface(FULLQUNAME);
                String _arg0;
                _arg0 = data.readString();
                String _arg1;
                _arg1 = data.readString();
                String _arg2;
                _arg2 = data.readString();
                String _arg3;
                _arg3 = data.readString();
                sendQuad(_arg0 , _arg1 , _arg2 , _arg3);
                reply.writeNoException();
                return true;
            }
            case START:{
                data.enforceInterface(FULLQUNAME);
                start();
                reply.writeNoException();
                return true;
            }
            case STOP:{
                data.enforceInterface(FULLQUNAME);
                stop();
                reply.writeNoException();
                return true;
            }
        }
        // Unknown codes fall back to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
