// Stand-in for the Cocos2d-x engine's game activity (org.cocos2dx.lua), not rebuilt: no table is drawn; it plays the Lua side's calls into TexasAPI.
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalvorio.game.api.TexasAPI;

public class AppActivity extends Activity {

    /** The game is alive and can be re-entered. */
    public static boolean c;

    private static AppActivity current;

    public static Context getContext() {
        return current;
    }

    /** The running game screen, or null. */
    public static AppActivity getCurrent() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an empty layout is shown here, while the engine's Cocos2dxActivity builds its GL
        // surface view in onCreate.
        setContentView(new FrameLayout(this));
        current = this;
        c = true;
        TexasAPI.setS_activity(this);
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** What the game was asked for: 1 create a table (with its arguments), 2 enter one (by invite code). */
    public int getMethod() {
        return TexasAPI.get_method();
    }

    public String getTableArgument() {
        return getMethod() == 1 ? TexasAPI.getPyqCreateArgs() : TexasAPI.get_invite_code();
    }

    /** The Lua side reports the created table. */
    public void tableCreated(String json) {
        TexasAPI.notify_success(json);
    }

    /** The Lua side leaves the table. */
    public void exitGame(String json) {
        TexasAPI.notify_exit(json);
    }

    /** The Lua side fails (connection lost, table gone, ...). */
    public void gameError(int type) {
        TexasAPI.notify_error(type);
    }
}
