package dev.util;

/**
 * Switches shared by the utilities of this package.
 */
public class VersionSupport
{
    public static boolean legacyMode;

    public static boolean breakLoops;

    public static boolean toggled;
}
