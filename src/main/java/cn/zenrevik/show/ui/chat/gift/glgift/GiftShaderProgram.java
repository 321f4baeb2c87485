/*
 * Compiles the gift shader pair from raw resources into one GL program and caches its uniform and
 * attribute locations. It must be built on the GL thread with a current context. Callers call
 * useProgram before bindMatrixAndTexture, since uniforms apply to the active program, and read the
 * attribute locations to bind vertex data.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import static android.opengl.GLES20.*;

import android.content.Context;

import cn.zenrevik.lib.R;

public class GiftShaderProgram {

    private static final String U_MATRIX = "u_Matrix";
    private static final String U_TEXTURE_UNIT = "u_TextureUnit";
    private static final String A_POSITION = "a_Position";
    private static final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";

    private final int program;
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aTextureCoordinatesLocation;

    public GiftShaderProgram(Context context) {
        program =
                ShaderHelper.createProgram(
                        TextResourceReader.readRawResource(context, R.raw.glgift_vertex_shader),
                        TextResourceReader.readRawResource(context, R.raw.glgift_fragment_shader));
        // Locations are looked up once; GL returns -1 for a name the linked program does not use.
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);
        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        aTextureCoordinatesLocation = glGetAttribLocation(program, A_TEXTURE_COORDINATES);
    }

    public void useProgram() {
        glUseProgram(program);
    }

    /**
     * Uploads the 4x4 matrix untransposed, binds the texture to unit 0 and points the sampler
     * uniform at that unit.
     */
    public void bindMatrixAndTexture(float[] matrix, int textureId) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, matrix, 0);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);
    }

    public int getPositionLocation() {
        return aPositionLocation;
    }

    public int getTexCoordLocation() {
        return aTextureCoordinatesLocation;
    }
}
