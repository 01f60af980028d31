package com.taltavik.platform;

/**
 * Class to read binary file data
 *
 */
public class BinaryFileReader extends FileReader
{

}
