package app.util2;

import codec.SymmetricCipher;

/** Decrypts hex data with the app's symmetric cipher; "" when it can't. */
public class CryptoUtil {

    public static String decrypt(byte[] key, String hexData) {
        try {
            // The key bytes become the cipher's string key through the platform default charset.
            // On any failure the result is "", the same as an empty plaintext.
            return new SymmetricCipher(new String(key)).decryptFromHex(hexData);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
