/*
 * Holds face-loss and next-allowed times; clear resets both while holding the object's lock.
 */
package app.face;

public final class TimestampCache {
    public Long faceLostTime;
    public long nextAllowedTime;
    public synchronized void clear(){
        faceLostTime=null;
        nextAllowedTime=0;
    }
}
