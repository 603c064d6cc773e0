/*
 * Sets, reads and deletes keys under glue:test: through the redis services on a live server. A
 * missing key shows up as no "value" entry in the returned context, which the tests check with
 * containsKey. Each test writes its own keys first and leaves none of them behind.
 */
package com.bravatro.glueframework.biz.activity.redis;

import static com.bravatro.glueframework.GlueTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Needs the Redis server of redis.host / redis.port (.ci/run starts it). */
class GlueRedisActivityTest {

    @Test
    void setThenGetThenDeleteOneKey() {
        // A string set under glue:test:one reads back as "hello". Deleting it reports count 1, and
        // a later get has no value.
        run("redis-set-string-service", "K", "glue:test:one", "V", "hello");
        assertEquals("hello", run("redis-get-service", "K", "glue:test:one").get("value"));
        assertEquals(1, run("redis-delete-service", "K", "glue:test:one").get("count"));
        assertFalse(run("redis-get-service", "K", "glue:test:one").containsKey("value"));
    }

    @Test
    void listValueAndSeveralKeysDeleted() {
        run("redis-set-string-service", "K", "glue:test:a", "V", "a");
        run("redis-set-list-service", "K", "glue:test:list", "V", new String[] { "x", "y" });
        // A list value comes back as a list in the order it was given.
        assertEquals(List.of("x", "y"), run("redis-get-service", "K", "glue:test:list").get("value"));
        // Both keys given under "keys" are deleted in one call, so count is 2.
        assertEquals(2, run("redis-delete-list-service", "keys", List.of("glue:test:a", "glue:test:list")).get("count"));
        assertFalse(run("redis-get-service", "K", "glue:test:list").containsKey("value"));
    }

    @Test
    void onlyTheCheckedKeysAreDeleted() {
        run("redis-set-string-service", "K", "glue:test:c", "V", "c");
        String[] keys = { "glue:test:c" };
        // Without "chk" nothing is deleted: count is 0 and the key still reads "c".
        assertEquals(0, run("redis-delete-checked-service", "K", keys).get("count"));
        assertEquals("c", run("redis-get-service", "K", "glue:test:c").get("value"));
        // With "chk" holding "0", the single key in K is deleted, giving count 1.
        assertEquals(1, run("redis-delete-checked-service", "K", keys, "chk", new String[] { "0" }).get("count"));
        assertFalse(run("redis-get-service", "K", "glue:test:c").containsKey("value"));
    }
}
