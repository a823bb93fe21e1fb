// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib), not rebuilt: the one game view, whose event queue runs each event at once.
package org.cocos2dx.lib;

public class Cocos2dxGLSurfaceView {

    /**
     * Always set here, while the engine's instance stays null until its view is made.
     */
    private static final Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    /** The real view runs the event on its GL thread; here it runs on the caller's thread. */
    public void queueEvent(Runnable event) {
        event.run();
    }
}
