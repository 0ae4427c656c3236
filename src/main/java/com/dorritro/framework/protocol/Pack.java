package com.dorritro.framework.protocol;

/**
 * What a Marshallable object writes itself to.
 */
public class Pack {
}
