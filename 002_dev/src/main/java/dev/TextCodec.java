package dev;

import java.util.Base64;

/**
 * Reversible text form of binary data.
 */
public class TextCodec {

  public static String encode(byte[] data) {
    return Base64.getEncoder().encodeToString(data);
  }

  public static byte[] decode(String text) {
    return Base64.getDecoder().decode(text);
  }
}
