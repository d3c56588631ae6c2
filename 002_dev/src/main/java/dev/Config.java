package dev;

/**
 * Switches shared by the utilities of this package.
 */
public class Config {

  public static boolean flag;
}
