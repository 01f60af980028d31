package au.edu.dorlafen.utils;

import java.text.DecimalFormat;

/**
 * A 4x4 matrix stored as three axes plus an origin, each with a W component. All sixteen fields
 * start at zero, not identity.
 */
public class Mat4f {

    private static final String newline = System.lineSeparator();

    // The x axis of the coordinate system
    public float xAxisX;
    public float xAxisY;
    public float xAxisZ;
    public float xAxisW;

    // The y axis of the coordinate system
    public float yAxisX;
    public float yAxisY;
    public float yAxisZ;
    public float yAxisW;

    // The z axis of the coordinate system
    public float zAxisX;
    public float zAxisY;
    public float zAxisZ;
    public float zAxisW;

    // The origin of the coordinate system
    public float originX;
    public float originY;
    public float originZ;
    public float originW;

    /**
     * Provides a neat text dump of the contents of a 4x4 matrix
     * @return String representing the contents of the matrix
     */
    @Override
    public String toString() {

        // A new formatter on each call means no formatter is shared between calls. For example,
        // 0.5 prints as "0.500" and -2 as "-2.000".
        DecimalFormat decimalFormat = new DecimalFormat("0.000");

        String xAxis = "x-axis: (" + decimalFormat.format(xAxisX) + ", " + decimalFormat.format(xAxisY) + ", " + decimalFormat.format(xAxisZ) + ", " + decimalFormat.format(xAxisW) + ")" + newline;
        String yAxis = "y-axis: (" + decimalFormat.format(yAxisX) + ", " + decimalFormat.format(yAxisY) + ", " + decimalFormat.format(yAxisZ) + ", " + decimalFormat.format(yAxisW) + ")" + newline;
        String zAxis = "Z-axis: (" + decimalFormat.format(zAxisX) + ", " + decimalFormat.format(zAxisY) + ", " + decimalFormat.format(zAxisZ) + ", " + decimalFormat.format(zAxisW) + ")" + newline;
        // The origin row comes last, after the three axes, and every row ends with the platform
        // separator.
        String origin = "Origin: (" + decimalFormat.format(originX) + ", " + decimalFormat.format(originY) + ", " + decimalFormat.format(originZ) + ", " + decimalFormat.format(originW) + ")" + newline;

        return xAxis + yAxis + zAxis + origin;
    }
}
