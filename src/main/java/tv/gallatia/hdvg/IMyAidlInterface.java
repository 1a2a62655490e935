/*
 * Declares the calls a client can make on a Binder-backed service: start, stop, and three sends of
 * fixed argument sets, each declared to throw RemoteException.
 */
package tv.gallatia.hdvg;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMyAidlInterface extends IInterface {
    public void start() throws RemoteException;
    public void stop() throws RemoteException;
    // 传递int类型、long类型、boolean类型、float类型、double类型、String类型的对象
    public void sendValues(int anInt, long aLong, boolean bool, float aFloat, double aDouble, String str) throws RemoteException;
    public void sendPair(String msg , String time) throws RemoteException;
    public void sendQuad(String msg , String level , String nickname , String time) throws RemoteException;
}
