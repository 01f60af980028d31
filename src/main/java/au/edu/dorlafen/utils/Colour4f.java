package au.edu.dorlafen.utils;

public class Colour4f {

    /**
     * The default colour is opaque white, with every component set to 1.
     */
    public Colour4f() {
        red = 1;
        green = 1;
        blue = 1;
        alpha = 1;
    }

    /**
     * Creates and initialises this Colour4f instance to the given color
     *
     * @param red   The red color component from 0.0f = no red, 1.0f = fully saturated red
     * @param green The green color component from 0.0f = no green, 1.0f = fully saturated green
     * @param blue  The blue color component from 0.0f = no blue, 1.0f = fully saturated blue
     * @param alpha The alpha component from 0.0f = fully transparent, 1.0f = fully opaque
     */
    public Colour4f(float red, float green, float blue, float alpha) {
        // Components are clamped only here. The public fields can later be assigned any value
        // without clamping.
        this.red = clamp(red);
        this.green = clamp(green);
        this.blue = clamp(blue);
        this.alpha = clamp(alpha);
    }

    @Override
    public String toString() {
        return "Red: " + red + ", Green: " + green + ", Blue: " + blue + ", Alpha: " + alpha;
    }

    /**
     * Makes sure that a color value is within the inclusive range from 0 to 1
     *
     * @param value The value to be clamped
     *
     * @return A clamped color value which will be within the inclusive 0 to 1 range
     */
    private static float clamp(float value) {
        // For example, 1.5 becomes 1 and -0.2 becomes 0. NaN fails both tests and -0.0f is not
        // below 0, so both are returned unchanged.
        if (value > 1)
            value = 1f;
        else if (value < 0)
            value = 0f;

        return value;
    }

    public float red, green, blue, alpha;

    /**
     * This hashes the raw float bits, like equals, so 0.0f and -0.0f give different hashes.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(alpha);
        result = prime * result + Float.floatToIntBits(blue);
        result = prime * result + Float.floatToIntBits(green);
        result = prime * result + Float.floatToIntBits(red);
        return result;
    }

    /**
     * Comparing bits means NaN equals NaN, but 0.0f does not equal -0.0f.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Colour4f other = (Colour4f) obj;
        if(Float.floatToIntBits(alpha) != Float.floatToIntBits(other.alpha))
            return false;
        if(Float.floatToIntBits(blue) != Float.floatToIntBits(other.blue))
            return false;
        if(Float.floatToIntBits(green) != Float.floatToIntBits(other.green))
            return false;
        if(Float.floatToIntBits(red) != Float.floatToIntBits(other.red))
            return false;
        return true;
    }
}
