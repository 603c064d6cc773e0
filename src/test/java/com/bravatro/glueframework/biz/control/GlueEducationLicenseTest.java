/*
 * Checks that in EDUCATION license mode the controller accepts SAMPLE01-service fifty times and
 * refuses the next call with GlueInvalidLicenseException. sampleContext builds a fresh context for
 * each call that differs only in its sequence value.
 */
package com.bravatro.glueframework.biz.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bravatro.glueframework.GlueInvalidLicenseException;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueDefaultContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.license.LicenseAPI;

import org.junit.jupiter.api.Test;

class GlueEducationLicenseTest {

    /**
     * ReceiveTCSequence is "L" plus seq, e.g. "L51" for the refused call.
     */
    private static GlueContext sampleContext(int seq) {
        GlueContext context = new GlueDefaultContext();
        context.put("ServiceName", "SAMPLE01-service");
        context.put("ReceiveTCSequence", "L" + seq);
        context.put("ReceiveTC", "SAMPLE01licence");
        return context;
    }

    @Test
    void fiftyRunsPassAndTheFiftyFirstIsRefused() {
        assertEquals(LicenseAPI.LicenseMode.EDUCATION, GlueStaticContext.getLicenseMode());
        // Each pass makes one doAction call, fifty in all, none of which may throw.
        for (int i = 1; i <= 50; i++) {
            GlueBizProvider.getController().doAction(sampleContext(i));
        }
        assertThrows(GlueInvalidLicenseException.class, () -> GlueBizProvider.getController().doAction(sampleContext(51)));
    }
}
