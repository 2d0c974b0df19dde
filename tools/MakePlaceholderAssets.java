// Makes the placeholder model assets for the face SDK's stand-ins (they hold no model). Run from the project root:
//   mvn -q compile && java -cp target/classes tools/MakePlaceholderAssets.java
import com.ndk.face.SelmeVanModelInterface;
import com.norlanex.engine.LiveDetector;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MakePlaceholderAssets {
    public static void main(String[] args) throws Exception {
        Path assets = Path.of("src/main/assets");
        Files.createDirectories(assets);

        // FaceAISDK.bin, as EncryptedModelLoader reads it: AES/GCM with the key and IV that it asks the
        // native interface for. The arguments are taken from its source and handed to the stand-in,
        // whose answers are digests of its own.
        String loader = Files.readString(Path.of("src/main/java/app/face/EncryptedModelLoader.kt"));
        List<String> asked = new ArrayList<>();
        Matcher m = Pattern.compile("releaseAIModel\\(\"([^\"]*)\"\\)").matcher(loader);
        while (m.find()) asked.add(m.group(1));
        if (asked.size() != 2) throw new IllegalStateException("expected the key and IV calls in EncryptedModelLoader.kt");
        byte[] key = SelmeVanModelInterface.releaseAIModel(asked.get(0)).getBytes(StandardCharsets.UTF_8);
        byte[] iv = SelmeVanModelInterface.releaseAIModel(asked.get(1)).getBytes(StandardCharsets.UTF_8);
        byte[] embedder = ("FaceAISDK.bin placeholder: no model. The org.tensorflow.lite.Interpreter stand-in\n"
                + "computes the face embedding itself.\n").getBytes(StandardCharsets.UTF_8);
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        Files.write(assets.resolve("FaceAISDK.bin"), gcm.doFinal(embedder));

        // The liveness placeholder in LivenessModelDecrypter's "FAE1" format: magic, 12-byte nonce,
        // AES/GCM ciphertext with its 16-byte tag, under the LiveDetector stand-in's own key.
        byte[] config = (LiveDetector.MARKER + ": no model, the texture measure's settings\n"
                + "name=texture\nscale=0.6\nshift_x=0\nshift_y=0\nwidth=80\nheight=80\norg_resize=false\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] nonce = new byte[12];
        new SecureRandom().nextBytes(nonce);
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LiveDetector.keyMaterial(), "AES"), new GCMParameterSpec(128, nonce));
        byte[] sealed = gcm.doFinal(config);
        byte[] out = new byte[4 + 12 + sealed.length];
        System.arraycopy("FAE1".getBytes(StandardCharsets.US_ASCII), 0, out, 0, 4);
        System.arraycopy(nonce, 0, out, 4, 12);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        Files.write(assets.resolve(LiveDetector.MODEL_ASSET), out);
        System.out.println("wrote " + assets.resolve("FaceAISDK.bin") + " and " + assets.resolve(LiveDetector.MODEL_ASSET));
    }
}
