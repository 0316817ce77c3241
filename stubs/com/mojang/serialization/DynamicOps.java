// Stand-in for DataFixerUpper serialization (DynamicOps): builds values of one serialized format.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createString(String value);
}
