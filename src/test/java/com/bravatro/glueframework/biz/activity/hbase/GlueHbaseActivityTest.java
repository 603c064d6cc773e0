/*
 * Saves, finds, scans and deletes rows through the hbase services and checks the row maps they put
 * under "found". The first test depends on its own order of runs: the finds and the scan read the
 * two rows saved at its start, and the last find sees the earlier delete. The second test saves a
 * ready map into another column family and reads it back from there.
 */
package com.bravatro.glueframework.biz.activity.hbase;

import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** HbaseTemplate over the in-memory table stand-in of stubs/. */
class GlueHbaseActivityTest {

    /**
     * The unchecked cast rests on the services putting a list of row maps under "found".
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> found(String service, Object... keyValues) {
        return (List<Map<String, Object>>) run(service, keyValues).get("found");
    }

    @Test
    void saveFindScanWithFilterAndDelete() {
        run("hbase-save-service", "ID", "u1", "NAME", "Kim", "CITY", "Seoul");
        run("hbase-save-service", "ID", "u2", "NAME", "Lee", "CITY", "Busan");

        // Both saved rows come back, u1 first. The row key is under ROW_ID, and the NAME parameter
        // is read back under the lower-case column "name".
        List<Map<String, Object>> all = found("hbase-find-service");
        assertEquals(2, all.size());
        assertEquals("Kim", all.get(0).get("name"));
        assertEquals("u1", all.get(0).get("ROW_ID"));

        // The scan filter CITY = Busan keeps only u2's row.
        List<Map<String, Object>> busan = found("hbase-scan-service", "CITY", "Busan");
        assertEquals(1, busan.size());
        assertEquals("Lee", busan.get(0).get("name"));

        // Delete reports the key it removed, and the following find returns only the u2 key.
        assertEquals("u1", run("hbase-delete-service", "ID", "u1").get("deleted"));
        assertEquals(List.of("u2"), found("hbase-find-service").stream().map(r -> r.get("ROW_ID")).toList());
    }

    @Test
    void savedEntityGoesToTheNamedFamily() {
        // The row is passed whole as a map under "row", with its key in ROW_ID, and the
        // other-family find reads its "note" column back.
        run("hbase-save-other-family-service", "row", Map.of("ROW_ID", "x9", "note", "kept apart"));
        assertEquals("kept apart", found("hbase-find-other-family-service").get(0).get("note"));
    }
}
