package com.bravatro.glueframework.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bravatro.glueframework.util.GlueCipher;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.FileSystemResource;

class GluePropertySourcesPlaceholderConfigurerTest {

    @Test
    void encryptedSettingReachesTheBeanDecrypted(@TempDir Path dir) throws Exception {
        File key = GlueCipher.makekey(dir.resolve("glue.cipher").toString());
        Path props = dir.resolve("app.properties");
        Files.writeString(props, "plain=open\nsecret=enc##" + GlueCipher.encrypt("s3cret", key) + "\n");

        try (GenericApplicationContext ctx = new GenericApplicationContext()) {
            ctx.registerBeanDefinition("configurer", BeanDefinitionBuilder
                    .genericBeanDefinition(GluePropertySourcesPlaceholderConfigurer.class)
                    .addPropertyValue("location", new FileSystemResource(props))
                    .addPropertyValue("keyFile", new FileSystemResource(key)).getBeanDefinition());
            for (String name : new String[] { "plain", "secret" }) {
                ctx.registerBeanDefinition(name, BeanDefinitionBuilder.genericBeanDefinition(String.class)
                        .addConstructorArgValue("${" + name + "}").getBeanDefinition());
            }
            ctx.refresh();
            assertEquals("open", ctx.getBean("plain"));
            assertEquals("s3cret", ctx.getBean("secret"));
        }
    }
}
