// Stand-in for Minecraft's FoodComponent (class_4174): nutrition and saturation of a food item.
package net.minecraft;

public record class_4174(int comp_2491, float comp_2492, boolean comp_2493) {
    public static class class_4175 {
        private int nutrition;
        private float saturation;

        public class_4174.class_4175 method_19238(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public class_4174.class_4175 method_19237(float saturation) {
            this.saturation = saturation;
            return this;
        }

        public class_4174 method_19242() {
            return new class_4174(nutrition, nutrition * saturation * 2.0f, false);
        }
    }
}
