package com.calmelia.cnsc.aslguide.learnaslv2;

/**
 * One group of the "Proficient" list.
 */
public class Proficient extends Group {
}
