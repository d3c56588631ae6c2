/*
 * Tests URL detection, URL and file existence checks, and escape decoding in UrlUtils. The
 * temporary folder is recreated for each test.
 */
package dev;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UrlUtilsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test(timeout = 10000)
  public void checksUrlsAndFiles() throws Exception {
    File file = folder.newFile("page.txt");
    String url = file.toURI().toURL().toString();
    assertTrue(UrlUtils.isUrl(url));
    assertFalse(UrlUtils.isUrl(file.getPath()));
    assertEquals(UrlUtils.errorNone, UrlUtils.checkUrl(url));
    assertEquals(UrlUtils.errorNone, UrlUtils.checkUrl(file.getPath()));
    // A missing target reports not-found whether it is given as a URL or as a path.
    assertEquals(UrlUtils.errorNotFound, UrlUtils.checkUrl(url + ".gone"));
    assertEquals(UrlUtils.errorNotFound, UrlUtils.checkUrl(file.getPath() + ".gone"));
  }

  @Test
  public void decodesEscapes() {
    // '+' becomes a space, %2F a slash and %20 a space.
    assertEquals("a b/c d", UrlUtils.decode("a+b%2Fc%20d"));
  }
}
