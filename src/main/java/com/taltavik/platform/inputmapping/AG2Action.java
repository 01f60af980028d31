/*
 * Lists the game's actions: four directions plus shooting, jumping, weapon choices, power-ups,
 * quick shop and pause.
 */
package com.taltavik.platform.inputmapping;

public enum AG2Action {

    RIGHT,
    LEFT,
    UP,
    DOWN,

    SHOOT,
    JUMP,
    CYCLE_GUNS,
    USE_TEMPORARY_GUN,
    USE_PRIMARY_GUN_1,
    USE_PRIMARY_GUN_2,
    USE_PISTOL,
    USE_ADRENALINE,
    USE_AIRSTRIKE,
    QUICK_SHOP,
    PAUSE,



}
