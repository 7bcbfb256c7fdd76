/*
 * Draws Mesh objects with OpenGL ES 2.0. It picks a shader from the mesh's flags, points vertex
 * attributes at the mesh's interleaved vertex buffer, binds its textures and uploads uniforms,
 * then issues the draw call. Four built-in shaders are built in create(); shaders for meshes that
 * name their own shader class are built on demand and cached per class, and destroy() releases
 * both kinds. create() must run before any drawMesh() call. Each frame, onNewFrame() resets the
 * drawn-mesh counter that onFinishFrame() logs when debugMeshes is set.
 */
package com.bravebex.basevr.framework.engine;

import static android.opengl.GLES20.*;

import com.bravebex.basevr.utils.FdLog;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GlEngine {
    public static final String LOG_TAG = GlEngine.class.getSimpleName();

    /**
     * Built-in shaders shared by all meshes without a custom shader class; they are built in
     * create() and destroyed in destroy().
     */
    public MultiTextureShader multiTextureShader = new MultiTextureShader();
    public TextureShader textureShader = new TextureShader();
    public ColorsShader colorsShader = new ColorsShader();
    public ColoredTextureShader coloredTextureShader = new ColoredTextureShader();

    /**
     * Number of meshes that reached a draw call since the last onNewFrame(); meshes skipped for
     * not being ready, lacking a shader or waiting on a texture are not counted.
     */
    public int drawnMeshCount = 0;
    public boolean debugMeshes = false;

    /**
     * Cache of shaders created on demand for meshes with a custom shader class, one instance per
     * class; filled by drawMesh() and emptied by destroy().
     */
    public HashMap<Class<? extends BaseShader>, BaseShader> shadersByClass = new HashMap<Class<? extends BaseShader>, BaseShader>();

    public void create() {
        textureShader.build();
        multiTextureShader.build();
        colorsShader.build();
        coloredTextureShader.build();
    }

    public void destroy() {
        coloredTextureShader.destroy();
        multiTextureShader.destroy();
        textureShader.destroy();
        colorsShader.destroy();
        // Cached custom shaders are destroyed as well, and clearing the map means a later
        // drawMesh() would instantiate and build them again.
        Iterator<BaseShader> shaders = shadersByClass.values().iterator();
        while (shaders.hasNext()) {
            BaseShader shader = shaders.next();
            shader.destroy();
        }
        shadersByClass.clear();
    }

    public void onNewFrame() {
        drawnMeshCount = 0;
    }

    public void onFinishFrame() {
        if (debugMeshes) {
            FdLog.d(LOG_TAG, "debugMeshes: " + drawnMeshCount);
        }
    }

    /**
     * Draws one mesh with the given model-view-projection matrix. It returns silently when the
     * mesh is not ready, no shader applies or the shader fails to bind, or a required texture is
     * missing. The mesh's vertex buffer holds interleaved floats, so each attribute pointer uses
     * the mesh's byte stride and a byte offset into the bound buffer.
     */
    public void drawMesh(float[] mvpMatrix, Mesh mesh) {
        if (!mesh.isReady()) {
            return;
        }
        int flags = mesh.getFlags();
        boolean hasTexture = (flags & Mesh.f_texture) != 0;
        boolean hasColors = (flags & Mesh.f_colors) != 0;
        boolean hasCustomShader = (flags & Mesh.f_shader_class) != 0;
        BaseShader shader = null;
        // A custom shader class takes precedence over the texture and color flags. The class is
        // instantiated through its no-argument constructor and built once, then reused from the
        // cache. If construction or build throws, the error is logged, nothing is cached and the
        // next draw tries again.
        if (hasCustomShader) {
            Class<? extends BaseShader> shaderClass = mesh.getShaderClass();
            if (shaderClass != null) {
                try {
                    shader = shadersByClass.get(shaderClass);
                    if (shader == null) {
                        shader = shaderClass.newInstance();
                        shader.build();
                        shadersByClass.put(shaderClass, shader);
                    }
                } catch (Exception e) {
                    FdLog.e(LOG_TAG, e);
                    shader = null;
                }
            }
            if (shader == null) {
                FdLog.e(LOG_TAG, "Can't create, find or build shader! " + shaderClass);
            }
        } else if (hasTexture) {
            if(hasColors) {
                shader = coloredTextureShader;
            } else {
                shader = mesh.getUvSize() == 2 ? textureShader : multiTextureShader;
            }
        }
        else if(hasColors) {
            shader = colorsShader;
        }

        if (shader == null || !shader.bind()) {
            return;
        }

        // This check comes after bind(), so a mesh waiting on a texture still leaves its shader
        // bound.
        if( hasTexture && !mesh.isTexturesReady()) {
            return;
        }

        boolean indices = (flags & Mesh.f_buffer_indices) != 0;
        int attrVertices = shader.getAttrPositionId();
        int stride = mesh.getBufferStride();

        // The vertex buffer must stay bound while the pointers are set, because with a bound
        // GL_ARRAY_BUFFER the last argument of glVertexAttribPointer is a byte offset. Positions
        // are always 3 floats at offset 0.
        glBindBuffer(GL_ARRAY_BUFFER, mesh.getBuffer(0));
        glEnableVertexAttribArray(attrVertices);
        glVertexAttribPointer(attrVertices, 3, GL_FLOAT, false, stride, mesh.getVerticesPointer());

        // Stays -1 without colors so the cleanup below skips disabling it.
        int attrColors = -1;
        if (hasColors) {
            attrColors = shader.getAttrColorsId();
            glEnableVertexAttribArray(attrColors);
            glVertexAttribPointer(attrColors, 4, GL_FLOAT, false, stride, mesh.getColorsPointer());
        }

        if (hasTexture) {
            int uvCount = mesh.getUvCount();
            // Each UV set gets its own attribute; a set whose location the shader reports as
            // negative is simply not fed.
            for (int i = 0; i < uvCount; i++) {
                int attrUV = shader.getAttrUVId(i);
                if(attrUV >= 0) {
                    glEnableVertexAttribArray(attrUV);
                    glVertexAttribPointer(attrUV, mesh.getUvSize(), GL_FLOAT, false, stride, mesh.getUvPointer(i));
                }
            }

            int[] textureTypes = mesh.getTextureTypes();

            final int texturesCount = mesh.getTexturesCount();
            // Slot i is bound to texture unit i and sampler uniform i is set to read that unit.
            // Slots with type 0 are skipped, so unit numbers can have gaps.
            for (int i = 0; i < texturesCount; i++) {
                int textureType = textureTypes[i];
                if (textureType > 0) {
                    glActiveTexture(GL_TEXTURE0 + i);
                    glBindTexture(textureType, mesh.getTextureId(i));
                    glUniform1i(shader.getUnifTextureId(i), i);
                }
            }
        }

        glUniformMatrix4fv(shader.getUnifMVPId(), 1, false, mvpMatrix, 0);
        glUniform1f(shader.getUnifAlphaId(), mesh.getAlpha());

        // Custom uniforms go after the standard ones, matched by name between the shader's
        // declared parameters and the mesh's values.
        applyShaderParams(shader.getCustomParams(), mesh.getShaderParams());

        // Indices are 16-bit and the offset passed is in bytes (Mesh.setIndicesOffset stores the
        // element offset times 2). The element buffer is unbound right after, leaving it at 0 for
        // the next mesh.
        if(indices) {
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, mesh.getBuffer(1));
            glDrawElements(mesh.getDrawMode(), mesh.getIndicesCount(), GL_UNSIGNED_SHORT, mesh.getIndicesOffset());
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }
        else
            glDrawArrays(mesh.getDrawMode(), 0, mesh.getVerticesCount());

        glBindBuffer(GL_ARRAY_BUFFER, 0);

        // Attribute arrays enabled for this mesh are disabled again so they do not stay enabled
        // for the next draw, which may use another shader.
        if (hasTexture) {
            int uvCount = mesh.getUvCount();
            for (int i = 0; i < uvCount; i++) {
                int attrUV = shader.getAttrUVId(i);
                if(attrUV >= 0)
                    glDisableVertexAttribArray(attrUV);
            }
        }

        if (attrColors >= 0)
            glDisableVertexAttribArray(attrColors);
        if (attrVertices >= 0)
            glDisableVertexAttribArray(attrVertices);

        drawnMeshCount++;
    }

    /**
     * Uploads each mesh parameter whose name matches a shader parameter with a location >= 0, and
     * does nothing if either collection is null or empty. The type code picks the GL call: 0-5 are
     * single float or int uniforms as value, array or buffer; 7-19 are vec2 to vec4 float or int
     * arrays or buffers; 20-25 are 2x2 to 4x4 matrices; 26-34 are constant vertex attribute
     * values. A code matching no case uploads nothing. For array forms, offset is the start index
     * in the Java array.
     */
    public final void applyShaderParams(ArrayList<ShaderParam> inParams, HashMap<String, ShaderParamItem> params) {
        if(inParams != null && params != null
                && !inParams.isEmpty() && !params.isEmpty()) {
            for(ShaderParam pair : inParams) {
                int id = pair.getLocation();
                if(id >= 0) {
                    ShaderParamItem param = params.get(pair.getName());
                    if(param == null)
                        continue;

                    try {
                        // the item type selects the GL call used to upload its data
                        switch (param.getType()) {
                            case 0:
                                glUniform1f(id, (Float) param.getData());
                                break;
                            case 1:
                                glUniform1fv(id, param.getCount(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 2:
                                glUniform1fv(id, param.getCount(), (FloatBuffer) param.getData());
                                break;
                            case 3:
                                glUniform1i(id, (Integer) param.getData());
                                break;
                            case 4:
                                glUniform1iv(id, param.getCount(), (int[]) param.getData(), param.getOffset());
                                break;
                            case 5:
                                glUniform1iv(id, param.getCount(), (IntBuffer) param.getData());
                                break;

                            case 7:
                                glUniform2fv(id, param.getCount(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 8:
                                glUniform2fv(id, param.getCount(), (FloatBuffer) param.getData());
                                break;
                            case 10:
                                glUniform2iv(id, param.getCount(), (int[]) param.getData(), param.getOffset());
                                break;
                            case 11:
                                glUniform2iv(id, param.getCount(), (IntBuffer) param.getData());
                                break;

                            case 12:
                                glUniform3fv(id, param.getCount(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 13:
                                glUniform3fv(id, param.getCount(), (FloatBuffer) param.getData());
                                break;
                            case 14:
                                glUniform3iv(id, param.getCount(), (int[]) param.getData(), param.getOffset());
                                break;
                            case 15:
                                glUniform3iv(id, param.getCount(), (IntBuffer) param.getData());
                                break;

                            case 16:
                                glUniform4fv(id, param.getCount(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 17:
                                glUniform4fv(id, param.getCount(), (FloatBuffer) param.getData());
                                break;
                            case 18:
                                glUniform4iv(id, param.getCount(), (int[]) param.getData(), param.getOffset());
                                break;
                            case 19:
                                glUniform4iv(id, param.getCount(), (IntBuffer) param.getData());
                                break;

                            case 20:
                                glUniformMatrix2fv(id, param.getCount(), param.isTranspose(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 21:
                                glUniformMatrix2fv(id, param.getCount(), param.isTranspose(), (FloatBuffer) param.getData());
                                break;
                            case 22:
                                glUniformMatrix3fv(id, param.getCount(), param.isTranspose(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 23:
                                glUniformMatrix3fv(id, param.getCount(), param.isTranspose(), (FloatBuffer) param.getData());
                                break;
                            case 24:
                                glUniformMatrix4fv(id, param.getCount(), param.isTranspose(), (float[]) param.getData(), param.getOffset());
                                break;
                            case 25:
                                glUniformMatrix4fv(id, param.getCount(), param.isTranspose(), (FloatBuffer) param.getData());
                                break;

                            case 26:
                                glVertexAttrib1f(id, (Float) param.getData());
                                break;
                            case 27:
                                glVertexAttrib1fv(id, (float[]) param.getData(), param.getOffset());
                                break;
                            case 28:
                                glVertexAttrib1fv(id, (FloatBuffer) param.getData());
                                break;

                            case 29:
                                glVertexAttrib2fv(id, (float[]) param.getData(), param.getOffset());
                                break;
                            case 30:
                                glVertexAttrib2fv(id, (FloatBuffer) param.getData());
                                break;

                            case 31:
                                glVertexAttrib3fv(id, (float[]) param.getData(), param.getOffset());
                                break;
                            case 32:
                                glVertexAttrib3fv(id, (FloatBuffer) param.getData());
                                break;

                            case 33:
                                glVertexAttrib4fv(id, (float[]) param.getData(), param.getOffset());
                                break;
                            case 34:
                                glVertexAttrib4fv(id, (FloatBuffer) param.getData());
                                break;
                        }
                    } catch (Exception e) {
                        // Data of the wrong Java type for its code throws ClassCastException (or
                        // NullPointerException when unboxing null); it is logged and the loop goes
                        // on with the next parameter.
                        FdLog.e(LOG_TAG, pair.getName() + " " + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}
