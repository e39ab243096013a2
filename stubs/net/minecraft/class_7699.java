// Stand-in for Minecraft's FeatureSet (class_7699): a set of enabled feature flags; the host has only vanilla's.
package net.minecraft;

public class class_7699 {
}
