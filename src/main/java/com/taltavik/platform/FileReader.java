package com.taltavik.platform;

/**
 * Base class for file readers.
 */
public class FileReader
{

}
