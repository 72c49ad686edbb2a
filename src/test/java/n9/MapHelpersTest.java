/*
 * Checks the Kotlin map helpers called from Java: zip pairs items by position, toMap keeps the
 * last value for a repeated key (a maps to 3), and mapOf keeps insertion order.
 */
package n9;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.junit.Test;

public class MapHelpersTest {

    @Test
    public void buildsMapsFromPairsAsTheStandardLibraryDoes() {
        List<Pair<String, Integer>> pairs = CollectionsKt.zip(List.of("a", "b", "a"), List.of(1, 2, 3));
        assertEquals(List.of(new Pair<>("a", 1), new Pair<>("b", 2), new Pair<>("a", 3)), pairs);
        assertEquals(Map.of("a", 3, "b", 2), MapsKt.toMap(pairs));

        Map<String, Integer> ordered = MapsKt.mapOf(new Pair<>("z", 1), new Pair<>("y", 2));
        // Copying the key set exposes its iteration order, z before y.
        assertEquals(List.of("z", "y"), List.copyOf(ordered.keySet()));
        HashMap<String, Integer> hashed = MapsKt.hashMapOf(new Pair<>("x", 9));
        assertEquals(Map.of("x", 9), hashed);
        assertEquals(Map.of(), MapsKt.emptyMap());
    }
}
