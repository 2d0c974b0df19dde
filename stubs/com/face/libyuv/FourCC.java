// Stand-in for the native libyuv wrapper's com.face.libyuv.FourCC: libyuv's FOURCC codes.
package com.face.libyuv;

public final class FourCC {
    /** libyuv's FOURCC('N', 'V', '2', '1'): a Y plane, then interleaved V/U at half resolution. */
    public static final int FOURCC_NV21 = 'N' | ('V' << 8) | ('2' << 16) | ('1' << 24);

    private FourCC() {
    }
}
