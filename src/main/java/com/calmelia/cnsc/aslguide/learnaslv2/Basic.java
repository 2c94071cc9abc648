package com.calmelia.cnsc.aslguide.learnaslv2;

/**
 * One group of the "Basic" list.
 */
public class Basic extends Group {
}
