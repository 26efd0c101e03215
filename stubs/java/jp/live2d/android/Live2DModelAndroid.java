// Stand-in for the Live2D Cubism 2 SDK: the Android (OpenGL ES) model. Loading reads the moc
// stream to its end and succeeds; drawing draws nothing (written for this project from its
// callers; not the vendor's code).
package jp.live2d.android;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import jp.live2d.ALive2DModel;

public class Live2DModelAndroid extends ALive2DModel {

    private Live2DModelAndroid() {
    }

    /**
     * 读入 moc 数据：读到流的末尾，本替身不解析其内容。
     */
    public static Live2DModelAndroid loadModel(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
            // 只读不解析
        }
        return new Live2DModelAndroid();
    }

    /**
     * 设置绘制用的 GL：本替身不绘制，不保留它。
     */
    public void setGL(GL10 gl) {
    }

    /**
     * 设置第 textureNo 张纹理：本替身不绘制，不保留它。
     */
    public void setTexture(int textureNo, int textureName) {
    }

    /**
     * 设置绘制用的矩阵：本替身不绘制，不保留它。
     */
    public void setMatrix(float[] matrix) {
    }

    @Override
    public void draw() {
    }
}
