// Stand-in for Cobblemon (PoseType): model poses; PROFILE is the GUI portrait pose.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    PROFILE
}
