// Stand-in for Minecraft's Direction (class_2350): host replacement written from the mod's calls.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033(0, -1, 0),  // DOWN
    field_11036(0, 1, 0),  // UP
    field_11043(0, 0, -1),  // NORTH
    field_11035(0, 0, 1),  // SOUTH
    field_11039(-1, 0, 0),  // WEST
    field_11034(1, 0, 0);  // EAST

    private final int x;
    private final int y;
    private final int z;

    class_2350(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int offsetX() {
        return x;
    }

    public int offsetY() {
        return y;
    }

    public int offsetZ() {
        return z;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    /** North, east, south, west, around; up and down stay. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    /**
     * Only HORIZONTAL is defined in this stub, while Minecraft's Direction.Type also has VERTICAL;
     * the north, east, south, west order matches the game.
     */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062;  // HORIZONTAL

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(field_11043, field_11034, field_11035, field_11039).iterator();
        }
    }
}
