package dev.kit.hud;

/** Lets a hud window be moved by dragging its root pane background, as dialogs have no title bar. */
class RootPaneBinder extends WindowDragHandler {
    RootPaneBinder(HudRootPane rootPane) {
        super(rootPane);
    }
}
