/*
 * Draws a shader program over the target's collision box in the manner of ShaderToy. The
 * constructor reads JSON parameters for grid spacing, shader sources and named textures, then
 * builds a grid mesh covering the box. Each Play call suspends the caller's sprite batch, binds
 * textures and uniforms, and renders the mesh as one blended triangle strip before restarting the
 * batch. Touch events feed the mouse uniform, and dispose frees the program, mesh and textures.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.graphics.Mesh;
import com.ralvavex.engine.graphics.Texture;
import com.ralvavex.engine.graphics.VertexAttribute;
import com.ralvavex.engine.graphics.VertexAttributes.Usage;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;
import com.ralvavex.engine.math.Matrix4;
import com.ralvavex.engine.math.Vector3;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ShaderToyEffect extends Effect {

    /**
     * Stays null when params is null or lacks either shader source; Play then draws nothing.
     */
    private ShaderProgram program;
    private static final String FRAGMENTSHADER = "fragmentShader";
    private static final String VERTEX_SHADER = "vetexShader";
    private static final String STEPX = "stepX";
    private static final String STEPY = "stepY";
    private static final String TEXTURES = "textures";
    private static final String TEXTURE_PATH = "path";
    private static final String TEXTURE_NAME = "name";
    private RenderObject mTarget;
    private Mesh mesh;
    /**
     * Maps a sampler uniform name to the texture loaded for it.
     */
    private Map textureMap = new HashMap();
    private long startTime;
    private float mWidth;
    private float mHeight;
    /**
     * Grid spacing in pixels, overridable by the stepX and stepY params; a JSON value such as 4.7
     * is truncated to 4.
     */
    private int stepX = 5;
    private int stepY = 5;
    /**
     * Position taken at construction; Play rebuilds the mesh whenever the target's position
     * differs from it.
     */
    private JoyPoint lastPos;
    private float touchX = 0f;
    private float touchY = 0f;
    private Matrix4 projectionMatrix = new Matrix4();

    public ShaderToyEffect(RenderObject target, EffectListener listener, String params) {
        mTarget = target;
        // Width and height are fixed here, and later mesh rebuilds reuse them, reading only the
        // box origin again.
        mHeight = target.GetCollisonBox().height;
        mWidth = target.GetCollisonBox().width;
        startTime = System.currentTimeMillis();
        if (params != null) {
            JSONObject jParams = new JSONObject(params);
            if (jParams.has(STEPX)) {
                stepX = (int) jParams.getDouble(STEPX);
            }
            if (jParams.has(STEPY)) {
                stepY = (int) jParams.getDouble(STEPY);
            }
            if (jParams.has(FRAGMENTSHADER) && jParams.has(VERTEX_SHADER)) {
                String vertexShader = jParams.getString(VERTEX_SHADER);
                String fragmentShader = jParams.getString(FRAGMENTSHADER);
                program = new ShaderProgram(vertexShader, fragmentShader);
            }

            if (jParams.has(TEXTURES)) {
                JSONArray jTextures = jParams.getJSONArray(TEXTURES);
                for (int i = 0; i < jTextures.length(); i++) {
                    JSONObject jTexture = jTextures.getJSONObject(i);
                    String name = jTexture.getString(TEXTURE_NAME);
                    // The path is a JSON object handed to JoyFileIO.readFile, not a plain string.
                    JSONObject jPath = jTexture.getJSONObject(TEXTURE_PATH);
                    FileHandle fHandle = JoyFileIO.readFile(jPath);
                    Texture textute = new Texture(fHandle);
                    textureMap.put(name, textute);
                }
            }
            constructMesh();
            lastPos = target.getPositon();
        }
    }

    /**
     * Lays out a grid of (stepNumberX+1) by (stepNumberY+1) vertices starting at the box origin. A
     * 100x50 box with step 5 gives 21x11 = 231 vertices, or 462 floats. A size not divisible by
     * the step leaves the remainder uncovered, so a box 102 wide still gives 20 columns.
     */
    private void constructMesh() {
        int indentX = (int) mTarget.GetCollisonBox().x;
        int indentY = (int) mTarget.GetCollisonBox().y;
        int width = (int) mWidth;
        int height = (int) mHeight;
        int stepNumberX = width / stepX;
        int stepNumberY = height / stepY;
        float[] vertices = new float[2 * (stepNumberX + 1) * (stepNumberY + 1)];

        int vindex = 0;
        for (int j = 0; j <= stepNumberY; j++) {
            for (int i = 0; i <= stepNumberX; i++) {
                float x = i * stepX + indentX;
                float y = j * stepY + indentY;

                vertices[vindex++] = x;
                vertices[vindex++] = y;
            }
        }

        // Each of the stepNumberY rows emits stepNumberX+1 index pairs, and this size matches: for
        // 20x10 steps, (200+10-1)*2+2 = 420 = 10*21*2. Indices are shorts, so the grid must stay
        // under 32768 vertices.
        short[] indices = new short[(stepNumberY * stepNumberX + stepNumberY - 1) * 2 + 2];
        int iindex = 0;

        // triangle strip that runs left-to-right on even rows and right-to-left on odd rows
        for (int j = 0; j < stepNumberY; j++) {
            if (j % 2 == 0) {
                for (int i = 0; i <= stepNumberX; i++) {
                    // Pairs a vertex in row j with the one directly above it in row j+1, which
                    // sits stepNumberX+1 places later.
                    indices[iindex++] = (short) ((stepNumberX + 1) * j + i);
                    indices[iindex++] = (short) ((stepNumberX + 1) * j + i + stepNumberX + 1);
                }
            }
            else {
                for (int i = 0; i <= stepNumberX; i++) {
                    indices[iindex++] = (short) ((stepNumberX + 1) * j + stepNumberX - i);
                    indices[iindex++] = (short) ((stepNumberX + 1) * j + stepNumberX - i + stepNumberX + 1);
                }
            }
        }

        // The mesh is created once and sized by the first grid; later calls only replace its
        // vertices and indices.
        if (mesh == null) {
            mesh = new Mesh(true, vertices.length / 2, indices.length, new VertexAttribute(Usage.Position, 2, "a_position"));
        }
        mesh.setVertices(vertices);
        mesh.setIndices(indices);
        // Vertices are in screen pixels, so the projection spans the whole screen.
        projectionMatrix.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void Play(SpriteBatch batch) {
        // Without params or shaders there is no program to draw with, so nothing is drawn.
        if (program == null) {
            return;
        }
        if (mTarget.getPositon().x != lastPos.x || mTarget.getPositon().y != lastPos.y) {
            this.constructMesh();
        }
        // The caller's batch is ended so the raw GL draw does not interleave with it, and it is
        // restarted at the end so the caller can keep drawing.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        program.begin();
        // Each entry of the inherited params map is set as a float uniform of the same name.
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            float value = (Float) entry.getValue();
            program.setUniformf(key, value);
        }
        Iterator it2 = textureMap.entrySet().iterator();
        int unit = textureMap.size();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            String key = (String) entry.getKey();
            Texture value = (Texture) entry.getValue();
            // Units are handed out downwards, so the last bind leaves unit 0 active for the batch.
            unit--;
            value.bind(unit);
            program.setUniformi(key, unit);
        }
        // ShaderToy-style uniforms are set only if the shader declares them: seconds elapsed since
        // construction, the box size, and the last touch position repeated in both halves of
        // iMouse.
        if (program.hasUniform("iGlobalTime")) {
            program.setUniformf("iGlobalTime", (System.currentTimeMillis() - startTime) / 1000.0f);
        }
        if (program.hasUniform("iResolution")) {
            program.setUniformf("iResolution", new Vector3(mWidth, mHeight, 1f));
        }
        if (program.hasUniform("iMouse")) {
            program.setUniformf("iMouse", touchX, touchY, touchX, touchY);
        }
        program.setUniformMatrix("u_projTrans", projectionMatrix);
        mesh.render(program, GL20.GL_TRIANGLE_STRIP);
        program.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        batch.begin();
    }

    @Override
    public void dispose() {
        if (program != null) {
            program.dispose();
        }
        if (mesh != null) {
            mesh.dispose();
        }
        Iterator it2 = textureMap.values().iterator();
        while (it2.hasNext()) {
            ((Texture) it2.next()).dispose();
        }
    }

    @Override
    public void onAction(TouchEvent touchEvent) {
        // Stores the touch position for the iMouse uniform of the next Play.
        touchX = touchEvent.actionPos.x;
        touchY = touchEvent.actionPos.y;
    }
}
