package au.edu.dorlafen.utils;

import java.text.DecimalFormat;

/**
 * A 3x3 matrix stored as three public axis rows. With no constructor, every field starts at zero,
 * not identity.
 */
public class Mat3f {
    /**
     * One formatter is shared by every instance and DecimalFormat is not synchronized. It prints
     * three decimals, so 1 becomes "1.000".
     */
    private final static DecimalFormat decimalFormat = new DecimalFormat("0.000");
    private static final String newline = System.lineSeparator();

    // The x axis of the coordinate system
    public float xAxisX;
    public float xAxisY;
    public float xAxisZ;

    // The y axis of the coordinate system
    public float yAxisX;
    public float yAxisY;
    public float yAxisZ;

    // The z axis of the coordinate system
    public float zAxisX;
    public float zAxisY;
    public float zAxisZ;

    /**
     * Provides a neat text dump of the contents of a 3x3 matrix.
     * @return String representing the contents of the matrix
     */
    @Override
    public String toString() {
        // Each row ends with the platform line separator, so the result ends with one too.
        String xAxis = "x Axis: " + decimalFormat.format(xAxisX) + ",\t" + decimalFormat.format(xAxisY) + ",\t" + decimalFormat.format(xAxisZ) + newline;
        String yAxis = "y Axis: " + decimalFormat.format(yAxisX) + ",\t" + decimalFormat.format(yAxisY) + ",\t" + decimalFormat.format(yAxisZ) + newline;
        String zAxis = "Z Axis: " + decimalFormat.format(zAxisX) + ",\t" + decimalFormat.format(zAxisY) + ",\t" + decimalFormat.format(zAxisZ) + newline;
        return xAxis + yAxis + zAxis;
    }


}
