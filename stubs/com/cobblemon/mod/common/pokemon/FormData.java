// Stand-in for Cobblemon (FormData): a species form, known by its name.
package com.cobblemon.mod.common.pokemon;

public record FormData(String name) {
    public String getName() {
        return name;
    }
}
