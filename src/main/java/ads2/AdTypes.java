/*
 * Holds two ad category string constants, decoded once when the class is initialized.
 */
package ads2;

import strings.StringDecoder;

public class AdTypes {
    public static final String MEDIATION = StringDecoder.decode(new byte[]{}, "");
    public static final String MISC = StringDecoder.decode(new byte[]{}, "");

}
