/*
 * Holds plain login data with no checks. Driver and url have no setters, so they can be set only
 * through the four-argument constructor.
 */
package dev.util;

/**
 * Login data of a database or server: driver, url, server, user, login and password.
 */
public class Credentials
{
    protected String fDriver;
    protected String fUrl;
    protected String fServer;
    protected String fUser;
    protected String fLogin;
    protected String fPassword;

    public Credentials()
    {
    }

    /**
     * Leaves server and user null; the caller sets them afterwards if needed.
     */
    public Credentials( String driver, String url, String login, String password )
    {
        fDriver = driver;
        fUrl = url;
        fLogin = login;
        fPassword = password;
    }

    public String getDriver()
    {
        return fDriver;
    }

    public String getUrl()
    {
        return fUrl;
    }

    public String getServer()
    {
        return fServer;
    }

    public void setServer( String server )
    {
        fServer = server;
    }

    public String getUser()
    {
        return fUser;
    }

    public void setUser( String user )
    {
        fUser = user;
    }

    public String getLogin()
    {
        return fLogin;
    }

    public void setLogin( String login )
    {
        fLogin = login;
    }

    public String getPassword()
    {
        return fPassword;
    }

    public void setPassword( String password )
    {
        fPassword = password;
    }
}
