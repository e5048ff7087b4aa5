/*
 * Wraps an input stream so that reading from it yields bytes decrypted with a key built from a
 * string, using the cipher transformation and key algorithm held in the two constants.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("GetInstance")
public class CipherStreams {
    public static final String TRANSFORMATION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ALGORITHM = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static InputStream decryptStream(String str, InputStream bin) {
        try {
            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            // Mode 2 is Cipher.DECRYPT_MODE. The key bytes are the string's bytes in the platform
            // default charset, so their length must suit the algorithm.
            instance.init(2, new SecretKeySpec(str.getBytes(), ALGORITHM));
            return new CipherInputStream(bin, instance);
        } catch (Throwable throwable) {
            // Any failure, including checked crypto exceptions for an unknown transformation or a
            // bad key, escapes unwrapped. rethrow never returns, and the outer throw only lets
            // this method end without a return value.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the original exception object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
