package dev;

import java.net.URL;
import java.net.URLConnection;

/**
 * The MIME type expected for a URL, guessed from the extension of its path.
 */
public class MimeType {

  private final String mimeType;

  protected MimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  /**
   * Guesses the MIME type of the document at the URL from its file name.
   *
   * @param url the URL
   * @return the MIME type or null if the extension is unknown
   */
  public static MimeType forUrl(URL url) {
    String type = URLConnection.guessContentTypeFromName(url.getPath());
    return type != null ? new MimeType(type) : null;
  }

  public String getMimeType() {
    return mimeType;
  }
}
