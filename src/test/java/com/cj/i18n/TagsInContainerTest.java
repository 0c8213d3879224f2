/*
 * Starts one embedded Tomcat for the whole class and checks the tags through real GET requests,
 * each sent with an Accept-Language header, comparing the returned status-plus-body string. The
 * static tomcat field is shared by every method: start must run before any test and stop after all
 * of them, because get reads the bound port from the running connector. scopePage calls scope.jsp
 * with a base name, a scope to store into, an id and a scope to read from. Failing tags surface as
 * a 500 response whose body carries the exception text.
 */
package com.cj.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs the tags from JSP pages in embedded Tomcat on a free port of localhost: the example app at
 * the root, the test pages under /test.
 */
class TagsInContainerTest {
  private static Tomcat tomcat;

  @BeforeAll
  static void start() throws Exception {
    tomcat = new Tomcat();
    // Keeps Tomcat's work and temp files under target, with the other build output.
    tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
    // Port 0 lets the OS choose a free port; the port actually bound is read back later with
    // getLocalPort.
    tomcat.setPort(0);
    tomcat.getConnector().setProperty("address", "localhost");
    tomcat.addWebapp("", new File("src/example/webapp").getAbsolutePath());
    tomcat.addWebapp("/test", new File("src/test/webapp").getAbsolutePath());
    tomcat.start();
  }

  @AfterAll
  static void stop() throws Exception {
    tomcat.stop();
    tomcat.destroy();
  }

  /** Returns the status code and the trimmed body of a GET, the body after a space. */
  private static String get(String path, String language) throws Exception {
    // Valid only after start has bound the connector, since before that no port has been chosen.
    URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path);
    HttpURLConnection c = (HttpURLConnection) url.openConnection();
    c.setRequestProperty("Accept-Language", language);
    // Statuses of 400 or more take the error stream, because getInputStream throws for them.
    int status = c.getResponseCode();
    try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
         Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
      return status + " " + (s.hasNext() ? s.next().trim() : "");
    }
  }

  private static String scopePage(String base, String set, String id, String get) throws Exception {
    return get("/test/scope.jsp?base=" + base + "&set=" + set + "&id=" + id + "&get=" + get, "en");
  }

  @Test
  void setBundleAndGetMessageFollowTheRequestLocale() throws Exception {
    assertTrue(get("/", "en").contains("<h1>Hello</h1>"));
    assertTrue(get("/", "fr").contains("<h1>Bonjour</h1>"));
  }

  @Test
  void explicitLocaleWinsOverTheRequests() throws Exception {
    assertTrue(get("/test/locale.jsp", "en").contains("Bonjour"));
  }

  @Test
  void getMessageWritesItsBodyForAMissingKey() throws Exception {
    assertTrue(get("/", "en").contains("<p>No text for this key.</p>"));
  }

  @Test
  void ifdefAndIfndefIncludeTheirBodyByWhetherTheKeyIsDefined() throws Exception {
    String page = get("/", "en");
    assertTrue(page.contains("greeting is defined"));
    assertFalse(page.contains("missing is defined"));
    assertFalse(page.contains("greeting is undefined"));
    assertTrue(page.contains("missing is undefined"));
  }

  @Test
  void scopeNamesAreCaseInsensitiveAndUnknownOnesStoreIntoTheSession() throws Exception {
    assertEquals("200 Hello", scopePage("messages", "Request", "m", "rEQUEST"));
    // Storing under the unknown scope "bogus" and reading from "session" still yields Hello.
    assertEquals("200 Hello", scopePage("messages", "bogus", "m", "session"));
  }

  @Test
  void readingTagsFailWithoutABundleUnderTheirIdAndScope() throws Exception {
    String unknownScope = scopePage("messages", "session", "m", "bogus");
    assertTrue(unknownScope.startsWith("500 ") && unknownScope.contains("Could not get bundle m"));
    String otherId = scopePage("messages", "session", "other", "session");
    assertTrue(otherId.startsWith("500 ") && otherId.contains("Could not get bundle other"));
  }

  @Test
  void setBundleFailsForABaseNameWithoutBundle() throws Exception {
    String page = scopePage("nosuch", "session", "m", "session");
    assertTrue(page.startsWith("500 ") && page.contains("MissingResourceException"));
  }
}
