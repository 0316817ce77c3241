// Stand-in for Minecraft (Component): styled text with siblings; JSON text parsing with gson.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;

public interface Component {
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }

    final class Serializer {
        private Serializer() {
        }

        /** Parses JSON text (a string, an object with text/color/format flags/extra, or an array); JSON null gives null. */
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonNull() ? null : parse(element);
        }

        private static MutableComponent parse(JsonElement element) {
            if (element.isJsonPrimitive()) {
                return literal(element.getAsString());
            }
            if (element.isJsonArray()) {
                MutableComponent result = null;
                for (JsonElement part : element.getAsJsonArray()) {
                    MutableComponent component = parse(part);
                    if (result == null) {
                        result = component;
                    } else {
                        result.append(component);
                    }
                }
                if (result == null) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                return result;
            }
            // Only the text key is read, so objects keyed by translate, score, selector, keybind
            // or nbt, which the real parser accepts, throw here.
            if (!element.isJsonObject() || !element.getAsJsonObject().has("text")) {
                throw new JsonParseException("Don't know how to turn " + element + " into a Component");
            }
            JsonObject object = element.getAsJsonObject();
            MutableComponent component = literal(object.get("text").getAsString());
            Style style = Style.EMPTY;
            if (object.has("color")) {
                String color = object.get("color").getAsString();
                ChatFormatting named = ChatFormatting.getByName(color);
                if (named != null && named.isColor()) {
                    style = style.withColor(named.getColor());
                } else if (color.matches("#[0-9a-fA-F]{6}")) {
                    style = style.withColor(Integer.parseInt(color.substring(1), 16));
                } else {
                    throw new JsonParseException("Invalid color name: " + color);
                }
            }
            style = style.withBold(flag(object, "bold"));
            style = style.withItalic(flag(object, "italic"));
            style = style.withUnderlined(flag(object, "underlined"));
            style = style.withStrikethrough(flag(object, "strikethrough"));
            // Style keys such as clickEvent, hoverEvent, insertion and font are skipped without
            // error, unlike the real parser, which reads them.
            style = style.withObfuscated(flag(object, "obfuscated"));
            component.setStyle(style);
            if (object.has("extra")) {
                if (!object.get("extra").isJsonArray() || object.getAsJsonArray("extra").isEmpty()) {
                    throw new JsonParseException("Unexpected empty array of components");
                }
                for (JsonElement extra : object.getAsJsonArray("extra")) {
                    component.append(parse(extra));
                }
            }
            return component;
        }

        private static Boolean flag(JsonObject object, String name) {
            return object.has(name) ? object.get(name).getAsBoolean() : null;
        }
    }
}
