package dev.kit.hud;

public interface ArcTitled {
    int getArcSize();

    void setArcSize(int i);

    String getTitle();

    void setTitle(String str);
}
