package com.dorritro.framework.protocol;

/**
 * What a Marshallable object reads itself from.
 */
public class Unpack {
}
