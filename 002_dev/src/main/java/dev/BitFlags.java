package dev;

/**
 * Tests of bit masks.
 */
public class BitFlags {

  /**
   * @return true if all bits of the mask are set in the value
   */
  public static boolean isSet(int value, int mask) {
    return (value & mask) == mask;
  }
}
