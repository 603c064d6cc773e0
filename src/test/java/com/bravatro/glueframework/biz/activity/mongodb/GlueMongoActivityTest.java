/*
 * Saves two documents, then checks lookup by ID and by NAME and that delete removes only the given
 * ID. A lookup for a deleted ID puts null under "found" rather than failing. The steps depend on
 * their order within the one test.
 */
package com.bravatro.glueframework.biz.activity.mongodb;

import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.bravatro.glueframework.sample.mongodb.SampleDocument;

import java.util.List;

import org.junit.jupiter.api.Test;

class GlueMongoActivityTest {

    @Test
    void saveThenFindByIdAndByQueryThenDeleteOnlyTheGivenOne() {
        run("mongo-save-service", "ID", "d1", "NAME", "apple");
        run("mongo-save-service", "ID", "d2", "NAME", "pear");

        SampleDocument byId = (SampleDocument) run("mongo-find-id-service", "ID", "d1").get("found");
        assertEquals("apple", byId.getName());
        List<?> byName = (List<?>) run("mongo-find-name-service", "NAME", "pear").get("found");
        assertEquals("d2", ((SampleDocument) byName.get(0)).getId());

        // Deleting d1 must leave d2 in place, as the lookup two steps later checks.
        run("mongo-delete-service", "ID", "d1");
        assertNull(run("mongo-find-id-service", "ID", "d1").get("found"));
        assertEquals("pear", ((SampleDocument) run("mongo-find-id-service", "ID", "d2").get("found")).getName());

        // The ID can also be given as a list, and delete still removes d2.
        run("mongo-delete-service", "ID", List.of("d2"));
        assertNull(run("mongo-find-id-service", "ID", "d2").get("found"));
    }
}
