/*
 * Reads glue and custom properties, resource messages and time-zone formatting through
 * GlueStaticContext's static helpers, using the configuration the tests load.
 */
package com.bravatro.glueframework.context;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class GlueStaticContextSettingsTest {

    @Test
    void glueAndCustomPropertiesFromConfigPath() {
        assertEquals("localhost", GlueStaticContext.getGlueProperty("redis.host"));
        // A key that is not configured returns the given default.
        assertEquals("fallback", GlueStaticContext.getGlueProperty("no.such.key", "fallback"));
        assertEquals("hello", GlueStaticContext.getCustomProperty("sample.greeting"));
    }

    @Test
    void resourceMessageInTheDefaultMessageLocaleOrTheGivenOne() {
        // Without a locale the default message locale is used, and Locale.ENGLISH selects the
        // English text. The argument array fills the placeholder in both cases.
        assertEquals("환영합니다, Kim", GlueStaticContext.getResourceMessage("glue.welcome", new Object[] { "Kim" }));
        assertEquals("Welcome, Kim", GlueStaticContext.getResourceMessage("glue.welcome", new Object[] { "Kim" }, Locale.ENGLISH));
    }

    @Test
    void timeZoneFormatByOffsetAndById() {
        Date epoch = new Date(0);
        // An offset of 540 minutes is +9 hours, so epoch midnight UTC prints as 09:00.
        // America/New_York was UTC-5 at the epoch, so the same instant prints as 19:00 on the
        // previous day.
        assertEquals("1970-01-01 09:00", GlueStaticContext.getTimeZoneFormat(epoch, 540, "yyyy-MM-dd HH:mm"));
        assertEquals("1969-12-31 19:00", GlueStaticContext.getTimeZoneFormat(epoch, "America/New_York", "yyyy-MM-dd HH:mm"));
    }
}
