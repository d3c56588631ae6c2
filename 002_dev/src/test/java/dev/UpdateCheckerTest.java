package dev;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateCheckerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void clearRunningVersion() {
    System.clearProperty(UpdateChecker.runningVersionProperty);
  }

  private UpdateChecker check(String document) throws IOException {
    File file = folder.newFile();
    FileWriter out = new FileWriter(file);
    out.write(document);
    out.close();
    UpdateChecker checker = new UpdateChecker(file.toURI().toURL());
    checker.check();
    return checker;
  }

  @Test
  public void readsLatestVersionAndDownloadAddress() throws Exception {
    System.setProperty(UpdateChecker.runningVersionProperty, "1.9");
    UpdateChecker checker = check("version=1.10\nurl=http://localhost/get\n");
    assertEquals("1.10", checker.getLatestVersion());
    assertEquals("http://localhost/get", checker.getDownloadUrl());
    assertFalse(checker.isCurrent());
  }

  @Test
  public void currentWhenNotNewerOrUnknown() throws Exception {
    System.setProperty(UpdateChecker.runningVersionProperty, "2.0.1");
    assertTrue(check("version=2.0\n").isCurrent());
    assertTrue(check("url=x\n").isCurrent());
    System.clearProperty(UpdateChecker.runningVersionProperty);
    assertTrue(check("version=3.0\n").isCurrent());
  }

  @Test(expected = IOException.class)
  public void missingDocumentFails() throws Exception {
    new UpdateChecker(new URL(folder.getRoot().toURI() + "none.properties")).check();
  }
}
