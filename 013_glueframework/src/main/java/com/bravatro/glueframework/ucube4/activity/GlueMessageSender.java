/*
 * Sends content held in the activity context through a GlueUCubeManager bean, as text messages
 * ("tc") or as files ("file"). The context entry named by the "message" property may be a String,
 * a List of Strings or a Map of String lists. Each shape is unpacked and passed to the manager's
 * send calls with the configured service broker and interface id. Every send result goes through
 * checkSent, which throws on a negative code, so "success" is returned only after all sends
 * succeed.
 */
package com.bravatro.glueframework.ucube4.activity;

import com.bravatro.glueframework.biz.activity.GlueActivity;
import com.bravatro.glueframework.context.GlueContext;
import com.bravatro.glueframework.context.GlueStaticContext;
import com.bravatro.glueframework.message.layout.GlueMessageSenderException;
import com.bravatro.glueframework.ucube4.GlueUCubeManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GlueMessageSender extends GlueActivity<GlueContext> {
    @Override
    public String runActivity(GlueContext context) {
        String sender = getProperty("sender");
        String serviceBroker = getProperty("service-broker");
        String interfaceId = getProperty("interface-id");
        // A missing interface-type means "tc"; the checks below ignore case, so "TC" or "File"
        // also match.
        String interfaceType = getProperty("interface-type") == null ? "tc" : getProperty("interface-type");
        String messageName = getProperty("message");
        // The manager bean is looked up by the name given in the "sender" property.
        GlueUCubeManager manager = (GlueUCubeManager) GlueStaticContext.getBeanFactory().getBeanObject(sender, GlueUCubeManager.class);
        Object messageContent;
        logger.info("{} {}", interfaceType, messageName);
        if ("tc".equalsIgnoreCase(interfaceType)) {
            // A null or other-typed entry falls to the final else branch and is rejected with its
            // value in the message.
            messageContent = context.get(messageName);
            if (messageContent instanceof String) {
                logger.trace("{} {} {}", serviceBroker, interfaceId, messageContent);
                checkSent(manager.sendMessage(serviceBroker, interfaceId, (String) messageContent));
            } else if (messageContent instanceof List) {
                logger.trace("{} {} {}", serviceBroker, interfaceId, messageContent);
                // The whole list goes out in one sendMessages call, and checkSent then inspects
                // every returned result.
                checkSent(manager.sendMessages(serviceBroker, interfaceId, (List<String>) messageContent));
            } else if (messageContent instanceof Map) {
                // Keys only drive the walk; each value list is sent as its own batch in the map's
                // iteration order, so {a=[x,y], b=[z]} gives two sendMessages calls.
                Map<String, List<String>> messageMap = (Map<String, List<String>>) messageContent;
                Iterator<String> iterator = messageMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String nextKey = iterator.next();
                    logger.trace("{} {} {}", serviceBroker, interfaceId, messageMap.get(nextKey));
                    // A failing batch throws at once, so batches for later keys are not sent while
                    // earlier ones already were.
                    checkSent(manager.sendMessages(serviceBroker, interfaceId, messageMap.get(nextKey)));
                }
            } else {
                throw new GlueMessageSenderException("not supported :" + messageContent);
            }
        } else if ("file".equalsIgnoreCase(interfaceType)) {
            messageContent = context.get(messageName);
            if (messageContent instanceof String) {
                logger.trace("{} {} {}", serviceBroker, interfaceId, messageContent);
                checkSent(manager.sendFile(serviceBroker, interfaceId, (String) messageContent));
            } else if (messageContent instanceof List) {
                // Unlike "tc" lists, files are sent one by one, and the first negative result
                // stops the rest.
                List<String> files = (List<String>) messageContent;
                for (String file : files) {
                    logger.trace("{} {} {}", serviceBroker, interfaceId, file);
                    checkSent(manager.sendFile(serviceBroker, interfaceId, file));
                }
            } else if (messageContent instanceof Map) {
                Map<String, List<String>> messageMap = (Map<String, List<String>>) messageContent;
                Iterator<String> iterator = messageMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String nextKey = iterator.next();
                    List<String> files = messageMap.get(nextKey);
                    for (String file : files) {
                        logger.trace("{} {} {}", serviceBroker, interfaceId, file);
                        checkSent(manager.sendFile(serviceBroker, interfaceId, file));
                    }
                }
            } else {
                throw new GlueMessageSenderException("not supported :" + messageContent);
            }
        } else {
            throw new GlueMessageSenderException("not supported interface-type :" + interfaceType);
        }
        return "success";
    }

    /**
     * Zero and positive codes pass and an empty result set passes; for results {1, -2} it throws
     * "fail to send : -2".
     */
    private void checkSent(int... results) {
        for (int result : results) {
            if (result < 0) {
                throw new GlueMessageSenderException("fail to send : " + result);
            }
        }
    }
}
