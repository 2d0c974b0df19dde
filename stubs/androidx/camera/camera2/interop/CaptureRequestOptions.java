// Stand-in for CameraX's androidx.camera.camera2.interop.CaptureRequestOptions: a bundle of capture-request values.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CaptureRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@ExperimentalCamera2Interop
public class CaptureRequestOptions {
    final Map<CaptureRequest.Key<?>, Object> values;

    CaptureRequestOptions(Map<CaptureRequest.Key<?>, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<CaptureRequest.Key<?>, Object> e : values.entrySet()) {
            if (b.length() > 1) b.append(", ");
            b.append(e.getKey().getName()).append('=').append(e.getValue());
        }
        return b.append('}').toString();
    }

    public static final class Builder {
        private final Map<CaptureRequest.Key<?>, Object> values = new LinkedHashMap<>();

        public <ValueT> Builder setCaptureRequestOption(CaptureRequest.Key<ValueT> key, ValueT value) {
            values.put(key, value);
            return this;
        }

        public CaptureRequestOptions build() {
            return new CaptureRequestOptions(values);
        }
    }
}
