/*
 * Scores a feature map with the factorization machine held in an AdvertModelEntity. Each feature
 * name and value are joined into a model key. A matching first-order weight is added to the bias,
 * and matching latent vectors are summed per factor along with their squares. The pairwise term is
 * then added, and the sigmoid maps the total into (0, 1).
 */
package cn.com.duiba.nezha.compute.alg;

import cn.com.duiba.nezha.compute.api.dto.AdvertModelEntity;

import java.util.List;
import java.util.Map;

public class FM {
    private final AdvertModelEntity entity;

    public FM(AdvertModelEntity entity) {
        this.entity = entity;
    }

    /**
     * Returns the sigmoid of bias + the held keys' weights + ½ Σ_f [(Σ v_f)² − Σ v_f²]. A feature value
     * that the model doesn't hold adds nothing.
     */
    public Double predict(Map<String, String> features) {
        double score = entity.getBias();
        // Allocated from the first held vector's length. They stay null when no key has a factor,
        // which skips the interaction loop. Every later vector must be at least that long, since
        // it is indexed into these arrays.
        double[] sum = null;
        double[] squares = null;
        for (Map.Entry<String, String> feature : features.entrySet()) {
            String key = feature.getKey() + "_" + feature.getValue();
            Double weight = entity.getWeights().get(key);
            if (weight != null) {
                score += weight;
            }
            List<Double> factor = entity.getFactors().get(key);
            if (factor != null) {
                if (sum == null) {
                    sum = new double[factor.size()];
                    squares = new double[factor.size()];
                }
                for (int f = 0; f < factor.size(); f++) {
                    sum[f] += factor.get(f);
                    squares[f] += factor.get(f) * factor.get(f);
                }
            }
        }
        for (int f = 0; sum != null && f < sum.length; f++) {
            // For two vectors a and b, (a+b)² − (a²+b²) is 2ab, so halving keeps each pair's
            // product once. For example, [1,2] and [0.5,−1] give 0.5 and −2, which makes −1.5.
            score += (sum[f] * sum[f] - squares[f]) / 2;
        }
        return 1 / (1 + Math.exp(-score));
    }
}
