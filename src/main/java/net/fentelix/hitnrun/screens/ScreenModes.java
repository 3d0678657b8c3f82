/*
 * Mode ids that LoadingScreen uses to pick assets and its next screen.
 */
package net.fentelix.hitnrun.screens;

public class ScreenModes {

    public static final byte MODE_INFANTRY = 1;
    public static final byte MODE_SNIPING = 2;
    public static final byte MODE_DRIVING = 3;
    public static final byte MODE_RANGE = 4;
}
