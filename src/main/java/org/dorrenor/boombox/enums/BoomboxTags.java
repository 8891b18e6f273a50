/*
 * Declares two constants, Boombox and BoomBoxStand, with no members.
 */
package org.dorrenor.boombox.enums;

public enum BoomboxTags {

    Boombox,
    BoomBoxStand;

}
