/*
 * Declares how SMS text messages are sent, either one GlueTextMessage at a time or as a list, with
 * an int result for each call.
 */
package com.bravatro.glueframework.message.sms;

import com.bravatro.glueframework.message.GlueTextMessage;

import java.util.List;

public interface GlueSmsManager {
    int sendTextMessage(GlueTextMessage tm);

    int sendTextMessage(List<GlueTextMessage> tm);
}
