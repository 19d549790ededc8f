/*
 * Maps the model constant to the string key that getIndex returns for fetching its stored model.
 */
package cn.com.duiba.nezha.compute.api.enums;

public enum ModelKeyEnum {
    FM_CVR_MODEL_v003("fm_cvr_model_v003");

    // 模型在模型库中的key
    private final String index;

    ModelKeyEnum(String index) {
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
