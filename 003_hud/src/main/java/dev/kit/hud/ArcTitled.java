/*
 * Lets content receive the corner arc size and window title that HudRootPane pushes into it.
 */
package dev.kit.hud;

public interface ArcTitled {
    int getArcSize();

    void setArcSize(int arcSize);

    String getTitle();

    void setTitle(String title);
}
