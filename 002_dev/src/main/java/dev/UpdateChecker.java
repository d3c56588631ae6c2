package dev;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Reads the version document at a URL: a properties text that gives the latest
 * version under <code>version</code> and its download address under
 * <code>url</code>. The running version is the system property
 * <code>mpd.version</code>.
 */
public class UpdateChecker {

  public static final String runningVersionProperty = "mpd.version";

  private final URL url;

  private String latestVersion;

  private String downloadUrl;

  public UpdateChecker(URL url) {
    this.url = url;
  }

  /**
   * Reads the version document.
   *
   * @throws IOException if the document can't be read
   */
  public void check() throws IOException {
    Properties document = new Properties();
    InputStream in = url.openStream();
    try {
      document.load(in);
    } finally {
      in.close();
    }
    latestVersion = document.getProperty("version");
    downloadUrl = document.getProperty("url");
  }

  /**
   * @return false only if the checked version is newer than the running one
   */
  public boolean isCurrent() {
    String running = System.getProperty(runningVersionProperty);
    return latestVersion == null || running == null
        || compare(latestVersion, running) <= 0;
  }

  public String getLatestVersion() {
    return latestVersion;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  /**
   * Compares two versions number by number ("1.10" is after "1.9").
   */
  public static int compare(String version1, String version2) {
    String[] parts1 = version1.trim().split("\\D+");
    String[] parts2 = version2.trim().split("\\D+");
    for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
      long part1 = i < parts1.length && parts1[i].length() > 0 ? Long.parseLong(parts1[i]) : 0;
      long part2 = i < parts2.length && parts2[i].length() > 0 ? Long.parseLong(parts2[i]) : 0;
      if (part1 != part2)
        return part1 < part2 ? -1 : 1;
    }
    return 0;
  }
}
