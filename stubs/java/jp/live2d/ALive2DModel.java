// Stand-in for the Live2D Cubism 2 SDK: a model as a set of named float parameters and part
// opacities. Nothing is drawn (written for this project from its callers; not the vendor's code).
package jp.live2d;

import java.util.HashMap;
import java.util.Map;

/**
 * 模型：参数与部件透明度按名字保存，默认值为 0（透明度为 1）。
 * 画布大小为 1×1，本替身不读 moc 数据里的尺寸。
 */
public abstract class ALive2DModel {
    private final Map<String, Float> params = new HashMap<>();
    private final Map<String, Float> partsOpacity = new HashMap<>();
    private Map<String, Float> savedParams = new HashMap<>();

    public float getCanvasWidth() {
        return 1f;
    }

    public float getCanvasHeight() {
        return 1f;
    }

    public float getParamFloat(String paramId) {
        Float value = params.get(paramId);
        return value != null ? value : 0f;
    }

    public void setParamFloat(String paramId, float value) {
        params.put(paramId, value);
    }

    /**
     * 按权重混合：新值 = 旧值 × (1 - weight) + value × weight。
     */
    public void setParamFloat(String paramId, float value, float weight) {
        setParamFloat(paramId, getParamFloat(paramId) * (1 - weight) + value * weight);
    }

    public void addToParamFloat(String paramId, float value, float weight) {
        setParamFloat(paramId, getParamFloat(paramId) + value * weight);
    }

    public void multParamFloat(String paramId, float value, float weight) {
        setParamFloat(paramId, getParamFloat(paramId) * (1 + (value - 1) * weight));
    }

    /**
     * 保存当前参数，loadParam 恢复到这里。
     */
    public void saveParam() {
        savedParams = new HashMap<>(params);
    }

    public void loadParam() {
        params.clear();
        params.putAll(savedParams);
    }

    public float getPartsOpacity(String partsId) {
        Float value = partsOpacity.get(partsId);
        return value != null ? value : 1f;
    }

    public void setPartsOpacity(String partsId, float opacity) {
        partsOpacity.put(partsId, opacity);
    }

    /**
     * 按参数更新顶点：本替身没有网格，所以什么都不做。
     */
    public void update() {
    }

    /**
     * 绘制：本替身什么都不画。
     */
    public abstract void draw();
}
