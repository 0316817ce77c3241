// Stand-in for Cobblemon (Ability): an ability, known by its name.
package com.cobblemon.mod.common.api.abilities;

public record Ability(String name) {
    public String getName() {
        return name;
    }
}
