// Stand-in for Minecraft's PotionContentsComponent (class_1844): which potion a bottle holds.
package net.minecraft;

import java.util.Optional;

/**
 * Unlike the game's record, no custom color or effects are held.
 */
public record class_1844(Optional<class_6880<class_1842>> comp_2378) {
    public static final class_1844 field_49274 = new class_1844(Optional.empty());

    public class_1844(class_6880<class_1842> potion) {
        this(Optional.ofNullable(potion));
    }

    public boolean method_57401(class_6880<class_1842> potion) {
        return comp_2378.isPresent() && comp_2378.get().value() == potion.value();
    }
}
