/*
 * Singleton holding a marker string and a keyword list. containsKeyword reports whether one
 * decoded string contains any keyword. isRestricted returns false, and isEnabled, isAllowed and
 * isSupported return true on both branches, so all four answers are constant.
 */
package attribution.cache;

import java.util.ArrayList;
import java.util.List;

import strings.StringDecoder;

public class ChannelChecker {
    private static final String marker = StringDecoder.decode(new byte[]{}, "");
    /**
     * This must be declared before the instance field. Static fields initialize in text order, and
     * building the instance runs the instance initializer below, which adds to this list.
     */
    private static final List<String> keywords = new ArrayList<>();

    private static final ChannelChecker instance = new ChannelChecker();

    private ChannelChecker() { }

    private boolean containsKeyword () {
        // Returns true at the first keyword found. With an empty list it returns false.
        for (String keyword: keywords) {
            if (StringDecoder.decode(new byte[]{}, "").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static ChannelChecker getInstance() {
        return instance;
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isEnabled() {
        if (!isRestricted()) {
            return true;
        }
        return true;
    }

    public boolean isAllowed() {
        if (!isRestricted()) {
            return true;
        }
        return true;
    }

    public boolean isSupported() {
        if (!isRestricted()) {
            return true;
        }
        return true;
    }

    {
        // Runs on every construction. Only one instance is ever created, from the static field, so
        // the list is filled once.
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
        keywords.add(StringDecoder.decode(new byte[]{}, ""));
    }
}
