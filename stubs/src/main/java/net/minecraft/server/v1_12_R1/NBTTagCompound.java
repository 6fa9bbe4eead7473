// Stand-in for the server's NBT compound tag (NMS v1_12_R1): named longs and strings; a missing key
// reads as 0 or "".
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;

public class NBTTagCompound extends HashMap<String, Object> {
    public boolean hasKey(String key) {
        return containsKey(key);
    }

    public long getLong(String key) {
        Object value = get(key);
        return value instanceof Long ? (Long) value : 0;
    }

    public void setLong(String key, long value) {
        put(key, value);
    }

    public String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : "";
    }

    public void setString(String key, String value) {
        put(key, value);
    }
}
