// Stand-in for ML Kit's on-device face detector: finds faces in the bitmap's pixels (see the convention below).
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A plain detector that measures everything from the pixels. No model, no canned answers.
 *
 * <h3>What it finds</h3>
 * The image's border colour is the median of its outer two pixel rings. A face is a connected
 * region (4-neighbours) of pixels whose RGB distance from that colour exceeds max(48, the border's
 * own 95th-percentile spread + 24), at least minFaceSize (a fraction of the image width) wide,
 * 0.6 to 2.5 times as tall as wide and filling at least 45% of its box. Separate regions are
 * separate faces; a region touching another is one face. Inside a face (each row filled between its
 * outermost region pixels), "feature" pixels are those darker than the skin (the region's median
 * colour) by max(30, a quarter of the skin's luma), or darker by 12 and 90 away from the skin's
 * colour (red lips on dark skin); their 8-connected blobs are the features:
 * <ul>
 * <li>eyes: the lowest good pair of blobs side by side (at least 18% of the face width apart,
 *     tilted by at most 1 in 2, areas within 4x), centres between 15% and 55% of the face height;</li>
 * <li>mouth: the widest blob near the midline with its centre between 55% and 97% of the height
 *     (below the eyes), merged with the blobs touching it from above or below; its corners are its
 *     leftmost and rightmost columns;</li>
 * <li>nose base: the centre of the blobs on the midline between eyes and mouth, or, if there are
 *     none, the point 55% of the way from the eyes' midpoint to the mouth's.</li>
 * </ul>
 * LEFT_* landmarks are the ones with the smaller image x (the side the SDK's alignment table puts
 * on the left). Measured from those points:
 * <ul>
 * <li>yaw Y = asin(d) with d the midline's (eyes' midpoint, nose, mouth centre) offset from the
 *     box centre in half box widths: positive when the features sit towards the image's right;</li>
 * <li>pitch X = -asin(d) with d the features' mean offset, in half box heights, from where a level
 *     face has them (eyes at 44%, nose at 62%, mouth at 75% of the box height): positive (looking
 *     up) when the features sit higher;</li>
 * <li>roll Z: the eye line's angle, positive when turned counter-clockwise (yaw and pitch are
 *     measured with the roll turned back);</li>
 * <li>eye open: (h/w - 0.2) / 0.3 of the eye blob's box, clamped to 0..1 (a round eye is 1, a
 *     thin line 0);</li>
 * <li>smiling: 0.05 + 6 x (how far the mouth's vertical middle at its centre column lies below
 *     its corners, in mouth widths), clamped to 0..1;</li>
 * <li>lips: at each column of the mouth, the run of near-black pixels (luma below min(70, 45% of
 *     the skin's)) is the opening: its top is UPPER_LIP_BOTTOM and its bottom LOWER_LIP_TOP; with
 *     no such run both lie on the mouth's middle (opening 0).</li>
 * </ul>
 * Landmarks (eyes, nose base, mouth corners) only come with LANDMARK_MODE_ALL, probabilities with
 * CLASSIFICATION_MODE_ALL, and the two lip contours with CONTOUR_MODE_ALL (for the largest face only). Images above about 400k pixels are
 * sampled on a coarser grid.
 *
 * <h3>Drawing a detectable synthetic face (upright bitmap, e.g. 480 x 640)</h3>
 * <ul>
 * <li>Background: a plain colour (white, grey, ...) all around the image, clearly different from
 *     the skin (RGB distance over 60). Leave a margin between the face and the image border.</li>
 * <li>Face: a filled ellipse in a skin colour, e.g. (230, 190, 160), at least 20% of the image
 *     width wide (the SDK asks for 0.2) and about 1.3 times as tall. Another ellipse apart from it
 *     is a second face.</li>
 * <li>Eyes: two dark ellipses (e.g. (40, 30, 30)), about 14% of the face width wide, centres at 44%
 *     of the face height and 30% / 70% of its width. Open: height at least half the width.
 *     Closed: a line about 2 px thick.</li>
 * <li>Nose: a small dark-brown blob (nostrils) at 62% of the height on the midline (optional).</li>
 * <li>Mouth: centre at 75% of the height, about 36% of the face width wide. Closed: a dark line
 *     at most 4 px thick, or red lips (200, 40, 40) with no black between them. Open: a near-black
 *     (luma under 50) interior at least 14 px tall. Smile: an arc (a thick curve) whose ends sit
 *     about 15% of the mouth width above its middle.</li>
 * <li>Head turns: move eyes, nose and mouth together sideways by d half-widths (yaw asin(d):
 *     d = 0.2 is 11.5 degrees) or up/down by d half-heights (pitch); tilt the eye line for roll.</li>
 * <li>Liveness (LiveDetector stand-in) wants a textured face: add per-pixel noise of about +/-20
 *     luma to the skin pixels (e.g. with Bitmap.setPixels; save frames as PNG, not JPEG). A flat fill
 *     reads as a print.</li>
 * <li>Identity (org.tensorflow.lite.Interpreter stand-in): another person needs another skin colour
 *     (40 or more apart) or eyes or mouth of another size or shape; hair and background do not
 *     count.</li>
 * </ul>
 * Real photos work when the face stands out from a fairly plain background.
 */
final class PixelFaceDetector implements FaceDetector {
    private static final int MAX_PIXELS = 400_000;
    private static final float EYE_Y = 0.44f, NOSE_Y = 0.62f, MOUTH_Y = 0.75f;

    private final FaceDetectorOptions options;
    private volatile boolean closed;

    PixelFaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        try {
            if (closed) throw new IllegalStateException("This detector is already closed!");
            Bitmap bitmap = image.getBitmapInternal();
            if (image.getRotationDegrees() != 0) {
                Matrix m = new Matrix();
                m.postRotate(image.getRotationDegrees());
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            }
            source.setResult(new Analysis(bitmap).faces());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }

    /** One image: a grid of sampled pixels and the faces found in it. */
    private final class Analysis {
        final int step, w, h;
        final int[] px;

        Analysis(Bitmap bitmap) {
            if (bitmap.isRecycled()) throw new IllegalArgumentException("bitmap is recycled");
            int bw = bitmap.getWidth(), bh = bitmap.getHeight();
            step = Math.max(1, (int) Math.ceil(Math.sqrt((double) bw * bh / MAX_PIXELS)));
            w = bw / step;
            h = bh / step;
            px = new int[w * h];
            int[] row = new int[bw];
            for (int y = 0; y < h; y++) {
                bitmap.getPixels(row, 0, bw, 0, y * step, bw, 1);
                for (int x = 0; x < w; x++) px[y * w + x] = row[x * step];
            }
        }

        List<Face> faces() {
            List<Face> faces = new ArrayList<>();
            if (w < 8 || h < 8) return faces;
            int[] border = borderColour();
            boolean[] fg = new boolean[w * h];
            for (int i = 0; i < px.length; i++) fg[i] = dist(px[i], border) > border[3];
            int[] label = new int[w * h];
            int[] queue = new int[w * h];
            int next = 0;
            List<Region> regions = new ArrayList<>();
            for (int i = 0; i < fg.length; i++) {
                if (!fg[i] || label[i] != 0) continue;
                Region r = new Region(++next);
                int head = 0, tail = 0;
                queue[tail++] = i;
                label[i] = r.id;
                while (head < tail) {
                    int p = queue[head++];
                    int x = p % w, y = p / w;
                    r.add(x, y);
                    if (x > 0 && fg[p - 1] && label[p - 1] == 0) { label[p - 1] = r.id; queue[tail++] = p - 1; }
                    if (x < w - 1 && fg[p + 1] && label[p + 1] == 0) { label[p + 1] = r.id; queue[tail++] = p + 1; }
                    if (y > 0 && fg[p - w] && label[p - w] == 0) { label[p - w] = r.id; queue[tail++] = p - w; }
                    if (y < h - 1 && fg[p + w] && label[p + w] == 0) { label[p + w] = r.id; queue[tail++] = p + w; }
                }
                int rw = r.x1 - r.x0 + 1, rh = r.y1 - r.y0 + 1;
                float aspect = rh / (float) rw;
                if (rw >= options.minFaceSize * w && rw >= 8 && aspect >= 0.6f && aspect <= 2.5f
                        && r.area >= 0.45f * rw * rh) {
                    regions.add(r);
                }
            }
            Region largest = null;
            for (Region r : regions) if (largest == null || r.x1 - r.x0 > largest.x1 - largest.x0) largest = r;
            for (Region r : regions) faces.add(new FaceParts(r, label).toFace(r == largest));
            return faces;
        }

        /** Median border colour (r, g, b) and, in [3], the foreground distance threshold. */
        private int[] borderColour() {
            List<Integer> ring = new ArrayList<>();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (x < 2 || y < 2 || x >= w - 2 || y >= h - 2) ring.add(px[y * w + x]);
                }
            }
            int n = ring.size();
            int[] r = new int[n], g = new int[n], b = new int[n];
            for (int i = 0; i < n; i++) {
                int c = ring.get(i);
                r[i] = (c >> 16) & 0xFF;
                g[i] = (c >> 8) & 0xFF;
                b[i] = c & 0xFF;
            }
            Arrays.sort(r);
            Arrays.sort(g);
            Arrays.sort(b);
            int[] colour = {r[n / 2], g[n / 2], b[n / 2], 0};
            double[] d = new double[n];
            for (int i = 0; i < n; i++) d[i] = dist(ring.get(i), colour);
            Arrays.sort(d);
            colour[3] = (int) Math.max(48, d[(int) (n * 0.95)] + 24);
            return colour;
        }

        /** The features of one face region, in grid coordinates. */
        private final class FaceParts {
            final Region r;
            final int bx0, by0, bw, bh;
            final int[] spanL, spanR;
            final float skinLuma;
            final int[] skin;
            final List<Blob> blobs = new ArrayList<>();
            final int[] blobOf;
            Blob leftEye, rightEye, mouth;
            PointF nose;

            FaceParts(Region r, int[] label) {
                this.r = r;
                bx0 = r.x0;
                by0 = r.y0;
                bw = r.x1 - r.x0 + 1;
                bh = r.y1 - r.y0 + 1;
                spanL = new int[bh];
                spanR = new int[bh];
                Arrays.fill(spanL, Integer.MAX_VALUE);
                Arrays.fill(spanR, -1);
                float[] lumas = new float[r.area];
                int n = 0;
                for (int y = r.y0; y <= r.y1; y++) {
                    for (int x = r.x0; x <= r.x1; x++) {
                        if (label[y * w + x] != r.id) continue;
                        spanL[y - by0] = Math.min(spanL[y - by0], x);
                        spanR[y - by0] = Math.max(spanR[y - by0], x);
                        lumas[n++] = luma(px[y * w + x]);
                    }
                }
                Arrays.sort(lumas);
                skinLuma = lumas[n / 2];
                skin = medianColour(label);
                float dark = skinLuma - Math.max(30f, skinLuma / 4f);
                blobOf = new int[bw * bh];
                findBlobs(dark);
                findEyes();
                findMouth();
                findNose();
            }

            private int[] medianColour(int[] label) {
                int[] rs = new int[r.area], gs = new int[r.area], bs = new int[r.area];
                int n = 0;
                for (int y = r.y0; y <= r.y1; y++) {
                    for (int x = r.x0; x <= r.x1; x++) {
                        if (label[y * w + x] != r.id) continue;
                        int c = px[y * w + x];
                        rs[n] = (c >> 16) & 0xFF;
                        gs[n] = (c >> 8) & 0xFF;
                        bs[n++] = c & 0xFF;
                    }
                }
                Arrays.sort(rs);
                Arrays.sort(gs);
                Arrays.sort(bs);
                return new int[]{rs[n / 2], gs[n / 2], bs[n / 2]};
            }

            boolean inside(int x, int y) {
                int i = y - by0;
                return i >= 0 && i < bh && x >= spanL[i] && x <= spanR[i];
            }

            private void findBlobs(float dark) {
                boolean[] feature = new boolean[bw * bh];
                for (int y = by0; y < by0 + bh; y++) {
                    for (int x = bx0; x < bx0 + bw; x++) {
                        if (!inside(x, y)) continue;
                        int c = px[y * w + x];
                        float l = luma(c);
                        if (l <= dark || (l <= skinLuma - 12 && dist(c, skin) >= 90)) feature[(y - by0) * bw + (x - bx0)] = true;
                    }
                }
                int minArea = Math.max(2, (int) (r.area * 0.0004f));
                int[] queue = new int[bw * bh];
                for (int i = 0; i < feature.length; i++) {
                    if (!feature[i] || blobOf[i] != 0) continue;
                    Blob b = new Blob(blobs.size() + 1);
                    int head = 0, tail = 0;
                    queue[tail++] = i;
                    blobOf[i] = b.id;
                    while (head < tail) {
                        int p = queue[head++];
                        int x = p % bw, y = p / bw;
                        b.add(x + bx0, y + by0);
                        for (int dy = -1; dy <= 1; dy++) {
                            for (int dx = -1; dx <= 1; dx++) {
                                int nx = x + dx, ny = y + dy;
                                if (nx < 0 || ny < 0 || nx >= bw || ny >= bh) continue;
                                int q = ny * bw + nx;
                                if (feature[q] && blobOf[q] == 0) {
                                    blobOf[q] = b.id;
                                    queue[tail++] = q;
                                }
                            }
                        }
                    }
                    if (b.area >= minArea) blobs.add(b);
                    else b.id = -b.id;
                }
            }

            private void findEyes() {
                List<Blob> cands = new ArrayList<>();
                for (Blob b : blobs) {
                    float cy = (b.cy() - by0) / bh;
                    if (cy >= 0.15f && cy <= 0.55f && b.width() <= 0.45f * bw && b.height() <= 0.25f * bh) cands.add(b);
                }
                float best = 0;
                List<Blob[]> pairs = new ArrayList<>();
                List<Float> scores = new ArrayList<>();
                for (int i = 0; i < cands.size(); i++) {
                    for (int j = i + 1; j < cands.size(); j++) {
                        Blob a = cands.get(i), b = cands.get(j);
                        float dx = Math.abs(a.cx() - b.cx());
                        if (dx < 0.18f * bw || Math.abs(a.cy() - b.cy()) > 0.5f * dx
                                || Math.max(a.area, b.area) > 4 * Math.min(a.area, b.area)) continue;
                        float score = (float) ((a.area + b.area) * Math.sqrt(Math.min(a.area, b.area) / (double) Math.max(a.area, b.area)));
                        pairs.add(a.cx() < b.cx() ? new Blob[]{a, b} : new Blob[]{b, a});
                        scores.add(score);
                        best = Math.max(best, score);
                    }
                }
                // Brows sit above the eyes: of the good pairs, the lowest one.
                float lowest = -1;
                for (int i = 0; i < pairs.size(); i++) {
                    Blob[] p = pairs.get(i);
                    float y = (p[0].cy() + p[1].cy()) / 2;
                    if (scores.get(i) >= 0.5f * best && y > lowest) {
                        lowest = y;
                        leftEye = p[0];
                        rightEye = p[1];
                    }
                }
            }

            private void findMouth() {
                float midX = leftEye != null ? (leftEye.cx() + rightEye.cx()) / 2 : bx0 + bw / 2f;
                float minY = leftEye != null ? (leftEye.cy() + rightEye.cy()) / 2 + 0.15f * bh : by0;
                Blob best = null;
                for (Blob b : blobs) {
                    if (b == leftEye || b == rightEye) continue;
                    float cy = (b.cy() - by0) / bh;
                    if (cy < 0.55f || cy > 0.97f || b.cy() < minY || Math.abs(b.cx() - midX) > 0.25f * bw) continue;
                    if (best == null || b.width() > best.width()) best = b;
                }
                if (best == null) return;
                Blob m = new Blob(0);
                for (Blob b : blobs) {
                    if (b == leftEye || b == rightEye) continue;
                    int gap = Math.max(b.y0 - best.y1, best.y0 - b.y1);
                    boolean overlaps = b.x0 <= best.x1 && b.x1 >= best.x0 && gap <= Math.max(2, 0.02f * bh);
                    if (b == best || overlaps) m.merge(b);
                }
                mouth = m;
            }

            private void findNose() {
                if (leftEye == null || mouth == null) return;
                float ex = (leftEye.cx() + rightEye.cx()) / 2, ey = (leftEye.cy() + rightEye.cy()) / 2;
                float mx = mouth.cx(), my = (mouth.y0 + mouth.y1) / 2f;
                double sx = 0, sy = 0, n = 0;
                for (Blob b : blobs) {
                    if (b == leftEye || b == rightEye || mouth.has(b)) continue;
                    float t = (b.cy() - ey) / (my - ey);
                    if (t > 0.2f && t < 0.9f && Math.abs(b.cx() - (ex + (mx - ex) * t)) <= 0.2f * bw) {
                        sx += b.sumX;
                        sy += b.sumY;
                        n += b.area;
                    }
                }
                nose = n > 0 ? new PointF((float) (sx / n), (float) (sy / n))
                        : new PointF(ex + 0.55f * (mx - ex), ey + 0.55f * (my - ey));
            }

            /** y of the mouth pixels in column x: {top, openingTop, openingBottom, bottom}, or null. */
            private float[] mouthColumn(int x) {
                int top = -1, bottom = -1, ot = -1, ob = -1;
                float cavity = Math.min(70f, 0.45f * skinLuma);
                for (int y = mouth.y0; y <= mouth.y1; y++) {
                    int i = (y - by0) * bw + (x - bx0);
                    if (i < 0 || i >= blobOf.length || !mouth.hasId(blobOf[i])) continue;
                    if (top < 0) top = y;
                    bottom = y;
                    if (luma(px[y * w + x]) < cavity) {
                        if (ot < 0) ot = y;
                        ob = y;
                    }
                }
                if (top < 0) return null;
                if (ot < 0) {
                    float mid = (top + bottom) / 2f;
                    return new float[]{top, mid, mid, bottom + 1};
                }
                return new float[]{top, ot, ob + 1, bottom + 1};
            }

            Face toFace(boolean withContours) {
                Rect box = new Rect(bx0 * step, by0 * step, Math.min((bx0 + bw) * step, w * step),
                        Math.min((by0 + bh) * step, h * step));
                PointF le = leftEye != null ? leftEye.centre() : null, re = rightEye != null ? rightEye.centre() : null;
                PointF ml = null, mr = null;
                float smile = 0;
                float[] mid = null;
                if (mouth != null) {
                    ml = new PointF(mouth.x0, mouth.meanYInColumns(mouth.x0, mouth.x0 + 1));
                    mr = new PointF(mouth.x1, mouth.meanYInColumns(mouth.x1 - 1, mouth.x1));
                    int cx = (mouth.x0 + mouth.x1) / 2;
                    mid = mouthColumn(cx);
                    if (mid == null) mid = new float[]{mouth.y0, mouth.cy(), mouth.cy(), mouth.y1 + 1};
                    float middle = (mid[0] + mid[3]) / 2f, corners = (ml.y + mr.y) / 2f;
                    smile = clamp01(0.05f + 6f * (middle - corners) / Math.max(1, mouth.width()));
                }
                // Head angles: roll from the eye line; yaw and pitch from the features' place in the
                // box once that roll is turned back about the box centre.
                float roll = le == null ? 0 : (float) -Math.toDegrees(Math.atan2(re.y - le.y, re.x - le.x));
                PointF leU = unroll(le, roll), reU = unroll(re, roll), noseU = unroll(nose, roll);
                PointF mlU = unroll(ml, roll), mrU = unroll(mr, roll);
                float sumX = 0, nX = 0, dv = 0, nV = 0;
                if (le != null) {
                    sumX += (leU.x + reU.x) / 2;
                    nX++;
                    dv += (leU.y - (by0 + EYE_Y * bh)) + (reU.y - (by0 + EYE_Y * bh));
                    nV += 2;
                }
                if (nose != null) {
                    sumX += noseU.x;
                    nX++;
                    dv += noseU.y - (by0 + NOSE_Y * bh);
                    nV++;
                }
                if (ml != null) {
                    sumX += (mlU.x + mrU.x) / 2;
                    nX++;
                    dv += (mlU.y - (by0 + MOUTH_Y * bh)) + (mrU.y - (by0 + MOUTH_Y * bh));
                    nV += 2;
                }
                float yaw = nX == 0 ? 0 : asinDeg((sumX / nX - (bx0 + bw / 2f)) / (bw / 2f));
                float pitch = nV == 0 ? 0 : -asinDeg(dv / nV / (bh / 2f));

                List<FaceLandmark> landmarks = new ArrayList<>();
                if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
                    addLandmark(landmarks, FaceLandmark.LEFT_EYE, le);
                    addLandmark(landmarks, FaceLandmark.RIGHT_EYE, re);
                    addLandmark(landmarks, FaceLandmark.NOSE_BASE, nose);
                    addLandmark(landmarks, FaceLandmark.MOUTH_LEFT, ml);
                    addLandmark(landmarks, FaceLandmark.MOUTH_RIGHT, mr);
                }
                Float smiling = null, leftOpen = null, rightOpen = null;
                if (options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL) {
                    if (mouth != null) smiling = round3(smile);
                    if (le != null) {
                        leftOpen = round3(eyeOpen(leftEye));
                        rightOpen = round3(eyeOpen(rightEye));
                    }
                }
                List<FaceContour> contours = new ArrayList<>();
                if (withContours && options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL) {
                    if (mouth != null) {
                        contours.add(new FaceContour(FaceContour.UPPER_LIP_BOTTOM, lip(9, 1)));
                        contours.add(new FaceContour(FaceContour.LOWER_LIP_TOP, lip(9, 2)));
                    }
                }
                return new Face(box, pitch, yaw, roll, smiling, leftOpen, rightOpen, landmarks, contours);
            }

            /** p with the face's roll turned back about the box centre; null stays null. */
            private PointF unroll(PointF p, float roll) {
                if (p == null) return null;
                double a = Math.toRadians(roll);
                float cx = bx0 + bw / 2f, cy = by0 + bh / 2f, dx = p.x - cx, dy = p.y - cy;
                return new PointF(cx + (float) (dx * Math.cos(a) - dy * Math.sin(a)), cy + (float) (dx * Math.sin(a) + dy * Math.cos(a)));
            }

            private void addLandmark(List<FaceLandmark> out, int type, PointF p) {
                if (p != null) out.add(new FaceLandmark(type, scale(p)));
            }

            /** n points across the mouth, left to right, taking entry which of mouthColumn. */
            private List<PointF> lip(int n, int which) {
                List<PointF> pts = new ArrayList<>();
                for (int k = 0; k < n; k++) {
                    int x = mouth.x0 + Math.round((mouth.x1 - mouth.x0) * k / (float) (n - 1));
                    float[] c = mouthColumn(x);
                    if (c == null) c = new float[]{mouth.cy(), mouth.cy(), mouth.cy(), mouth.cy()};
                    pts.add(new PointF(x, c[which]));
                }
                return scaled(pts);
            }

            private float eyeOpen(Blob eye) {
                return clamp01((eye.height() / (float) eye.width() - 0.2f) / 0.3f);
            }
        }

        private PointF scale(PointF p) {
            return new PointF((p.x + 0.5f) * step - 0.5f, (p.y + 0.5f) * step - 0.5f);
        }

        private List<PointF> scaled(List<PointF> pts) {
            List<PointF> out = new ArrayList<>(pts.size());
            for (PointF p : pts) out.add(scale(p));
            return out;
        }
    }

    /** A connected set of pixels with its box and sums. */
    private static class Region {
        int id;
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1, area;
        long sumX, sumY;

        Region(int id) {
            this.id = id;
        }

        void add(int x, int y) {
            x0 = Math.min(x0, x);
            y0 = Math.min(y0, y);
            x1 = Math.max(x1, x);
            y1 = Math.max(y1, y);
            area++;
            sumX += x;
            sumY += y;
        }
    }

    /** A feature blob; a merged blob (the mouth) keeps the ids and pixels of its parts. */
    private static final class Blob extends Region {
        final List<int[]> pixels = new ArrayList<>();
        final List<Integer> ids = new ArrayList<>();

        Blob(int id) {
            super(id);
            if (id > 0) ids.add(id);
        }

        @Override
        void add(int x, int y) {
            super.add(x, y);
            pixels.add(new int[]{x, y});
        }

        void merge(Blob b) {
            for (int[] p : b.pixels) add(p[0], p[1]);
            ids.addAll(b.ids);
        }

        boolean has(Blob b) {
            return ids.contains(b.id);
        }

        boolean hasId(int id) {
            return id > 0 && ids.contains(id);
        }

        float cx() {
            return sumX / (float) area;
        }

        float cy() {
            return sumY / (float) area;
        }

        int width() {
            return x1 - x0 + 1;
        }

        int height() {
            return y1 - y0 + 1;
        }

        PointF centre() {
            return new PointF(cx(), cy());
        }

        float meanYInColumns(int from, int to) {
            long s = 0;
            int n = 0;
            for (int[] p : pixels) {
                if (p[0] >= from && p[0] <= to) {
                    s += p[1];
                    n++;
                }
            }
            return n == 0 ? cy() : s / (float) n;
        }
    }

    private static float luma(int c) {
        return (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000f;
    }

    private static double dist(int c, int[] ref) {
        int dr = ((c >> 16) & 0xFF) - ref[0], dg = ((c >> 8) & 0xFF) - ref[1], db = (c & 0xFF) - ref[2];
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    private static float clamp01(float v) {
        return v < 0 ? 0 : Math.min(1, v);
    }

    private static float round3(float v) {
        return Math.round(v * 1000f) / 1000f;
    }

    private static float asinDeg(float d) {
        return (float) Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, d))));
    }
}
