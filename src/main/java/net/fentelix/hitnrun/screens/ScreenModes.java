package net.fentelix.hitnrun.screens;

/**
 * Mode ids passed to LoadingScreen. LoadingScreen.show compares against these values.
 */
public class ScreenModes {

    public static byte MODE_INFANTRY = 1;
    public static byte MODE_SNIPING = 2;
    public static byte MODE_DRIVING = 3;
    public static byte MODE_RANGE = 4;
}
