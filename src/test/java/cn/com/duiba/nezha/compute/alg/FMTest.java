/*
 * Checks FM.predict against a small two-feature model parsed with Gson, plus a third feature that
 * the model lacks.
 */
package cn.com.duiba.nezha.compute.alg;

import cn.com.duiba.nezha.compute.api.dto.AdvertModelEntity;
import com.google.gson.Gson;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class FMTest {

    @Test
    public void predictsSigmoidOfBiasWeightsAndPairInteraction() {
        // Gson fills the private fields by their names, so the JSON keys must read bias, weights
        // and factors.
        AdvertModelEntity entity = new Gson().fromJson("{\"bias\": 0.5,"
                + " \"weights\": {\"f1_a\": 1.0, \"f2_b\": -0.5},"
                + " \"factors\": {\"f1_a\": [1.0, 2.0], \"f2_b\": [0.5, -1.0]}}", AdvertModelEntity.class);
        // predict joins each name and value with an underscore, giving the keys f1_a and f2_b
        // here.
        Map<String, String> features = new HashMap<>();
        features.put("f1", "a");
        features.put("f2", "b");
        features.put("f3", "c");

        // 0.5 + 1.0 - 0.5 + (1.0 * 0.5 + 2.0 * -1.0) = -0.5; f3_c is not held and adds nothing
        assertEquals(1 / (1 + Math.exp(0.5)), new FM(entity).predict(features), 1e-12);
    }
}
