/*
 * Declares an empty public class that holds no state or behavior.
 */
package com.taltavik.gamemanager;

public class GameBackground 
{
}
