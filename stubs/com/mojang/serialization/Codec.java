// Stand-in for DataFixerUpper's Codec: the mod only hands a feature config's codec to its feature.
package com.mojang.serialization;

/**
 * This is an empty final class, where DataFixerUpper's Codec is an interface that encodes and
 * decodes.
 */
public final class Codec<A> {
}
