/*
 * Remaps key codes for one controller port; get returns the mapped code, or the given default when
 * the code has no mapping.
 */
package com.lorlaro.retrorunner.data;

import java.util.HashMap;

public class KeyMap {
    
    private final int port;

    private final HashMap<Integer, Integer> maps;

    public KeyMap(int port) {
        this.port = port;
        maps = new HashMap<>();
    }

    public int get(int originKeyCode, int defaultValue) {
        return maps.getOrDefault(originKeyCode, defaultValue);
    }

    public int getPort() {
        return port;
    }

    public void put(int from, int to) {
        maps.put(from, to);
    }
}
