/*
 * Builds vertex, UV, color and index arrays for flat quads, curved arc strips, full or partial
 * ellipsoids and flat elliptical rings, and passes them to the target mesh through setVertices,
 * setUV, setColors and setIndices. Callers set the public fields directly or through chaining
 * setters that return this, then call one build method. Each build reads the fields at call time
 * and fills new arrays, so one builder can be reconfigured and reused. The mesh must be set before
 * building. Each vertex takes three floats, each UV two floats and each color four.
 */
package com.bravebex.basevr.framework.engine;

import com.bravebex.basevr.framework.Utilities;

import java.util.Arrays;

public class MeshBuilder
{
    public Mesh mesh = null;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public float centerZ = 0.0f;
    /**
     * Translation read by buildRectangle and buildArc only; buildSphere and buildRing place their
     * shape so its bounding box starts at the origin.
     */
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float offsetZ = 0.0f;
    /**
     * Multiplied by the size to place the rectangle's left and bottom edges: anchorX -0.5 with
     * width 2 and offsetX 0 gives left -1 and right 1, which centres the quad on x 0.
     */
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    /**
     * Fraction of depth, added to offsetZ, that gives the z of the flat rectangle; with depth 0 it
     * has no effect.
     */
    public float pivotZ = 0.0f;
    public float width = 0.0f;
    public float height = 0.0f;
    public float depth = 0.0f;
    public boolean uvEnabled = false;
    public boolean indicesEnabled = false;
    /**
     * When non-null, its first four floats are copied to every vertex, so it needs at least four
     * entries.
     */
    public float[] colors = null;
    /**
     * Fraction of angle added to PI/2 to get the arc's first direction; 0.5 makes the arc
     * symmetric about PI/2, the +z side.
     */
    public double arcStartFactor = 0.5;
    /**
     * Sweep in radians: buildArc uses PI when this is zero or less, and buildSphere uses a full
     * turn outside its open range.
     */
    public double angle = 0.0;
    /**
     * Number of arc points; more than 2, together with a positive depth, makes buildRectangle
     * build an arc.
     */
    public int sides = 2;
    public int slices = 2;
    public int stacks = 2;
    public int segments = 3;
    public float uMin = 0.0f;
    public float uMax = 1.0f;
    public float vMin = 0.0f;
    public float vMax = 1.0f;

    public MeshBuilder()
    {
    }

    public MeshBuilder(final Mesh mesh)
    {
        this.mesh = mesh;
    }

    public MeshBuilder setMesh(final Mesh mesh)
    {
        this.mesh = mesh;

        return this;
    }

    public MeshBuilder setPivotZ(final float pivotZ)
    {
        this.pivotZ = pivotZ;

        return this;
    }

    public MeshBuilder setSize(final float width, final float height)
    {
        this.width = width;
        this.height = height;

        return this;
    }

    public MeshBuilder setSize(final float width, final float height, final float depth)
    {
        this.width = width;
        this.height = height;
        this.depth = depth;

        return this;
    }

    public MeshBuilder setUv(final boolean uvEnabled)
    {
        this.uvEnabled = uvEnabled;

        return this;
    }

    public MeshBuilder setIndices(final boolean indicesEnabled)
    {
        this.indicesEnabled = indicesEnabled;

        return this;
    }

    /**
     * Arguments come in the order uMin, vMin, uMax, vMax, which differs from the field order.
     */
    public MeshBuilder setTexture(final float uMin, final float vMin, final float uMax, final float vMax)
    {
        this.uMin = uMin;
        this.uMax = uMax;
        this.vMin = vMin;
        this.vMax = vMax;

        return this;
    }

    public MeshBuilder setAngle(final double angle)
    {
        this.angle = angle;

        return this;
    }

    public MeshBuilder setSides(final int sides)
    {
        // Values below 2 become 2, which keeps the arc's sides-1 step divisor at least 1.
        this.sides = Math.max(2, sides);

        return this;
    }

    public MeshBuilder setSlices(final int slices)
    {
        this.slices = Math.max(2, slices);

        return this;
    }

    public MeshBuilder setStacks(final int stacks)
    {
        this.stacks = Math.max(2, stacks);

        return this;
    }

    public MeshBuilder setSegments(final int segments)
    {
        // Values below 3 become 3, so a ring gets at least three distinct points.
        this.segments = Math.max(3, segments);

        return this;
    }

    public MeshBuilder set(final boolean uvEnabled, final boolean indicesEnabled)
    {
        this.uvEnabled = uvEnabled;
        this.indicesEnabled = indicesEnabled;

        return this;
    }

    public void buildRectangle()
    {
        // A positive depth with more than two sides turns the quad into a curved strip; anchorX,
        // anchorY and pivotZ are then not read.
        if(sides > 2 && depth > 0.0f)
        {
            buildArc();
        }
        else
        {
            final float left = anchorX * width + offsetX;
            final float right = left + width;
            final float bottom = anchorY * height + offsetY;
            final float top = bottom + height;
            final float pivotZ = depth * this.pivotZ + offsetZ;

            // Corners go left-bottom, left-top, right-bottom, right-top, so the triples 0-1-2 and
            // 1-2-3 cover the quad; the indices list them as 0..3 in that order.
            mesh.setVertices(new float[]{
                    left, bottom, pivotZ,
                    left, top, pivotZ,
                    right, bottom, pivotZ,
                    right, top, pivotZ
            });

            if(uvEnabled)
            {
                mesh.setUV(new float[]{
                        uMin, vMin,
                        uMin, vMax,
                        uMax, vMin,
                        uMax, vMax
                });
            }

            if(indicesEnabled)
            {
                mesh.setIndices(new short[]{
                        (short) 0, (short) 1,
                        (short) 2, (short) 3
                });
            }

            if(colors != null)
            {
                mesh.setColors(new float[]{
                        colors[0], colors[1], colors[2], colors[3],
                        colors[0], colors[1], colors[2], colors[3],
                        colors[0], colors[1], colors[2], colors[3],
                        colors[0], colors[1], colors[2], colors[3]
                });
            }
        }
    }

    /**
     * Puts sides points on an elliptical arc inside x offsetX..offsetX+width and z
     * offsetZ..offsetZ+depth. Each point gives a bottom and a top vertex (x, bottom, z, x, top,
     * z), so consecutive pairs form a vertical band.
     */
    public final void buildArc()
    {
        final double angle = this.angle > 0.0f ? this.angle : Math.PI;
        final float[] cornerBuffer = new float[sides * 6];
        final float uvBuffer[] = uvEnabled ? new float[sides * 4] : null;
        final boolean coloringEnabled = colors != null;
        final float[] colorsBuffer = coloringEnabled ? new float[sides * 8] : null;
        final short[] indicesBuffer = indicesEnabled ? new short[sides * 2] : null;
        // Starts at angle*arcStartFactor+PI/2 and steps down by angle/(sides-1). With angle PI,
        // factor 0.5 and sides 3, the angles PI, PI/2 and 0 give x at offsetX, the middle and
        // offsetX+width, and z at offsetZ+depth/2, offsetZ+depth and offsetZ+depth/2.
        double sideAngle = angle * arcStartFactor + Math.PI / 2.0;
        double step = angle / (sides - 1);
        // Halved into radii, which puts the arc centre at offsetX+width/2 and offsetZ+depth/2.
        final float width = this.width / 2f;
        final float depth = this.depth / 2f;
        final float bottom = offsetY;
        final float top = bottom + height;

        for(int index = 0; index < sides; index++)
        {
            final int cornerPos = index * 6;
            final float arcCenterX = offsetX + width;

            cornerBuffer[cornerPos + 3] =
                    cornerBuffer[cornerPos] = arcCenterX + (float) (width * Math.cos(sideAngle));
            final float zPos = offsetZ + depth;

            cornerBuffer[cornerPos + 2] =
                    cornerBuffer[cornerPos + 5] = zPos + (float) (depth * Math.sin(sideAngle));
            cornerBuffer[cornerPos + 1] = bottom;
            cornerBuffer[cornerPos + 4] = top;
            // Decremented after use, so the first point sits exactly at the start angle.
            sideAngle -= step;

            if(uvEnabled)
            {
                final int uvPos = index * 4;

                // Both vertices of a point share one u, passed from Utilities.interpolate with the
                // index, the bounds 0 and sides-1, and uMin and uMax; v is vMin at the bottom
                // vertex and vMax at the top.
                uvBuffer[uvPos + 2] =
                        uvBuffer[uvPos] = Utilities.interpolate(index, 0, sides - 1, uMin, uMax);
                uvBuffer[uvPos + 1] = vMin;
                uvBuffer[uvPos + 3] = vMax;
            }

            if(coloringEnabled)
            {
                final int colorPos = index * 8;

                System.arraycopy(colors, 0, colorsBuffer, colorPos, 4);
                System.arraycopy(colors, 0, colorsBuffer, colorPos + 4, 4);
            }

            if(indicesEnabled)
            {
                final int indexPos = index * 2;

                // Produces 0, 1, 2, ... 2*sides-1, which is the vertices in buffer order.
                indicesBuffer[indexPos] = (short) indexPos;
                indicesBuffer[indexPos + 1] = (short) (indexPos + 1);
            }
        }

        mesh.setVertices(cornerBuffer);

        if(uvEnabled)
        {
            mesh.setUV(uvBuffer);
        }

        if(indicesEnabled)
        {
            mesh.setIndices(indicesBuffer);
        }

        if(coloringEnabled)
        {
            mesh.setColors(colorsBuffer);
        }
    }

    /**
     * Samples a (stacks+1) by (slices+1) grid on an ellipsoid with radii width/2, height/2 and
     * depth/2, shifted by those radii so its bounding box starts at the origin. Rows run from phi
     * -PI/2 (y 0) to PI/2 (y height). In a full turn the first and last columns coincide, so the
     * seam column carries u at both uMin and uMax.
     */
    public void buildSphere()
    {
        final boolean coloringEnabled = colors != null;
        final int verticesCount = (slices + 1) * (stacks + 1);
        final float[] vertexBuffer = new float[verticesCount * 3];
        final float[] uvBuffer = uvEnabled ? new float[verticesCount * 2] : null;
        final float[] colorsBuffer = coloringEnabled ? new float[verticesCount * 4] : null;
        // Reserves 2*(slices+2) indices per stack plus stacks-1, which is stacks+1 more than the
        // strip writes; the array is trimmed before use. With slices 2 and stacks 2, 17 are
        // allocated and 14 are used.
        final short[] indicesBuffer = new short[(slices + 2) * stacks * 2 + (stacks - 1)];
        final float width = this.width / 2.0f;
        final float height = this.height / 2.0f;
        final float depth = this.depth / 2.0f;
        // A full turn, unless the angle lies strictly between 1e-4 and a full turn
        float sweep = (float) (Math.PI * 2.0f);
        // Centres the sweep on theta PI/2, because theta runs from alpha down to alpha-sweep. A
        // sweep of PI gives alpha PI and theta PI..0, while a full turn gives 3PI/2..-PI/2.
        final float alpha;

        if(!(angle <= 1e-4f) && !(angle >= sweep))
        {
            sweep = (float) angle;
            alpha = (sweep / (float) (Math.PI * 2.0f) + 0.5f) * (float) Math.PI;
        }
        else
        {
            alpha = (float) Math.PI * 3f / 2f;
        }

        final float beta = sweep * -1f;
        int index = 0;
        int uvIndex = 0;
        int colorIndex = 0;

        for(int i = 0; i <= stacks; i++)
        {
            final double s = 1.0 / stacks;
            final float currentPhi = (float) ((i * s - 0.5) * Math.PI);
            final float cosPhi = (float) Math.cos(currentPhi);
            final float sinPhi = (float) Math.sin(currentPhi);

            for(int j = 0; j <= slices; j++)
            {
                final float r = 1.0f / slices;
                final float currentTheta = (beta * j * r + alpha);
                final float cosTheta = (float) Math.cos(currentTheta);
                final float sinTheta = (float) Math.sin(currentTheta);
                // x follows cos(theta) and z follows sin(theta), both scaled by cos(phi), so the
                // rows shrink to a point at the poles.
                vertexBuffer[index++] = width * cosPhi * cosTheta + width;
                vertexBuffer[index++] = sinPhi * height + height;
                vertexBuffer[index++] = depth * cosPhi * sinTheta + depth;

                if(uvEnabled)
                {
                    uvBuffer[uvIndex++] = Utilities.interpolate(j, 0, slices, uMin, uMax);
                    uvBuffer[uvIndex++] = Utilities.interpolate(i, 0, stacks, vMin, vMax);
                }

                if(coloringEnabled)
                {
                    System.arraycopy(colors, 0, colorsBuffer, colorIndex, 4);
                    colorIndex += 4;
                }
            }
        }

        // Triangle strip over all stacks; consecutive rows are joined by repeated vertices
        int nextRowStart = slices + 1;
        index = 0;
        int rowIndex = 0;

        // With slices 2 and stacks 2 (rows 0-2, 3-5 and 6-8) the output is
        // 0,3,1,4,2,5,5,3,3,6,4,7,5,8; the repeated 5 and 3 form zero-area triangles that carry
        // the strip up to the next stack.
        for(int i = 0; i < stacks; i++)
        {
            int followingRowStart = nextRowStart + slices + 1;

            if(i > 0)
            {
                // Repeats the first vertex of each later stack, matching the repeat written at the
                // end of the previous stack.
                indicesBuffer[index++] = (short) rowIndex;
            }

            int nextRowIndex = nextRowStart;

            for(int j = 0; j <= slices; j++)
            {
                indicesBuffer[index++] = (short) rowIndex;
                indicesBuffer[index++] = (short) nextRowIndex;

                if(j == slices && i < stacks - 1)
                {
                    indicesBuffer[index++] = (short) nextRowIndex;
                }

                rowIndex++;
                nextRowIndex++;
            }

            // The upper row of this stack becomes the lower row of the next one.
            rowIndex = nextRowStart;
            nextRowStart = followingRowStart;
        }

        mesh.setVertices(vertexBuffer);

        mesh.setIndices(Arrays.copyOfRange(indicesBuffer, 0, index));

        if(coloringEnabled)
        {
            mesh.setColors(colorsBuffer);
        }

        if(uvEnabled)
        {
            mesh.setUV(uvBuffer);
        }
    }

    /**
     * Puts points around an ellipse with radii width/2 and height/2, centred at (width/2,
     * height/2) with z 0. Each point gives an outer vertex and an inner vertex pulled in by
     * ringBias, so the pairs form a band. Inner radii are clamped at 0, so a ringBias at least as
     * large as a radius collapses that axis to the centre. No UVs are written.
     */
    public void buildRing(final float ringBias)
    {
        if(segments < 2)
        {
            return;
        }

        // At least three points, and the last repeats the first to close the loop: segments 3
        // gives 4 points at phi -PI/2, PI/6, 5PI/6 and 3PI/2.
        final int lodsNumber = Math.max(segments + 1, 3);
        final float[] vertices = new float[lodsNumber * 6];
        final boolean coloringEnabled = colors != null;
        final float[] colorsBuffer = coloringEnabled ? new float[lodsNumber * 8] : null;
        final short[] indicesBuffer = indicesEnabled ? new short[lodsNumber * 2] : null;
        final float z = 0f;
        int vertIndex = 0;
        float radiusX = width / 2f;
        float radiusY = height / 2f;
        double innerRadiusX = Math.max(0, radiusX - ringBias);
        double innerRadiusY = Math.max(0, radiusY - ringBias);

        for(int index = 0; index < lodsNumber; index++)
        {
            // Starts at -PI/2, the bottom middle of the ellipse (y 0), and runs one full turn.
            final double phi = index / (double) (lodsNumber - 1) * 2.0 * Math.PI - Math.PI / 2.0;
            final double sinPhi = Math.sin(phi);
            final double cosPhi = Math.cos(phi);

            vertices[vertIndex++] = radiusX + (float) (radiusX * cosPhi);
            vertices[vertIndex++] = radiusY + (float) (radiusY * sinPhi);
            vertices[vertIndex++] = z;

            vertices[vertIndex++] = radiusX + (float) (innerRadiusX * cosPhi);
            vertices[vertIndex++] = radiusY + (float) (innerRadiusY * sinPhi);
            vertices[vertIndex++] = z;

            if(coloringEnabled)
            {
                final int colorIndex = index * 8;

                System.arraycopy(colors, 0, colorsBuffer, colorIndex, 4);
                System.arraycopy(colors, 0, colorsBuffer, colorIndex + 4, 4);
            }

            if(indicesEnabled)
            {
                final int indicesIndex = index * 2;

                // Sequential indices, matching the outer-then-inner order of the vertices.
                indicesBuffer[indicesIndex] = (short) indicesIndex;
                indicesBuffer[indicesIndex + 1] = (short) (indicesIndex + 1);
            }
        }

        mesh.setVertices(vertices);

        if(indicesEnabled)
        {
            mesh.setIndices(indicesBuffer);
        }

        if(coloringEnabled)
        {
            mesh.setColors(colorsBuffer);
        }
    }
}
