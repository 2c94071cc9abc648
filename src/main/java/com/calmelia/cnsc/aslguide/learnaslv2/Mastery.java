package com.calmelia.cnsc.aslguide.learnaslv2;

/**
 * One group of the "Mastery" list.
 */
public class Mastery extends Group {
}
