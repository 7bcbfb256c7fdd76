/*
 * Empty abstract type that ImageControl's provider field is declared as.
 */
package com.bravebex.basevr.controls;

public abstract class ImageProvider {
}
