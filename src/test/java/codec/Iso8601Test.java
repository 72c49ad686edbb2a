package codec;

import static org.junit.Assert.assertEquals;

import java.text.ParsePosition;
import java.time.Instant;

import org.junit.Test;

public class Iso8601Test {

    @Test
    public void parsesUtcTimestampAndDateOnly() throws Exception {
        // Milliseconds in the fraction must survive parsing, and the compact date-only form with
        // no separators reads as midnight UTC.
        assertEquals(Instant.parse("2024-01-05T03:04:05.250Z").toEpochMilli(),
                Iso8601.parse("2024-01-05T03:04:05.250Z", new ParsePosition(0)).getTime());
        assertEquals(Instant.parse("2024-01-05T00:00:00Z").toEpochMilli(),
                Iso8601.parse("20240105", new ParsePosition(0)).getTime());
    }
}
