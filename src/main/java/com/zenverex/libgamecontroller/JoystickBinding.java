/*
 * Records which device descriptor each player slot is bound to, as a map with one key for every
 * slot from 0 to the limit minus one, null meaning empty. getBindID and setBind ignore indices
 * outside that range, and setMaxPlayerCount rebuilds the map at a new size.
 */
package com.zenverex.libgamecontroller;

import java.util.HashMap;
import java.util.Map;

public class JoystickBinding {
    private int _maxPlayerCount = 2;

    private HashMap<Integer, String> initBindMap(int maxPlayerCount) {
        HashMap<Integer, String> map = new HashMap<>();
        for (int i = 0; i < maxPlayerCount; i++) {
            map.put(i, null);
        }
        return map;
    }

    /**
     * The map starts with two null slots, so getBinds always returns a key for every slot.
     */
    HashMap<Integer, String> bindMap = initBindMap(_maxPlayerCount);

    public String getBindID(int player) {
        if (player < _maxPlayerCount && player > -1) {
            return bindMap.get(player);
        } else {
            return null;
        }
    }

    public HashMap<Integer, String> getBinds() {
        return bindMap;
    }

    public int getMaxPlayerCount()
    {
        return _maxPlayerCount;
    }


    public void removeBind(int player) {
        setBind(player, null);
    }

    public void setBind(int player, String ID) {
        if (player < _maxPlayerCount && player > -1) {
            bindMap.put(player, ID);
        }
    }

    /**
     * Counts below 1 are ignored; shrinking from 4 to 2 keeps the bindings of slots 0 and 1 and
     * drops slots 2 and 3.
     */
    public void setMaxPlayerCount(int count)
    {
        if (count < 1) return;
        _maxPlayerCount = count;
        HashMap<Integer, String> newMap = initBindMap(_maxPlayerCount);
        if (bindMap != null) {
            // Old bindings are copied over for slots below the new limit.
            for (Map.Entry<Integer, String> entry : bindMap.entrySet()) {
                if (entry.getKey() < _maxPlayerCount) {
                    newMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        bindMap = newMap;
    }

    /**
     * Only the first slot found holding this ID is cleared, and ID must be non-null because equals
     * is called on it.
     */
    public void removeBind(String ID) {
        for (Map.Entry<Integer, String> entry : bindMap.entrySet()) {
            if (ID.equals(entry.getValue())) {
                bindMap.put(entry.getKey(), null);
                break;
            }
        }
    }
}
