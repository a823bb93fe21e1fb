// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib), not rebuilt: keeps what Java hands to Lua callbacks so the game side can be played through them.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {

    /** Lua function id -> last value passed to it. */
    public static final Map<Integer, String> values = new HashMap<>();
    /** Ids released by Java. */
    public static final Set<Integer> released = new HashSet<>();

    /**
     * Only records the value and returns 0, while the engine's method calls the Lua function
     * natively and returns its result.
     */
    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        values.put(luaFunctionId, value);
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }

    /** The last value given to a Lua callback, or null if it was never called. */
    public static synchronized String getValue(int luaFunctionId) {
        return values.get(luaFunctionId);
    }

    public static synchronized boolean isReleased(int luaFunctionId) {
        return released.contains(luaFunctionId);
    }

    public static synchronized void clear() {
        values.clear();
        released.clear();
    }
}
