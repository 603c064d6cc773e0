/*
 * Runs the cipher tester console in a child JVM with cipher.path set to a temporary directory, and
 * answers its menu through stdin. Each answer is sent only after its prompt has been read, so
 * reading stays in step with the output.
 */
package com.bravatro.glueframework.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlueCipherTesterTest {

    private Reader out;

    /** Reads the console's output up to the text and returns what came before it. */
    private String expect(String text) throws Exception {
        StringBuilder seen = new StringBuilder();
        int c;
        while ((c = out.read()) != -1) {
            seen.append((char) c);
            if (seen.toString().endsWith(text)) {
                return seen.substring(0, seen.length() - text.length());
            }
        }
        throw new AssertionError("no '" + text + "' in: " + seen);
    }

    @Test
    void makeKeyEncryptDecryptThroughTheTypedMenu(@TempDir Path dir) throws Exception {
        // The child uses the same java and classpath as the test. stderr is merged into stdout so
        // that expect sees all output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "-Dcipher.path=" + dir, GlueCipherTester.class.getName())
                .redirectErrorStream(true).start();
        out = new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8);
        // Autoflush sends each println to the child at once.
        try (PrintWriter in = new PrintWriter(p.getOutputStream(), true, StandardCharsets.UTF_8)) {
            expect("Select : ");
            // Encrypting before a key file exists only prints the hint and returns to the menu.
            in.println("1");
            expect("create key file, first");
            expect("Select : ");
            in.println("3");
            expect("Enter path : ");
            // An empty path writes glue.cipher into the cipher.path directory.
            in.println("");
            expect("Select : ");
            assertTrue(new File(dir.toFile(), "glue.cipher").isFile());

            in.println("1");
            expect("Enter original : ");
            in.println("hello glue");
            expect(" encrypted : ");
            // The encrypted text is whatever remains on the line after the label.
            String encrypted = expect("\n").trim();
            expect("Select : ");

            in.println("2");
            expect("Enter encrypted : ");
            in.println(encrypted);
            expect(" decrypted : ");
            assertEquals("hello glue", expect("\n").trim());
            expect("Select : ");

            in.println("2");
            expect("Enter encrypted : ");
            // A blank input decrypts to an empty result.
            in.println("  ");
            expect(" decrypted : ");
            assertEquals("", expect("\n").trim());
            expect("Select : ");
            in.println("0");
        }
        // Option 0 ends the program with exit code 0.
        assertEquals(0, p.waitFor());
    }
}
