/*
 * Holds one mesh's geometry in Java arrays and turns it into GL buffers. Setters store arrays and
 * mark them dirty, and update() repacks positions, each UV set and RGBA colors into one
 * interleaved vertex buffer plus an optional 16-bit index buffer. update() also recomputes the
 * flags, byte offsets and stride that GlEngine.drawMesh reads to pick a shader and set attribute
 * pointers, and the ready state that drawMesh checks first. Up to four SharedTexture slots with
 * per-slot texture targets, and optional named shader parameters, complete what drawMesh uses.
 */
package com.bravebex.basevr.framework.engine;

import static android.opengl.GLES20.*;

import com.bravebex.basevr.components.SharedTexture;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;

public class Mesh {
    /**
     * Flag bits read by GlEngine.drawMesh; update() computes them from the arrays and shader
     * class, setters do not touch them.
     */
    protected static final int f_texture = 0x1;
    protected static final int f_colors = 0x2;
    protected static final int f_shader_class = 0x4;
    protected static final int f_buffer_indices = 0x8;


    public String name = null;

    public float vertices[] = null;
    public short indices[] = null;
    public float colors[] = null;
    /**
     * Up to four UV sets, each with uvSize floats per vertex; null entries are skipped when
     * packing.
     */
    public float uvs[][] = null;
    public int uvCount = 0;
    public int uvSize = 2;

    public int bufferUsage = GL_STATIC_DRAW;
    public int drawMode = GL_TRIANGLE_STRIP;

    public float alpha = 1.f;

    /**
     * GL buffer names: index 0 is the interleaved vertex buffer, index 1 the index buffer; 0 means
     * none is allocated.
     */
    public int[] buffers = new int[2];
    public int verticesCount = 0;
    /**
     * Byte offset into the index buffer (see setIndicesOffset); an indicesCount of 0 means all
     * indices are drawn.
     */
    public int indicesOffset = 0;
    public int indicesCount = 0;

    public SharedTexture textures[] = null;
    /**
     * GL texture target per slot, where 0 or less marks an unused slot. Slot 0 defaults to
     * GL_TEXTURE_2D, so a textured mesh needs a texture in slot 0 before isTexturesReady() passes.
     */
    public int textureTypes[] = new int[]{GL_TEXTURE_2D, 0, 0, 0};
    public int texturesCount = 1;

    public int flags = 0;

    public boolean verticesDirty = false;
    public boolean colorsDirty = false;
    public boolean uvDirty = false;
    public boolean indicesDirty = false;
    public boolean ready = false;

    /**
     * Byte offsets of each UV set and of the colors within one interleaved vertex, and the byte
     * size of a whole vertex; all are filled by update().
     */
    public int uvPointers[] = null;
    public int colorsPointer = -1;
    public int bufferStride = 0;

    //shadered mesh:
    public Class<? extends BaseShader> shaderClass = null;
    public HashMap<String, ShaderParamItem> shaderParams = null;


    /**
     * Uploads whatever was marked dirty. It must be called after changing arrays and before
     * drawing, since drawMesh only reads the uploaded buffers.
     */
    public void update() {
        // bits for data not re-uploaded carry over from flags, and are stored only if something changed
        int newFlags = (flags & ~f_shader_class) | (shaderClass != null ? f_shader_class : 0);
        boolean updated = false;

        if (indicesDirty) {
            indicesDirty = ready = false;
            updated = true;
            newFlags &= ~f_buffer_indices;

            // Null indices drop the index buffer, so drawMesh falls back to glDrawArrays.
            if (indices == null) {
                if (buffers[1] > 0) {
                    glDeleteBuffers(1, buffers, 1);
                    buffers[1] = 0;
                }
            } else {
                if (buffers[1] <= 0)
                    glGenBuffers(1, buffers, 1);

                ShortBuffer buffer = ByteBuffer
                        .allocateDirect(indices.length * 2)
                        .order(ByteOrder.nativeOrder()).asShortBuffer();
                buffer.put(indices).position(0);

                glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, buffers[1]);
                // Two bytes per short index.
                glBufferData(GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer, GL_STATIC_DRAW);
                glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);

                newFlags |= f_buffer_indices;
            }
        }
        // A change to any one of positions, UVs or colors rebuilds the whole interleaved buffer,
        // since they share one stride.
        if (verticesDirty || uvDirty || colorsDirty) {
            verticesDirty = uvDirty = colorsDirty = ready = false;
            updated = true;
            newFlags &= ~(f_texture | f_colors);

            boolean hasTexture = uvs != null;
            boolean hasColors = colors != null;

            if (hasTexture)
                newFlags |= f_texture;
            if (hasColors)
                newFlags |= f_colors;

            boolean noVertices = false;

            if (vertices != null) {
                // Colors must hold 4 floats and each non-null UV set uvSize floats per vertex. The
                // loop below reads them by vertex index, so shorter arrays throw
                // ArrayIndexOutOfBoundsException.
                verticesCount = vertices.length / 3;
                if (buffers[0] <= 0)
                    glGenBuffers(1, buffers, 0);

                int verticesSize = vertices.length + (hasColors ? colors.length : 0);
                int ptr = 0;

                // UV sets follow the 3 position floats in order. Example with one 2-float UV set
                // and colors: the UV set is at byte 12, ptr becomes 2, colors are at (2+3)*4 = 20
                // and the stride is (2+3+4)*4 = 36 bytes.
                if (hasTexture) {
                    if (uvPointers == null)
                        uvPointers = new int[]{-1, -1, -1, -1};
                    int ui = 0;
                    for (float[] uv : uvs) {
                        if (uv != null) {
                            verticesSize += uv.length;
                            uvPointers[ui] = (ptr + 3) * 4;//float is 4 bytes
                            ptr += uvSize;
                        }
                        ui++;
                    }
                }

                FloatBuffer buffer = ByteBuffer
                        .allocateDirect(verticesSize * 4)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer();

                colorsPointer = hasColors ? ((ptr + 3) * 4) : -1;
                bufferStride = (ptr + 3 + (hasColors ? 4 : 0)) * 4;

                int vi = 0;
                int ci = 0;
                int ti = 0;

                // Writes one vertex at a time as xyz, then each non-null UV set, then RGBA,
                // matching the offsets above. ti advances by uvSize per vertex and indexes every
                // UV set alike.
                for (int i = 0; i < verticesCount; i++, vi += 3, ti += uvSize) {
                    buffer.put(vertices[vi]);
                    buffer.put(vertices[vi + 1]);
                    buffer.put(vertices[vi+2]);

                    if (hasTexture) {
                        for (float[] uv : uvs) {
                            if (uv != null) {
                                buffer.put(uv[ti]);
                                buffer.put(uv[ti+1]);
                                if(uvSize == 3)
                                    buffer.put(uv[ti+2]);
                            }
                        }
                    }

                    if (hasColors) {
                        buffer.put(colors[ci++]);
                        buffer.put(colors[ci++]);
                        buffer.put(colors[ci++]);

                        buffer.put(colors[ci++]);
                    }
                }

                // Rewound so glBufferData reads from the start.
                buffer.position(0);

                glBindBuffer(GL_ARRAY_BUFFER, buffers[0]);
                glBufferData(GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, bufferUsage);
                glBindBuffer(GL_ARRAY_BUFFER, 0);

            } else {
                noVertices = true;
            }
            // Without vertices the vertex buffer is deleted, which leaves ready false below.
            if (noVertices && buffers[0] > 0) {
                glDeleteBuffers(1, buffers, 0);
                buffers[0] = 0;
            }

        }
        if (updated) {
            // Ready needs a vertex buffer, and an index buffer exactly when indices are set; ==
            // binds tighter than &&.
            ready = (indices != null) == (buffers[1] > 0) && buffers[0] > 0;
            flags = newFlags;
        }
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Positions always sit at the start of each interleaved vertex.
     */
    public int getVerticesPointer() {
        return 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isReady() {
        return ready;
    }

    public int getVerticesCount() {
        return verticesCount;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }
    public int getDrawMode(){
        return drawMode;
    }

    public float[] getVertices() {
        return vertices;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
        verticesDirty = true;
    }

    public short[] getIndices() {
        return indices;
    }

    public void setIndices(short[] indices) {
        this.indices = indices;
        indicesDirty = true;
    }

    public void setColors(float[] colors) {
        this.colors = colors;
        colorsDirty = true;
    }

    public int getUvSize(){
        return uvSize;
    }

    public void setUvSize(int uvSize) {
        // Any value other than 3 becomes 2.
        this.uvSize = uvSize == 3 ? 3 : 2;
    }

    /**
     * Sets UV set 0 only and marks UVs dirty; uvCount becomes 1 if no set was counted yet.
     */
    public void setUV(float[] uv) {
        if(uvs == null)
            uvs = new float[4][];
        uvs[0] = uv;
        uvCount = uvCount == 0 ? 1 : uvCount;
        uvDirty = true;
    }

    public int getUvCount() {
        return uvCount;
    }

    /**
     * Frees both GL buffers and clears the geometry, so later use needs new arrays and update().
     * Textures, texture types, UV pointers and shader settings are kept.
     */
    public void destroy() {
        for (int i = 0; i < buffers.length; i++) {
            if (buffers[i] > 0) {
                glDeleteBuffers(1, buffers, i);
                buffers[i] = 0;
            }
        }

        name = null;
        vertices = null;
        indices = null;
        colors = null;
        uvs = null;

        bufferUsage = GL_STATIC_DRAW;
        drawMode = GL_TRIANGLE_STRIP;

        alpha = 1.f;

        verticesCount = 0;
        indicesCount = 0;
        flags = 0;
        ready = false;
    }

    public int getTextureId() {
        return getTextureId(0);
    }
    public int getTextureId(int index) {
        SharedTexture texture = getSharedTexture(index);
        // -1 means no texture in that slot; isTexturesReady() treats that as not ready.
        return texture != null ? texture.getTextureId() : -1;
    }

    public SharedTexture getSharedTexture(int index){
        // Indexes outside 0..3 yield null rather than throwing.
        return textures == null || index < 0 || index > 3 ? null : textures[index];
    }

    public void setSharedTexture(SharedTexture sharedTexture) {
        setSharedTexture(0, sharedTexture);
    }

    public void setSharedTexture(int index, SharedTexture sharedTexture) {
        if(textures == null) {
            textures = new SharedTexture[4];
        }
        textures[index] = sharedTexture;
        // A slot without a target gets GL_TEXTURE_2D, which also raises texturesCount so drawMesh
        // binds it.
        if(textureTypes[index] <= 0)
            setTextureType(index, GL_TEXTURE_2D);
    }

    public void setTextureType(int weak) {
        textureTypes[0] = weak;
    }
    /**
     * A positive type extends texturesCount to cover the slot; for example, setting slot 2 while
     * the count is 1 makes it 3. Clearing a type never lowers the count, and drawMesh just skips
     * that slot.
     */
    public void setTextureType(int index, int type) {
        textureTypes[index] = type;
        if(index >= texturesCount && type > 0)
            texturesCount = index+1;
    }
    public int getTexturesCount() {
        return texturesCount;
    }
    public int[] getTextureTypes() {
        return textureTypes;
    }

    public int getBuffer(int index) {
        return buffers[index];
    }

    public float getAlpha() {
        return alpha;
    }

    public int getIndicesCount() {
        // An explicit count above 0 wins; otherwise the whole index array is drawn.
        return indicesCount > 0 ? indicesCount : (indices == null ? 0 : indices.length);
    }
    public int getIndicesOffset() {
        // Already in bytes; negative values give 0.
        return indicesOffset <= 0 ? 0 : indicesOffset;
    }
    public void setIndicesOffset(int offset) {
        // Takes an offset in indices and stores it in bytes, 2 per short; for example, 5 becomes
        // 10.
        indicesOffset = offset*2;
    }
    public void setIndicesCount(int indicesCount) {
        this.indicesCount = indicesCount;
    }

    public int getUvPointer(int index) {
        return uvPointers == null ? 0 : uvPointers[index];
    }
    public int getColorsPointer() {
        return colorsPointer;
    }
    public int getBufferStride() {
        return bufferStride;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public boolean hasTexture(){
        return (flags & f_texture) != 0;
    }
    public boolean isTextureWaiting() {
        return hasTexture() && !isTexturesReady();
    }
    public boolean isTexturesReady() {
        // Every slot with a texture target must have a texture whose id is >= 0; slots with type 0
        // or less are ignored.
        return (textureTypes[0] <= 0 || getTextureId(0) >= 0) &&
                (textureTypes[1] <= 0 || getTextureId(1) >= 0) &&
                (textureTypes[2] <= 0 || getTextureId(2) >= 0) &&
                (textureTypes[3] <= 0 || getTextureId(3) >= 0);
    }

    /**
     * Reaches flags only at the next update() that finds dirty data.
     */
    public void setShader(Class<? extends BaseShader> shaderClass){
        this.shaderClass = shaderClass;
    }

    public Class<? extends BaseShader> getShaderClass() {
        return shaderClass;
    }

    /**
     * Replaces the data of an existing parameter in place or adds a new one. The type code selects
     * the upload call in GlEngine.applyShaderParams, and the name must match the shader's
     * parameter name.
     */
    public void setParam(String name, int type, int count, boolean transpose, Object data, int offset) {
        if(shaderParams == null)
            shaderParams = new HashMap<String, ShaderParamItem>();
        else
        {
            ShaderParamItem param = shaderParams.get(name);
            if(param != null) {
                param.set(type, count, transpose, data, offset);
                return;
            }
        }
        shaderParams.put(name, new ShaderParamItem(type, count, transpose, data, offset));
    }
    public void setParam(String name, int type, int count, Object data, int offset) {
        // Defaults transpose to true, which only matters for the matrix types.
        setParam(name, type, count, true, data, offset);
    }
    public HashMap<String, ShaderParamItem> getShaderParams() {
        return this.shaderParams;
    }
}
