// Stand-in for Minecraft's ModelPart (class_630): a part's pivot, angles, scale, boxes and children.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Quaternionf;

public final class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
    public float field_37938 = 1;
    public float field_37939 = 1;
    private final List<class_628> cuboids;
    private final Map<String, class_630> children;
    private final class_5603 defaultTransform;

    public class_630(List<class_628> cuboids, Map<String, class_630> children, class_5603 defaultTransform) {
        this.cuboids = cuboids;
        this.children = children;
        this.defaultTransform = defaultTransform;
        method_41923();
    }

    public class_5603 method_41921() {
        return defaultTransform;
    }

    public void method_41923() {
        field_3657 = defaultTransform.field_27702;
        field_3656 = defaultTransform.field_27703;
        field_3655 = defaultTransform.field_27704;
        field_3654 = defaultTransform.field_27705;
        field_3675 = defaultTransform.field_27706;
        field_3674 = defaultTransform.field_27707;
        field_37938 = field_37939 = 1;
    }

    public boolean method_41919(String name) {
        return children.containsKey(name);
    }

    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean method_32087() {
        return cuboids.isEmpty();
    }

    /** This part, then every part below it. */
    public Stream<class_630> method_32088() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(class_630::method_32088));
    }

    /** Moves to the pivot (in sixteenths of a block), turns by roll, yaw and pitch, then scales. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0f, field_3656 / 16.0f, field_3655 / 16.0f);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        // Z is always scaled by 1 here, while Minecraft's part keeps and applies a z scale of its
        // own.
        if (field_37938 != 1 || field_37939 != 1) matrices.method_22905(field_37938, field_37939, 1);
    }

    public void method_35745(class_4587 matrices, class_6229 consumer) {
        forEachCuboid(matrices, consumer, "");
    }

    private void forEachCuboid(class_4587 matrices, class_6229 consumer, String path) {
        matrices.method_22903();
        method_22703(matrices);
        for (int i = 0; i < cuboids.size(); i++) consumer.accept(matrices.method_23760(), path, i, cuboids.get(i));
        children.forEach((name, child) -> child.forEachCuboid(matrices, consumer, path.isEmpty() ? name : path + "/" + name));
        matrices.method_22909();
    }

    public static final class class_628 {
        public final float field_3645;
        public final float field_3644;
        public final float field_3643;
        public final float field_3648;
        public final float field_3647;
        public final float field_3646;

        /**
         * Keeps only the bounds, whereas Minecraft's cuboid also builds its textured sides from
         * texture offsets and sizes.
         */
        public class_628(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            this.field_3645 = minX;
            this.field_3644 = minY;
            this.field_3643 = minZ;
            this.field_3648 = maxX;
            this.field_3647 = maxY;
            this.field_3646 = maxZ;
        }
    }

    @FunctionalInterface
    public interface class_6229 {
        void accept(class_4587.class_4665 matrix, String path, int index, class_628 cuboid);
    }
}
