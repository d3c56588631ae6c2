package dev;

import java.nio.charset.StandardCharsets;

/**
 * Restores a password stored by {@link PasswordEncoder}.
 */
public class PasswordDecoder {

  private final String encoded;

  public PasswordDecoder(String encoded) {
    this.encoded = encoded;
  }

  /**
   * @return the password
   * @throws PasswordException if the stored text is not an encoded password
   */
  public String decode() throws PasswordException {
    byte[] bytes;
    try {
      bytes = TextCodec.decode(encoded);
    } catch (IllegalArgumentException e) {
      throw new PasswordException(e.getMessage(), e);
    }
    for (int i = 0; i < bytes.length; i++)
      bytes[i] ^= PasswordEncoder.MASK + i;
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
