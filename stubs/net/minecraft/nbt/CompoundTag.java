// Stand-in for Minecraft (CompoundTag): named values saved by block entities.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void putBoolean(String key, boolean value) {
        // Kept as a Boolean, so getInt on this key gives 0 here, while the real byte tag reads as
        // 1.
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        values.forEach((key, value) -> builder.append(builder.length() > 1 ? "," : "").append(key).append(':')
                .append(value instanceof String ? "\"" + value + "\"" : value));
        return builder.append('}').toString();
    }
}
