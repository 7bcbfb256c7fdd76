package com.bravebex.basevr.framework.engine;

/**
 * A value for a custom shader parameter, uploaded by GlEngine.applyShaderParams. The type code
 * picks the GL call (see GlEngine); data is a Float, Integer, array or buffer to match it.
 */
public class ShaderParamItem {
    private int type;
    private int count;
    private boolean transpose;
    private Object data;
    private int offset;

    public ShaderParamItem(int type, int count, boolean transpose, Object data, int offset) {
        set(type, count, transpose, data, offset);
    }

    public void set(int type, int count, boolean transpose, Object data, int offset) {
        this.type = type;
        this.count = count;
        this.transpose = transpose;
        this.data = data;
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public boolean isTranspose() {
        return transpose;
    }

    public Object getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }
}
