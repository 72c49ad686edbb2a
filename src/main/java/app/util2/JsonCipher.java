package app.util2;

import codec.SymmetricCipher;

/** Encrypts the JSON that goes back to the game's scripts, as hex, with the app's symmetric cipher. */
public class JsonCipher {

    public static String encrypt(String json) throws Exception {
        // A new cipher is built for each call. Failures reach the caller instead of becoming "".
        return new SymmetricCipher().encryptToHex(json);
    }
}
