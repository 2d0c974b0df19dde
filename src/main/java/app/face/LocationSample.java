package app.face;

/**
 * Immutable value: every field is final and set once here.
 */
public final class LocationSample {
    public final double latitude;
    public final double longitude;
    public final double altitude;
    public final int satellites;
    public final float speed;
    public final float bearing;

    public LocationSample(double lat,double lon,double alt,int sats,float spd,float brg){
        latitude=lat; longitude=lon; altitude=alt; satellites=sats; speed=spd; bearing=brg;
    }
}
