// Stand-in for Minecraft's Random (class_5819): a seeded java.util.Random behind the game's names.
package net.minecraft;

/**
 * Minecraft's Random also offers nextFloat, nextGaussian, setSeed and split, which this stub
 * lacks.
 */
public interface class_5819 {
    static class_5819 create(long seed) {
        java.util.Random random = new java.util.Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long method_43055() {
                return random.nextLong();
            }

            @Override
            public boolean method_43056() {
                return random.nextBoolean();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    int method_43048(int bound);

    long method_43055();

    boolean method_43056();

    double method_43058();
}
