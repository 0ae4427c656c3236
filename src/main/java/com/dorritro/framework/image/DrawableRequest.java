package com.dorritro.framework.image;

/**
 * The request that a DrawableResponse answers.
 */
public class DrawableRequest {
}
