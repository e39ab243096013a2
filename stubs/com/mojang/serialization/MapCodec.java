// Stand-in for DataFixerUpper's MapCodec: the mod only builds block codecs and hands them back.
package com.mojang.serialization;

/**
 * This is an empty final class, where DataFixerUpper's MapCodec is an abstract class with encode
 * and decode.
 */
public final class MapCodec<A> {
}
