package tls;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import publicsuffix.PublicSuffixList;

public class PlatformTest {

    /**
     * Both platforms first read a system property whose name is hidden (""), which System.getProperty refuses, so
     * neither class initialises. The public-suffix lookup reads its rules from a hidden path (the package folder),
     * fails on them, and logs that through tls.Platform, so it stops there too; a later lookup is told that there are
     * no rules, and does not wait for the load.
     */
    @Test(timeout = 10000)
    public void platformsAndSuffixLookupStopAtTheHiddenPropertyName() {
        // Must be the first use of this class: only that use raises ExceptionInInitializerError;
        // later ones get NoClassDefFoundError.
        assertTrue(assertThrows(ExceptionInInitializerError.class, Platform::getInstance).getCause()
                instanceof IllegalArgumentException);
        assertTrue(assertThrows(ExceptionInInitializerError.class, transport.Platform::getInstance).getCause()
                instanceof IllegalArgumentException);
        // tls.Platform already failed to initialise above, so the lookup's logging through it
        // throws NoClassDefFoundError.
        assertThrows(NoClassDefFoundError.class,
                () -> PublicSuffixList.getInstance().getRegisteredDomain("www.example.com"));
        assertThrows(IllegalStateException.class,
                () -> PublicSuffixList.getInstance().getRegisteredDomain("www.example.com"));
    }
}
