package dev;

import java.nio.charset.StandardCharsets;

/**
 * Turns a password into the masked text form in which it is stored.
 *
 * @see PasswordDecoder
 */
public class PasswordEncoder {

  /** The mask applied to each byte of the password. */
  static final int MASK = 0x5A;

  private final String password;

  public PasswordEncoder(String password) {
    this.password = password;
  }

  public String encode() {
    byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
    for (int i = 0; i < bytes.length; i++)
      bytes[i] ^= MASK + i;
    return TextCodec.encode(bytes);
  }
}
