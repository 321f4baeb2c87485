/*
 * Compiles GLSL vertex and fragment shaders and links them into a GL program through GLES 2.0,
 * returning the GL object id or 0 when creation, compilation or linking fails. Every method issues
 * GL calls, so it needs a current GL context on the calling thread.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import static android.opengl.GLES20.*;

import cn.zenrevik.jx.base.log.LogMgr;

public class ShaderHelper {
    private static final String TAG = "ShaderHelper";

    public static int compileVertexShader(String source) {
        return compileShader(GL_VERTEX_SHADER, source);
    }

    public static int compileFragmentShader(String source) {
        return compileShader(GL_FRAGMENT_SHADER, source);
    }

    /**
     * A shader that fails to compile is deleted before returning 0, so the caller never receives a
     * broken id. The compile log is not read.
     */
    private static int compileShader(int type, String source) {
        int shaderId = glCreateShader(type);
        if (shaderId == 0) {
            return 0;
        }
        glShaderSource(shaderId, source);
        glCompileShader(shaderId);

        int[] compileStatus = new int[1];
        glGetShaderiv(shaderId, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            glDeleteShader(shaderId);
            return 0;
        }
        return shaderId;
    }


    /**
     * The shaders stay attached and are not deleted after linking. A program that fails to link is
     * deleted and 0 is returned.
     */
    public static int linkProgram(int vertexShaderId, int fragmentShaderId) {
        int programId = glCreateProgram();
        if (programId == 0) {
            return 0;
        }
        glAttachShader(programId, vertexShaderId);
        glAttachShader(programId, fragmentShaderId);
        glLinkProgram(programId);
        int[] linkStatus = new int[1];
        glGetProgramiv(programId, GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == 0) {
            glDeleteProgram(programId);
            return 0;
        }
        return programId;
    }

    /**
     * Validation checks the program against the current GL state, so the result depends on what is
     * bound at the time of the call. The status and info log go only to the verbose log.
     */
    public static boolean validateProgram(int programId) {
        glValidateProgram(programId);
        final int[] validateStatus = new int[1];
        glGetProgramiv(programId, GL_VALIDATE_STATUS, validateStatus, 0);
        LogMgr.v(TAG, "Results of validating program: " + validateStatus[0] + "\nLog:" + glGetProgramInfoLog(programId));
        return validateStatus[0] != 0;
    }

    /**
     * Compiles both stages and passes their ids to linkProgram, whose result is returned: a
     * program id, or 0 on failure.
     */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = compileVertexShader(vertexShaderCode);
        int fragmentShader = compileFragmentShader(fragmentShaderCode);
        return linkProgram(vertexShader, fragmentShader);
    }
}
