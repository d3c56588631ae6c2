package dev.util;

import java.io.IOException;

/**
 * Opens a URL in the system's browser with the command of the operating system.
 */
public class BrowserLauncher
{
    public static void openURL( String url ) throws IOException
    {
        String os = System.getProperty( "os.name", "" ).toLowerCase();
        String[] command;
        if ( os.startsWith( "windows" ) )
            command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        else if ( os.startsWith( "mac" ) )
            command = new String[] { "open", url };
        else
            command = new String[] { "xdg-open", url };
        Runtime.getRuntime().exec( command );
    }
}
