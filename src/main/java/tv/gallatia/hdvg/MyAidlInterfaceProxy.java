/*
 * Marshals each IMyAidlInterface call into a Parcel and sends it synchronously through the remote
 * IBinder. request() starts every Parcel with the interface token, the public methods append their
 * arguments in a fixed order, and call() transacts, rethrows any exception the other side wrote
 * into the reply, and recycles both Parcels.
 */
package tv.gallatia.hdvg;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The caller's side of IMyAidlInterface when the service runs in another process: each call is
 * written to a Parcel under the interface descriptor, in the order and with the transaction code
 * that MyAidlInterfaceStub.onTransact reads.
 */
class MyAidlInterfaceProxy implements IMyAidlInterface {

    private static final String DESCRIPTOR = "tv.gallatia.hdvg.IMyAidlInterface";

    private final IBinder remote;

    MyAidlInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Both Parcels are recycled in finally, so a data Parcel passed in must not be touched after
     * this returns. Flag 0 makes transact wait for the reply, and readException turns an exception
     * written by the receiving side into one thrown here.
     */
    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static Parcel request() {
        Parcel data = Parcel.obtain();
        // The token comes first so the receiving side can check the descriptor before it reads any
        // argument.
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public void start() throws RemoteException {
        call(MyAidlInterfaceStub.START, request());
    }

    @Override
    public void stop() throws RemoteException {
        call(MyAidlInterfaceStub.STOP, request());
    }

    @Override
    public void sendValues(int anInt, long aLong, boolean bool, float aFloat, double aDouble, String str)
            throws RemoteException {
        Parcel data = request();
        data.writeInt(anInt);
        data.writeLong(aLong);
        // The boolean travels as an int, 1 for true and 0 for false; the order of all these writes
        // must match the order the reading side reads them.
        data.writeInt(bool ? 1 : 0);
        data.writeFloat(aFloat);
        data.writeDouble(aDouble);
        data.writeString(str);
        call(MyAidlInterfaceStub.SEND_INT_LONG_BOOLEAN_FLOAT_DOUBLE_STRING, data);
    }

    @Override
    public void sendPair(String msg, String time) throws RemoteException {
        Parcel data = request();
        data.writeString(msg);
        data.writeString(time);
        call(MyAidlInterfaceStub.SEND_PAIR, data);
    }

    @Override
    public void sendQuad(String msg, String level, String nickname, String time) throws RemoteException {
        Parcel data = request();
        data.writeString(msg);
        data.writeString(level);
        data.writeString(nickname);
        data.writeString(time);
        call(MyAidlInterfaceStub.SEND_QUAD, data);
    }
}
