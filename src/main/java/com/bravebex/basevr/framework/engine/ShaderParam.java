/*
 * Pairs a shader parameter's name and int type, both fixed at construction, with a location that
 * stays 0 until setLocation is called.
 */
package com.bravebex.basevr.framework.engine;

public class ShaderParam {

    public final String name;
    public final int type;
    public int location;

    public ShaderParam(final String name, final int type) {
        this.name = name;
        this.type = type;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(final int location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
