package host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.uts.UTSCallback;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the uni-app host's part: starts the app's launcher activity, hands each plugin its host
 * objects, runs the calls of a calls file and prints every callback's payload as JSON. Each screen
 * that opens is saved as a PNG under -Dout (default target/example).
 *
 * A calls file has one call a line, "#" starting a comment: the plugin (a short name below or a
 * class name), its entry point, and its JSON arguments. An object is the one argument; an array
 * gives the arguments in order. Activity, Context and callback parameters are the host's and are
 * filled in by the host. Run: mvn test -Dtest=HostExample -Dcalls=example/sample.calls
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {
    private static final Map<String, String> PLUGINS = new HashMap<>();

    static {
        PLUGINS.put("FileSlice", "uni.dcloud.io.kj_fileslice.FileSliceModule");
        PLUGINS.put("AlternateIcons", "com.example.athree_AlternateIcons.AlternateIconsModule");
        PLUGINS.put("KuaiShou", "com.velrotor.kuaishou.KuaiShouManager");
        PLUGINS.put("FaceAISDK", "uts.sdk.modules.FaceAISDKCore.IndexKt");
    }

    private final Map<String, Object> modules = new HashMap<>();
    private final AtomicLong lastPayload = new AtomicLong();
    private final File out = new File(System.getProperty("out", "target/example"));
    private Activity host;
    private int screens;

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls", "example/sample.calls");
        out.mkdirs();
        // the app as installed: its package carries a signing certificate (the face SDK reads it)
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("308201a0a00302010202")};
        host = Robolectric.buildActivity(PandoraEntry.class).setup().get();
        saveScreen(host);
        for (String line : Files.readAllLines(new File(calls).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+", 3);
            System.out.println("> " + line);
            call(parts[0], parts[1], parts.length > 2 ? parts[2] : "[]");
            settle();
        }
    }

    private void call(String plugin, String entry, String json) throws Exception {
        Class<?> type = Class.forName(PLUGINS.getOrDefault(plugin, plugin));
        Object parsed = JSON.parse(json);
        List<Object> values = new ArrayList<>();
        if (parsed instanceof JSONArray) {
            values.addAll((JSONArray) parsed);
        } else {
            values.add(parsed);
        }
        Method method = findMethod(type, entry);
        Object target = Modifier.isStatic(method.getModifiers()) ? null : module(type);
        Class<?>[] params = method.getParameterTypes();
        Object[] args = new Object[params.length];
        int next = 0;
        for (int i = 0; i < params.length; i++) {
            String label = entry + "#" + i;
            if (params[i].isAssignableFrom(Activity.class) || params[i] == Context.class) {
                args[i] = host;
            } else if (params[i] == JSCallback.class) {
                args[i] = new JSCallback() {
                    public void invoke(Object data) { print(label, data); }
                    public void invokeAndKeepAlive(Object data) { print(label, data); }
                };
            } else if (params[i] == UniJSCallback.class) {
                args[i] = (UniJSCallback) data -> print(label, data);
            } else if (params[i] == UTSCallback.class) {
                args[i] = new UTSCallback() {
                    public void invoke(Object... data) { print(label, data.length == 1 ? data[0] : data); }
                };
            } else {
                args[i] = convert(next < values.size() ? values.get(next++) : null, params[i]);
            }
        }
        Object result = method.invoke(target, args);
        if (method.getReturnType() != void.class) {
            print(entry + " returned", result);
        }
    }

    private static Method findMethod(Class<?> type, String name) throws NoSuchMethodException {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /** One module instance per plugin, as the host keeps them; singletons through getInstance. */
    private Object module(Class<?> type) throws Exception {
        Object module = modules.get(type.getName());
        if (module == null) {
            try {
                module = type.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                module = type.getDeclaredConstructor().newInstance();
            }
            if (module instanceof WXModule) {
                ((WXModule) module).mWXSDKInstance = new WXSDKInstance(host);
            }
            modules.put(type.getName(), module);
        }
        return module;
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null || type.isInstance(value)) {
            return value;
        }
        if (type == HashMap.class && value instanceof Map) {
            return new HashMap<>((Map<?, ?>) value);
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        return JSON.parseObject(JSON.toJSONString(value), type);
    }

    private void print(String label, Object payload) {
        lastPayload.set(System.currentTimeMillis());
        System.out.println(label + " " + JSON.toJSONString(payload));
    }

    /** Runs the main looper until the plugins' threads have been quiet for a moment. */
    private void settle() throws Exception {
        long start = System.currentTimeMillis();
        lastPayload.set(start);
        while (System.currentTimeMillis() - lastPayload.get() < 500 && System.currentTimeMillis() - start < 20000) {
            shadowOf(Looper.getMainLooper()).idle();
            openStartedScreens();
            Thread.sleep(20);
        }
    }

    /** Opens each started activity of the app, saves it, and hands its result back. */
    private void openStartedScreens() throws Exception {
        ShadowActivity shadow = shadowOf(host);
        ShadowActivity.IntentForResult started;
        while ((started = shadow.getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                // an intent for another app (e.g. the app market): printed, not opened
                print("started", intent.toUri(0));
                continue;
            }
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            Activity activity = controller.get();
            print("opened", screen.getName());
            long until = System.currentTimeMillis() + 20000;
            saveScreen(activity);
            while (!activity.isFinishing() && System.currentTimeMillis() < until) {
                // the looper's clock moves on with the wall clock, so delayed work (camera frames) runs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            saveScreen(activity);
            if (started.requestCode >= 0 && activity.isFinishing()) {
                ShadowActivity finished = shadowOf(activity);
                shadow.receiveResult(intent, finished.getResultCode(), finished.getResultIntent());
            }
            controller.pause().stop().destroy();
        }
    }

    private void saveScreen(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File(out, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen " + png.getPath());
    }
}
