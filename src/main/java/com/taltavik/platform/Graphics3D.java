package com.taltavik.platform;

/**
 * 3D drawing context handed to GameView3D; the 2D game draws nothing through it.
 */
public class Graphics3D
{

}
