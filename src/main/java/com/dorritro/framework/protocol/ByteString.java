package com.dorritro.framework.protocol;

/**
 * The string form that a Bytesable or ByteStringable object writes itself to and reads itself from.
 */
public class ByteString {
}
