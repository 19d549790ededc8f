package cn.com.duiba.nezha.compute.api.dto;

import java.util.List;
import java.util.Map;

/**
 * A stored FM model. Both maps are keyed featureId + "_" + value, e.g. f101001_11.
 */
public class AdvertModelEntity {
    private double bias;
    // 一阶权重
    private Map<String, Double> weights;
    // 隐向量
    private Map<String, List<Double>> factors;

    public double getBias() {
        return bias;
    }

    public Map<String, Double> getWeights() {
        return weights;
    }

    public Map<String, List<Double>> getFactors() {
        return factors;
    }
}
